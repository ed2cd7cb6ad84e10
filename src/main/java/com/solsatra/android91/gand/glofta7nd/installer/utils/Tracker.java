package com.solsatra.android91.gand.glofta7nd.installer.utils;

import android.content.Context;

import com.solsatra.android91.gand.glofta7nd.GLUtils.Device;
import com.solsatra.android91.gand.glofta7nd.GLUtils.XPlayer;
import com.solsatra.android91.gand.glofta7nd.R;

/**
 * Tracking queries: each runs on a PreferenceSyncThread, one at a time under lock, through the
 * shared device and player.
 */
public final class Tracker
{
	static final Object lock = new Object();
	static Context context;
	static Device device;
	static XPlayer player;
	
	public static void init(Context newContext)
	{
		context = newContext;
		Tracking.baseUrl = newContext.getString(R.string.tracking_server_url);
	}
	
	/**
	 * The query text, which is also the preference key that records its success.
	 */
	static String getQryRequestType(int appId, int requestMode, boolean forceQuery, boolean checkOnly, String cacheKey)
	{
		String query = "app=" + appId + "&type=" + requestMode + "&key=" + cacheKey;
		if (forceQuery)
		{
			query += "&force=1";
		}
		return query;
	}
	
	/**
	 * Mode 0 with checkOnly is sent until it has succeeded once.
	 */
	public static void sync(int appId, int requestMode, boolean forceQuery, boolean checkOnly, String cacheKey)
	{
		new PreferenceSyncThread(appId, requestMode, forceQuery, checkOnly, cacheKey).start();
	}
}
