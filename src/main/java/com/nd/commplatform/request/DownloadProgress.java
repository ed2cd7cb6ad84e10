package com.nd.commplatform.request;

/**
 * How far a download through AppDownloadTask got.
 */
public class DownloadProgress {

	/** Told the bytes a download has so far and its length (0 or less when unknown). */
	public interface Listener {
		void onProgress(int requestId, long done, long total);
	}
}
