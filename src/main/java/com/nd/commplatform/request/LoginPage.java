package com.nd.commplatform.request;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdThirdPartyPlatform;
import com.nd.commplatform.widget.NdFrameInnerContent;

/**
 * The sign-in screens, opened for a guest who signs in with an account: they start on the login
 * director, which hands over to the account sign-in page; registerMode opens the register page
 * over them instead.
 *
 * As page 1008 it signs in to an account of a platform of type 1 (packet 4002 brings the
 * platform) with its name and password, and an optional verify code. A sign-in that works is
 * kept for the next sign-in page (LoginPrefs, AccountStore); "remember password" keeps the
 * account's auto-login sign, not its password.
 */
public class LoginPage extends NdFrameInnerContent {

	/** The account name the server gave last; cleared once a sign-in succeeds. */
	static String lastAccountName;

	EditText nameInput;
	EditText passwordInput;
	EditText codeInput;
	NdThirdPartyPlatform platform;
	CheckBox rememberCheck;
	/** Whether a sign-in that works keeps the account's auto-login sign for the next sign-in. */
	boolean rememberPassword;

	public LoginPage(Context context) {
		super(context);
	}

	public static void open(Context context, String userName, boolean registerMode) {
		ActivityLauncher.launchLogin(context, registerMode, userName);
	}

	/** Only the first empty field is told, the name before the password. */
	static boolean validateFields(LoginPage page, String name, String password, String code) {
		if (name == null || name.length() == 0) {
			ToastUtil.show(page.getContext(), StringRes.accountEmpty);
			return false;
		}
		if (password == null || password.length() == 0) {
			ToastUtil.show(page.getContext(), StringRes.passwordEmpty);
			return false;
		}
		return true;
	}

	final void setLoading(boolean loading) {
		showLoading(loading);
	}

	final void runRequest(int key, NdCallbackListener callback, boolean replace) {
		addCallback(key, callback, replace);
	}

	/** The box shows rememberPassword, which the kept sign-in may set when the page shows. */
	final void refreshSubmitState() {
		rememberCheck.setChecked(rememberPassword);
	}

	/** After a sign-in that works: the account is kept, its auto-login sign only when it is to be remembered. */
	final void keepLogin(String account) {
		Context context = getContext();
		AccountStore.save(context, account, rememberPassword);
		LoginPrefs.saveIsSavePassword(context, rememberPassword);
		LoginPrefs.saveUserName(context, account);
		LoginPrefs.saveAutoLoginSign(context, AccountStore.getSign(context, account));
		LoginPrefs.restoreLoginState(context);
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
		nameInput = (EditText) view.findViewById(IdRes.loginNameInput);
		passwordInput = (EditText) view.findViewById(IdRes.loginPasswordInput);
		codeInput = (EditText) view.findViewById(IdRes.loginCodeInput);
		view.findViewById(IdRes.loginButton).setOnClickListener(new LoginClickListener3(this, (byte) 0));
		view.findViewById(IdRes.agreementText).setOnClickListener(new RegisterClickListener2(this, (byte) 0));
		rememberCheck = (CheckBox) view.findViewById(IdRes.loginRemember);
		rememberCheck.setOnCheckedChangeListener(new RememberCheckListener(this, (byte) 0));
	}

	@Override
	protected final void onShow(boolean shown, int code) {
		if (!shown) {
			return;
		}
		ProtocolPacket packet = ActivityLauncher.getPacket(4002);
		if (packet != null) {
			platform = (NdThirdPartyPlatform) packet.getParam("platform");
			ActivityLauncher.removePacket(packet);
		}
		if (platform != null) {
			titleText = platform.getName();
			refreshTitle();
		}
		LoginPrefs.restoreLoginState(getContext());
		String account = LoginPrefs.getUserName(getContext());
		if (account != null && account.length() > 0 && nameInput.getText().length() == 0) {
			nameInput.setText(account);
			rememberPassword = LoginPrefs.isSavePassword(getContext());
			refreshSubmitState();
		}
	}
}
