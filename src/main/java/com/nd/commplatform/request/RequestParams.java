package com.nd.commplatform.request;

import java.util.HashMap;

/**
 * The parameters of one request, by name. RequestEncoder writes them into the body; the callers
 * fill them under four names that all do the same.
 */
public class RequestParams extends HashMap {

	public final void addParam(String name, Object value) {
		put(name, value);
	}

	public final void add(String name, Object value) {
		put(name, value);
	}

	public final void putParam(String name, Object value) {
		put(name, value);
	}
}
