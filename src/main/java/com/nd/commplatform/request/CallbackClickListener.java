/*
 * On click, calls ActivityLauncher.launch with a null ProtocolPacket; the cast picks that
 * overload.
 */
package com.nd.commplatform.request;

import android.view.View;

final class CallbackClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        ActivityLauncher.launch((ProtocolPacket) null);
    }
    
    CallbackClickListener(AccountView owner) {
		this.owner = owner;
	}
	final AccountView owner;
}
