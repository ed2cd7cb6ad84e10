package com.nd.commplatform.request;

import java.io.File;

/**
 * The SDK's file cache: whatever it keeps lies in a file under its path.
 */
public class CacheStore {

	private static CacheStore instance;

	public static CacheStore getInstance() {
		if (instance == null) {
			instance = new CacheStore();
		}
		return instance;
	}

	public final boolean contains(String path) {
		return path != null && new File(path).exists();
	}
}
