package com.nd.commplatform.request;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Builds the address a request goes to: the platform server's address from the setting
 * nd_server_url (res/values/settings_sdk.xml), followed by the command code. The key each caller
 * gives with the code is a hidden string naming a server of its own; the setting takes its
 * place, so the key is not read. The update data the server gives (CacheLoadTask) is kept in one
 * file, named by the hash of its version and "_data" (dataFilePath).
 */
public class UrlProvider {

	private static UrlProvider instance;
	private static String serverUrl;
	private static boolean loaded;
	static String dataFilePath;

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
		// the web pages, unless a debugUrl.xml points them elsewhere
		AuthConstants.actAppCenterUrl = context.getString(R.string.nd_app_center_url);
		AuthConstants.bbsUrl = context.getString(R.string.nd_bbs_url);
		AuthConstants.helpUrl = context.getString(R.string.nd_help_url);
		dataFilePath = null;
		File[] kept = dataDir(context).listFiles();
		if (kept != null && kept.length > 0) {
			dataFilePath = kept[0].getPath();
		}
	}

	private static File dataDir(Context context) {
		return new File(context.getFilesDir(), "nd_data");
	}

	/** The MD5 of the bytes in hex. */
	static String hash(byte[] data) {
		StringBuilder hex = new StringBuilder();
		try {
			for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
				hex.append(String.format("%02x", b));
			}
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
		return hex.toString();
	}

	/** Keeps the update data of this version in place of the data kept before. */
	static void saveData(Context context, String version, String data) {
		File dir = dataDir(context);
		dir.mkdirs();
		File file = new File(dir, version + "_data");
		try {
			FileOutputStream out = new FileOutputStream(file);
			try {
				out.write((data == null ? "" : data).getBytes("UTF-8"));
			} finally {
				out.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
			return;
		}
		if (dataFilePath != null && !dataFilePath.equals(file.getPath())) {
			new File(dataFilePath).delete();
		}
		dataFilePath = file.getPath();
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
