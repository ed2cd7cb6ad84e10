/*
 * Answers a bottom bar content switch by passing the chosen id, with a null second argument, to
 * ActivityLauncher.launch.
 */
package com.nd.commplatform.widget;

import com.nd.commplatform.request.ActivityLauncher;

final class SwitchContentListener implements
		NdBottomBar.OnSwitchInnerContentListener {
	final NdPlatformPanelHelper	helper;
	
	SwitchContentListener(NdPlatformPanelHelper helper) {
		this.helper = helper;
	}
	@Override
	public final void onSwitchInnerContent(int id) {
	    ActivityLauncher.launch(id, null);
	}
}
