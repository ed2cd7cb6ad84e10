package com.nd.commplatform.request;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The SDK's pictures on the storage card, where its icons lie (ndcommplatform/icon): a folder for
 * each category, a file for each user and check sum.
 */
public class ImageCache {

	private static ImageCache instance;
	private String category;

	public static ImageCache getInstance() {
		if (instance == null) {
			instance = new ImageCache();
		}
		return instance;
	}

	public final void setCategory(String category) {
		this.category = category;
	}

	/** Saves the picture as PNG; returns its path, or null when there is none or it cannot be written. */
	public final String save(String uin, String checksum, Bitmap bitmap) {
		if (bitmap == null) {
			return null;
		}
		File file = new File(Environment.getExternalStorageDirectory().getPath() + File.separator + "ndcommplatform/icon"
				+ File.separator + category, uin + "_" + checksum);
		file.getParentFile().mkdirs();
		try {
			FileOutputStream out = new FileOutputStream(file);
			try {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			} finally {
				out.close();
			}
		} catch (IOException e) {
			return null;
		}
		return file.getPath();
	}
}
