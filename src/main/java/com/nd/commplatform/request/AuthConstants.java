package com.nd.commplatform.request;

import com.nd.commplatform.NdMiscCallbackListener;

/**
 * Settings the platform activities read: the screen orientation of the platform screens and the
 * listener told when they close.
 */
public class AuthConstants {

	/** 0 portrait, 1 landscape, anything else follows the sensor. */
	public static int orientation = 0;

	public static NdMiscCallbackListener.OnPlatformBackground backgroundListener;

	/** How much the SDK logs: 0, 1 or 2. */
	public static int logLevel;

	/**
	 * The web pages, from the settings; a debugUrl.xml in the storage root may point the first
	 * four elsewhere when the SDK starts.
	 */
	public static String actAppCenterUrl;
	public static String bbsUrl;
	public static String secretSetUrl;
	public static String secretFindUrl;
	public static String helpUrl;

	/** Addresses under this prefix are calls of a web page to the client, not pages to load. */
	public static final String URL_PREFIX = "ndcommplatform://";
}
