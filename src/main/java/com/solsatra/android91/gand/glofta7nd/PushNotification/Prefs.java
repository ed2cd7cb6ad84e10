package com.solsatra.android91.gand.glofta7nd.PushNotification;

import android.content.Context;
import android.content.SharedPreferences;

// The push credentials' preference file: RandomUserID/RandomUserToken and UserID/UserToken.
final class Prefs {
    static SharedPreferences get(Context context) {
        return context.getSharedPreferences("C2DMPrefs", 0);
    }
}
