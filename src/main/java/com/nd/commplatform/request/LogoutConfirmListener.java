/*
 * Handles the logout confirmation. It reports an account switch with -50, calls releaseResources
 * on the SDK facade, clears the stored login state for the owner's context, and only then launches
 * the login screen from the owning page.
 */
package com.nd.commplatform.request;

import android.content.DialogInterface;

import com.nd.commplatform.NdMiscCallbackListener;


final class LogoutConfirmListener implements
		android.content.DialogInterface.OnClickListener {

	LogoutConfirmListener(AccountDetailPage tmp) {
		owner = tmp;
	}

	@Override
	public final void onClick(DialogInterface dialog, int i) {
		NdMiscCallbackListener.onSwitchAccount(-50);
		SdkFacade.getInstance().releaseResources();
		
		ImageLoader.getSession().clearLoginState(owner.getContext(), false);
		
		ActivityLauncher.launchLogin(owner);
	}

	final AccountDetailPage owner;
}
