package com.nd.commplatform.request;

import android.view.View;

/**
 * Dispatches AccountCenterPage clicks by comparing the sender with the host's items: each item
 * opens its page over the account centre, the update item checks for a new version, and log out
 * asks before switching the account.
 */
final class SettingsClickListener implements View.OnClickListener {
	final AccountCenterPage host;

	private SettingsClickListener(AccountCenterPage host) {
		this.host = host;
	}

	SettingsClickListener(AccountCenterPage host, byte b) {
		this(host);
	}

	@Override
	public final void onClick(View sender) {
		if (sender == host.accountItem) {
			ActivityLauncher.launch(1108, null);
		} else if (sender == host.passwordItem) {
			ActivityLauncher.launch(1117, null);
		} else if (sender == host.bindItem) {
			ActivityLauncher.launch(1102, null);
		} else if (sender == host.privacyItem) {
			ActivityLauncher.launch(1110, null);
		} else if (sender == host.feedbackItem) {
			ActivityLauncher.launch(602, null);
		} else if (sender == host.updateItem) {
			SdkFacade.getInstance().syncProfile(host.getContext(), null);
		} else if (sender == host.helpItem) {
			ActivityLauncher.launch(1011, ForumPage.packet(AuthConstants.helpUrl, 0, null));
		} else if (sender == host.logoutItem) {
			host.showSwitchDialog();
		} else if (sender == host.aboutItem) {
			ActivityLauncher.launch(1119, null);
		}
	}
}
