package com.nd.commplatform.request;

public interface FinishListener {

	void onFinish();
}
