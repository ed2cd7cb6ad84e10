package com.nd.commplatform.request;

import android.app.AlertDialog;
import android.content.Context;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.nd.commplatform.entry.NdPermission;
import com.nd.commplatform.widget.NdFrameInnerContent;

/**
 * The privacy page, code 1110: who may add the user as a friend (anyone, after asking, no one) and
 * whether paying asks for the password. Each change is saved at once; turning the password on
 * before the account has a password first asks for one.
 */
public class SwitchView extends NdFrameInnerContent {

	RadioButton allowAllView;
	RadioButton defaultView;
	RadioButton denyAllView;
	CheckBox permissionSwitch;
	NdPermission currentPermission;

	public SwitchView(Context context) {
		super(context);
	}

	/** Marks an option as the one in force, without saving it. */
	final void selectOption(View option) {
		((RadioButton) option).setChecked(true);
	}

	/** Saves whether paying asks for the password; SwitchCallback undoes the tick on failure. */
	final void saveSwitch(boolean checked) {
		SwitchCallback callback = new SwitchCallback(this, checked);
		addCallback(callback);
		showLoading(true);
		new FriendPermissionRequest().requestFriendPermission(ClientState.uin, null, checked ? "1" : "0", null,
				getContext(), callback);
	}

	/** Saves who may add the user: 0 anyone, 1 after asking, 2 no one. */
	final void saveOption(View option) {
		String canAdd = option == allowAllView ? "0" : option == denyAllView ? "2" : "1";
		SwitchErrorCallback callback = new SwitchErrorCallback(this);
		addCallback(callback);
		showLoading(true);
		new FriendPermissionRequest().requestFriendPermission(ClientState.uin, canAdd, null, null, getContext(),
				callback);
	}

	/** The switch was tapped: an account without a password gets one first. */
	final void onSwitchClicked() {
		boolean checked = permissionSwitch.isChecked();
		if (checked && !ClientState.hasSetPassword) {
			permissionSwitch.setChecked(false);
			EditText input = new EditText(getContext());
			input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
			new AlertDialog.Builder(getContext()).setTitle(StringRes.enterPassword).setView(input)
					.setPositiveButton(StringRes.nd_confirm, new PasswordVerifyClickListener(this, input))
					.setNegativeButton(StringRes.cancel, null).show();
			return;
		}
		saveSwitch(checked);
	}

	@Override
	protected final View createContentView(LayoutInflater inflater) {
		Context context = getContext();
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		RadioGroup options = new RadioGroup(context);
		allowAllView = new RadioButton(context);
		allowAllView.setText(StringRes.addFriendAllow);
		options.addView(allowAllView);
		defaultView = new RadioButton(context);
		defaultView.setText(StringRes.addFriendVerify);
		options.addView(defaultView);
		denyAllView = new RadioButton(context);
		denyAllView.setText(StringRes.addFriendDeny);
		options.addView(denyAllView);
		layout.addView(options);
		permissionSwitch = new CheckBox(context);
		permissionSwitch.setText(StringRes.payPasswordSwitch);
		layout.addView(permissionSwitch);
		return layout;
	}

	@Override
	protected final void initFrame() {
		showTitleBar = true;
		showBackButton = true;
		titleText = getContext().getString(StringRes.privacyTitle);
		showRightButton = false;
		rightButtonText = null;
		rightButtonListener = null;
		showHomeButton = false;
		showBottomBar = true;
	}

	@Override
	protected final void initViews(View view) {
		SwitchOptionClickListener listener = new SwitchOptionClickListener(this);
		allowAllView.setOnClickListener(listener);
		defaultView.setOnClickListener(listener);
		denyAllView.setOnClickListener(listener);
		permissionSwitch.setOnClickListener(listener);
	}

	@Override
	protected final void onShow(boolean shown, int code) {
		if (shown && currentPermission == null) {
			PermissionCallback callback = new PermissionCallback(this);
			addCallback(callback);
			showLoading(true);
			new FriendPermissionRequest().requestFriendPermission(ClientState.uin, null, null, null, getContext(),
					callback);
		}
	}
}
