/*
 * Ignores both onResult arguments and calls the owner's saveUin every time the callback fires,
 * whatever the code.
 */
package com.nd.commplatform.request;

import com.nd.commplatform.NdCallbackListener;

final class SessionPCallback extends NdCallbackListener {

	final AccountLoginRequest2 owner;
	SessionPCallback(AccountLoginRequest2 request) {
		owner = request;
	}
	
	  @Override
	  public final void onResult(int i, Object obj) {
		  owner.saveUin();
	  }
	
}
