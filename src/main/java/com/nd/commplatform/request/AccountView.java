package com.nd.commplatform.request;

import android.content.Context;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.nd.commplatform.entry.NdThirdPartyPlatform;
import com.nd.commplatform.widget.NdFrameInnerContent;

import java.util.ArrayList;
import java.util.List;

/**
 * The account sign-in page, code 1004: the account and its password; the sign-in button signs in
 * and, once it works, the sign-in screens close and the game hears the result. Below it, one button
 * for each other platform the player may sign in with.
 */
public class AccountView extends NdFrameInnerContent {

	EditText accountEdit;
	EditText passwordEdit;
	Button loginButton;
	/** The other platforms, as the server listed them, and the row of their buttons. */
	List accountList;
	LinearLayout platformBar;

	public AccountView(Context context) {
		super(context);
	}

	/** Signs in; LoginDoneCallback takes the reply. */
	final void submitLogin(String account, String password) {
		LoginDoneCallback callback = new LoginDoneCallback(this);
		addCallback(callback);
		showLoading(true);
		ImageLoader.loginAccount(account, password, getContext(), callback);
	}

	@Override
	protected final View createContentView(LayoutInflater inflater) {
		Context context = getContext();
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		accountEdit = new EditText(context);
		accountEdit.setHint(StringRes.accountHint);
		accountEdit.setSingleLine(true);
		layout.addView(accountEdit);
		passwordEdit = new EditText(context);
		passwordEdit.setHint(StringRes.passwordHint);
		passwordEdit.setSingleLine(true);
		passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		layout.addView(passwordEdit);
		loginButton = new Button(context);
		loginButton.setText(StringRes.accountLoginTitle);
		layout.addView(loginButton);
		platformBar = new LinearLayout(context);
		layout.addView(platformBar);
		return layout;
	}

	@Override
	protected final void initFrame() {
		showTitleBar = true;
		showBackButton = true;
		titleText = getContext().getString(StringRes.accountLoginTitle);
		showRightButton = false;
		rightButtonText = null;
		rightButtonListener = null;
		showHomeButton = false;
		showBottomBar = false;
	}

	@Override
	protected final void initViews(View view) {
		accountEdit.setOnEditorActionListener(new FocusEditorListener(this));
		passwordEdit.setOnEditorActionListener(new SubmitEditorListener(this));
		loginButton.setOnClickListener(new AccountLoginClickListener(this));
		AccountListCallback callback = new AccountListCallback(this);
		addCallback(callback);
		AccountManager.getInstance().requestAccountState(getContext(), callback);
	}

	/** A page that has no platforms yet starts an empty list. */
	final void loadAccountList() {
		accountList = new ArrayList();
	}

	/** Keeps the platforms and gives each a button that opens its sign-in. */
	final void onListLoaded(List platforms) {
		ThirdPartyClickListener listener = new ThirdPartyClickListener(this);
		for (Object platform : platforms) {
			accountList.add(platform);
			Button button = new Button(getContext());
			button.setText(((NdThirdPartyPlatform) platform).getName());
			button.setTag(platform);
			button.setOnClickListener(listener);
			platformBar.addView(button);
		}
	}

	@Override
	protected final void onShow(boolean shown, int code) {
		if (shown && accountEdit.getText().length() == 0) {
			accountEdit.setText(ImageLoader.getLoginName());
		}
	}
}
