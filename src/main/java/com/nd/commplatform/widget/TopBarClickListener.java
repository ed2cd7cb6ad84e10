/*
 * Handles a top bar click by calling ActivityLauncher.launch with null.
 */
package com.nd.commplatform.widget;

import android.view.View;

import com.nd.commplatform.request.ActivityLauncher;
import com.nd.commplatform.request.ProtocolPacket;

final class TopBarClickListener implements View.OnClickListener {
	final NdTopBar	topBar;
	
	TopBarClickListener(NdTopBar topBar) {
		this.topBar = topBar;
	}
	
	@Override
	public final void onClick(View v) {
	    // The cast selects the ProtocolPacket overload of launch for the null argument.
	    ActivityLauncher.launch((ProtocolPacket) null);
	}
}
