package com.nd.commplatform.request;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.nd.commplatform.entry.NdThirdPartyPlatform;
import com.nd.commplatform.widget.NdFrameInnerContent;

/**
 * A sign-in with an account name and password under the type of a platform that packet 4002
 * brings, as on LoginPage: LoginClickListener signs in through AccountManager.loginThird
 * (command 21) and LoginResultCallback takes the reply. No code, factory case or caller opens it.
 */
final class BillingHelperBase extends NdFrameInnerContent {

	/** Signed in without a session, or with no platform account bound: the platform's sign-in screens open. */
	static void bindAccount(BillingHelperBase page) {
		ActivityLauncher.launchLogin(page);
	}

	EditText usernameEdit;
	EditText passwordEdit;
	NdThirdPartyPlatform accountType;

	BillingHelperBase(Context context) {
		super(context);
	}

	final void setLoading(boolean loading) {
		showLoading(loading);
	}

	@Override
	protected final View createContentView(LayoutInflater inflater) {
		return inflater.inflate(LayoutRes.loginPage, null);
	}

	@Override
	protected final void initFrame() {
		showTitleBar = true;
		showBackButton = true;
		titleText = null;
		showRightButton = false;
		rightButtonText = null;
		rightButtonListener = null;
		showHomeButton = false;
		showBottomBar = false;
	}

	@Override
	protected final void initViews(View view) {
		usernameEdit = (EditText) view.findViewById(IdRes.loginNameInput);
		passwordEdit = (EditText) view.findViewById(IdRes.loginPasswordInput);
		view.findViewById(IdRes.loginButton).setOnClickListener(new LoginClickListener(this, (byte) 0));
	}

	@Override
	protected final void onShow(boolean shown, int code) {
		ProtocolPacket packet = ActivityLauncher.getPacket(4002);
		if (shown && packet != null) {
			accountType = (NdThirdPartyPlatform) packet.getParam("platform");
			ActivityLauncher.removePacket(packet);
			titleText = accountType.getName();
			refreshTitle();
		}
	}
}
