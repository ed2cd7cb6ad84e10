package com.solsatra.android91.gand.glofta7nd.GLUtils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Holds the context the game's helpers work with, and reads and writes its named preference files.
 */
public final class SUtils
{
    private static Context context;

    public static Context getContext()
    {
        return context;
    }

    public static void setContext(Context newContext)
    {
        context = newContext;
    }

    /**
     * Drops the context a receiver set when no activity had set one before it.
     */
    public static void release()
    {
        context = null;
    }

    public static boolean getPreferenceBoolean(String key, boolean defaultValue, String prefsName)
    {
        return context.getSharedPreferences(prefsName, 0).getBoolean(key, defaultValue);
    }

    public static void setPreference(String key, boolean value, String prefsName)
    {
        SharedPreferences.Editor editor = context.getSharedPreferences(prefsName, 0).edit();
        editor.putBoolean(key, value);
        editor.commit();
    }
}
