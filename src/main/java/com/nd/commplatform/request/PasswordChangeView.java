/*
 * Builds the password change page in code rather than from a layout: a vertical column holding two
 * masked text fields and a submit button. The frame shows a title bar with the page title, a back
 * button and the bottom bar, with no right or home button. createContentView must run before
 * initViews, which attaches the click handler to the button it created.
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
 * The password change page, code 1117: the new password twice; PasswordChangeClickListener checks
 * and sends it.
 */
public class PasswordChangeView extends NdFrameInnerContent {

	/**
	 * These stay null until createContentView fills them.
	 */
	EditText passwordInput;
	EditText confirmInput;
	Button submitButton;

	public PasswordChangeView(Context context) {
		super(context);
	}

	@Override
	protected final View createContentView(LayoutInflater inflater) {
		Context context = getContext();
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		passwordInput = new EditText(context);
		passwordInput.setHint(StringRes.passwordHint);
		// The password variation only masks text when it is combined with TYPE_CLASS_TEXT.
		passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		layout.addView(passwordInput);
		confirmInput = new EditText(context);
		confirmInput.setHint(StringRes.confirmPasswordHint);
		confirmInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		layout.addView(confirmInput);
		submitButton = new Button(context);
		// The button reuses the page title as its label.
		submitButton.setText(StringRes.passwordChangeTitle);
		layout.addView(submitButton);
		return layout;
	}

	@Override
	protected final void initFrame() {
		showTitleBar = true;
		showBackButton = true;
		titleText = getContext().getString(StringRes.passwordChangeTitle);
		showRightButton = false;
		rightButtonText = null;
		rightButtonListener = null;
		showHomeButton = false;
		showBottomBar = true;
	}

	@Override
	protected final void initViews(View view) {
		submitButton.setOnClickListener(new PasswordChangeClickListener(this, (byte) 0));
	}

	@Override
	protected final void onShow(boolean shown, int code) {
	}
}
