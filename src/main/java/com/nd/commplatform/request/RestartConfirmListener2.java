/*
 * Handles a restart confirmation: it reports an account switch with -51, clears the stored login
 * state, and restarts the app from its launch activity.
 */
package com.nd.commplatform.request;

import android.content.DialogInterface;
import android.content.Intent;

import com.nd.commplatform.NdMiscCallbackListener;

final class RestartConfirmListener2 implements
		android.content.DialogInterface.OnClickListener {

	RestartConfirmListener2(AccountDetailPage tmp) {
		owner = tmp;
	}

	@Override
	public final void onClick(DialogInterface dialog, int i) {

		NdMiscCallbackListener.onSwitchAccount(-51);

		ImageLoader.getSession().clearLoginState(owner.getContext(), false);

		// relaunch the app's start activity, then end this process
		Intent intent = new Intent();
		// The empty Intent is replaced by the package's launch intent; FLAG_ACTIVITY_CLEAR_TOP
		// then clears any activities above an existing instance of that start activity.
		intent = owner.getContext().getPackageManager()
				.getLaunchIntentForPackage(
						owner.getContext().getPackageName());
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		ActivityLauncher.getActivity().startActivity(intent);
		// The process is killed right after the launch call, so no in-memory state, static fields
		// included, carries into the restarted app.
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	final AccountDetailPage owner;
}
