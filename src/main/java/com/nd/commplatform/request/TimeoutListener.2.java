package com.nd.commplatform.request;

public interface TimeoutListener {

	void onTimeout();
}
