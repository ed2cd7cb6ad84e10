package com.nd.commplatform.request;

public interface ProgressListener {

	void onProgress(int i);
}
