/*
 * Builds a sign-up form in code instead of inflating a layout. An account field, a masked password
 * field and a submit button are stacked vertically. The frame gets a title bar, a back button and
 * a bottom bar, but no home button. initViews reads submitButton, which only createContentView
 * assigns, so createContentView must run before initViews.
 */
package com.nd.commplatform.request;

import android.content.Context;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.nd.commplatform.widget.NdFrameInnerContent;

/**
 * The page where an account without a name of its own (a guest's) gets a name and a password,
 * code 1109; RegisterClickListener checks and sends them.
 */
public class RegisterView extends NdFrameInnerContent {

	EditText accountInput;
	EditText passwordInput;
	Button submitButton;

	public RegisterView(Context context) {
		super(context);
	}

	@Override
	protected final View createContentView(LayoutInflater inflater) {
		Context context = getContext();
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		accountInput = new EditText(context);
		accountInput.setHint(StringRes.accountHint);
		accountInput.setSingleLine(true);
		layout.addView(accountInput);
		passwordInput = new EditText(context);
		passwordInput.setHint(StringRes.passwordHint);
		// Combining the text class with the password variation hides what is typed; the account
		// field keeps plain single-line text.
		passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		layout.addView(passwordInput);
		submitButton = new Button(context);
		submitButton.setText(StringRes.registerAccountTitle);
		layout.addView(submitButton);
		return layout;
	}

	@Override
	protected final void initFrame() {
		showTitleBar = true;
		showBackButton = true;
		// The title reuses the string the submit button shows, rather than leaving it null as
		// ProfilePanel does.
		titleText = getContext().getString(StringRes.registerAccountTitle);
		showRightButton = false;
		rightButtonText = null;
		rightButtonListener = null;
		showHomeButton = false;
		showBottomBar = true;
	}

	@Override
	protected final void initViews(View view) {
		submitButton.setOnClickListener(new RegisterClickListener(this, (byte) 0));
	}

	@Override
	protected final void onShow(boolean shown, int code) {
	}
}
