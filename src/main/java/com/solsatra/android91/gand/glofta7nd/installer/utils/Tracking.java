package com.solsatra.android91.gand.glofta7nd.installer.utils;

import com.solsatra.android91.gand.glofta7nd.GLUtils.Device;

/**
 * Usage pings: each one is a GET to the tracking server on its own thread (see PingTask).
 */
public final class Tracking
{
	// Set by Tracker.init from res/values/settings_push.xml.
	static String baseUrl;
	static int connectTimeout = 15000;
	
	/**
	 * The ping address for this device; the event and flags follow as further parameters.
	 */
	static String buildURL(String base)
	{
		return base + "/ping?d=" + Device.getDeviceId();
	}
	
	/**
	 * checkMode 1 or 2 adds that check value to the ping; any other value adds none.
	 */
	public static void ping(String event, int checkMode)
	{
		new Thread(new PingTask("&ev=" + event, checkMode)).start();
	}
}
