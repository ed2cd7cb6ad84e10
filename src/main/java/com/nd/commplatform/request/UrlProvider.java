package com.nd.commplatform.request;

import android.content.Context;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Builds the address a request goes to: the platform server's address from the setting
 * nd_server_url (res/values/settings_sdk.xml), followed by the command code. The key each caller
 * gives with the code is a hidden string naming a server of its own; the setting takes its
 * place, so the key is not read.
 */
public class UrlProvider {

	private static UrlProvider instance;
	private static String serverUrl;
	private static boolean loaded;

	public static UrlProvider getInstance() {
		if (instance == null) {
			instance = new UrlProvider();
		}
		return instance;
	}

	/** Reads the server's address; the SDK does this when it is initialised. */
	public static void loadFrom(Context context) {
		serverUrl = context.getString(R.string.nd_server_url);
		// the raw data and the update addresses lie on the same server
		ServiceConstants.SERVICE_URL = serverUrl;
		ServiceConstants.UPDATE_URL = serverUrl + "Update.ashx" + "?" + "PlatformVersion" + "=" + ServiceConstants.PLATFORM_VERSION;
	}

	/** Marks that the page addresses came from a debugUrl.xml. */
	public static void setLoaded(boolean value) {
		loaded = value;
	}

	/** Writes data to the file at path; a write that fails is only logged. */
	static void access$4300(String data, String path) {
		try (FileOutputStream out = new FileOutputStream(path)) {
			out.write(data.getBytes("UTF-8"));
		} catch (IOException e) {
			DebugLog.debug("UrlProvider", "save data fail", null);
		}
	}

	public static String getUrl(int command, String key) {
		return serverUrl + command;
	}
}
