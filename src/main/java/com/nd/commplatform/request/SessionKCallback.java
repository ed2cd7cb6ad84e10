/*
 * Ignores both the code and the result, and calls the owner's notifyAccountBound every time
 * onResult fires.
 */
package com.nd.commplatform.request;

import com.nd.commplatform.NdCallbackListener;

final class SessionKCallback extends NdCallbackListener {

	final Bind91AccountRequest owner;
    SessionKCallback(Bind91AccountRequest owner3) {
    	owner = owner3;
    }
    @Override
    public final void onResult(int code, Object result) {
   	 owner.notifyAccountBound();
    }
}
