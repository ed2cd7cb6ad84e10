package com.nd.commplatform.request;

import android.view.View;

/**
 * The taps on SwitchView: an add-friend option is saved, the password switch is handled by the
 * page.
 */
final class SwitchOptionClickListener implements View.OnClickListener {
	final SwitchView host;

	SwitchOptionClickListener(SwitchView host) {
		this.host = host;
	}

	@Override
	public final void onClick(View view) {
		if (view == host.permissionSwitch) {
			host.onSwitchClicked();
		} else {
			host.saveOption(view);
		}
	}
}
