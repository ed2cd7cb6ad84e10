package com.nd.commplatform.request;

public interface ErrorListener {

	void onError(int i, int j);
}
