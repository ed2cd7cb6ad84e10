package com.nd.commplatform.request;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.commplatform.entry.NdSex;
import com.nd.commplatform.entry.NdUserInfo;
import com.nd.commplatform.widget.NdFrameInnerContent;

/**
 * The user's own profile page, page 1108 in the settings category (4): nickname, birthday and sex
 * (picked in a dialog, SexPickListener); the title's right button saves them (SubmitClickListener).
 */
public class AccountController extends NdFrameInnerContent {

	EditText nicknameInput;
	EditText birthdayInput;
	TextView sexView;
	NdSex sex;
	String year;
	String month;
	String day;
	String provinceCode;
	String cityCode;
	String pendingPassword;

	public AccountController(Context context) {
		super(context);
	}

	public static void open(Context context) {
		ActivityLauncher.launch(context, 4, 1108, null);
	}

	@Override
	protected final View createContentView(LayoutInflater inflater) {
		Context context = getContext();
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		nicknameInput = new EditText(context);
		layout.addView(nicknameInput);
		birthdayInput = new EditText(context);
		layout.addView(birthdayInput);
		sexView = new TextView(context);
		layout.addView(sexView);
		return layout;
	}

	@Override
	protected final void initFrame() {
		showTitleBar = true;
		showBackButton = true;
		titleText = null;
		showRightButton = true;
		rightButtonText = getContext().getString(StringRes.nd_confirm);
		rightButtonListener = new SubmitClickListener(this, (byte) 0);
		showHomeButton = false;
		showBottomBar = false;
	}

	@Override
	protected final void initViews(View view) {
		sexView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showSexDialog();
			}
		});
	}

	@Override
	protected final void onShow(boolean shown, int code) {
		if (shown) {
			NdUserInfo info = BalanceManager.getInstance().getUserInfo();
			if (info == null) {
				nicknameInput.setText(ClientState.nickName);
				return;
			}
			nicknameInput.setText(info.getNickName());
			birthdayInput.setText(info.getBirthday());
			sex = info.getSex();
			provinceCode = info.getProvinceCode();
			cityCode = info.getCityCode();
			if (sex == NdSex.Male) {
				sexView.setText(StringRes.male);
			} else if (sex == NdSex.Female) {
				sexView.setText(StringRes.female);
			}
		}
	}

	final void setLoading(boolean loading) {
		showLoading(loading);
	}

	/** Male, female, or neither. */
	void showSexDialog() {
		String[] items = { getContext().getString(StringRes.male), getContext().getString(StringRes.female), "" };
		new android.app.AlertDialog.Builder(getContext())
				.setItems(items, new SexPickListener(this, items))
				.setNegativeButton(getContext().getString(StringRes.cancel), new CancelDialogListener3(this))
				.show();
	}
}
