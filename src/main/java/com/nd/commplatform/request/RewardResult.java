package com.nd.commplatform.request;

/**
 * Whether verifying a phone brought a reward, and the server's result text.
 */
public class RewardResult {
	boolean hasReward;
	String result;

	public final void setHasReward(boolean hasReward) {
		this.hasReward = hasReward;
	}

	public final void setResult(String result) {
		this.result = result;
	}

	public final boolean isSuccess() {
		return hasReward;
	}

	public final String getMessage() {
		return result;
	}
}
