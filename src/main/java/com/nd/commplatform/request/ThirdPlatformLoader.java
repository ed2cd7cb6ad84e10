package com.nd.commplatform.request;

/**
 * Loads what another platform says of a user for the binder page (ThirdPartyBinder).
 */
public class ThirdPlatformLoader {

	/** Hears the loaded result, null when there is none. */
	public interface ThirdPlatformCallback {
		void onComplete(Object result);
	}
}
