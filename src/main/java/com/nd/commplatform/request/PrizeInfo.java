package com.nd.commplatform.request;

/**
 * What a prize draw gave: the prize and the server's result text.
 */
public class PrizeInfo {
	String prize;
	String result;

	public final void setPrize(String prize) {
		this.prize = prize;
	}

	public final void setResult(String result) {
		this.result = result;
	}

	public final String getTips() {
		return prize;
	}

	public final String getMessage() {
		return result;
	}
}
