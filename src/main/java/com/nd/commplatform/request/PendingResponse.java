/*
 * Holds the raw reply bytes of one request; setData keeps the given array itself, not a copy.
 */
package com.nd.commplatform.request;

@SuppressWarnings("unused")
public class PendingResponse {
	private String token;
	private byte[] data;

	private void setToken(String t) {
		token = t;
	}

	private String getToken() {
		return token;
	}

	public final void setData(byte[] d) {
		data = d;
	}

	public final byte[] getData() {
		return data;
	}
}
