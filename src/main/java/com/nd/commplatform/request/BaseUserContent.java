package com.nd.commplatform.request;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.internal.request.AvatarIconListener;
import com.nd.commplatform.internal.request.ModuleSwitchListener;
import com.nd.commplatform.internal.request.OpenAppListClickListener;
import com.nd.commplatform.internal.request.OpenDynamicListClickListener;
import com.nd.commplatform.internal.request.OpenPageClickListener;
import com.nd.commplatform.internal.request.ProfileClickListener;
import com.nd.commplatform.widget.NdFrameInnerContent;

/**
 * Page 101 and the base of the user pages: a user's name and the rows of the user's information
 * (uin, platform number, address, e-mail, locked state, location, call and two extra rows) and two
 * switches. UserInfoContent fills it for one user; on its own it shows the signed-in user's uin,
 * picture and name, with rows to the user's achievements (102), friends, games and news that the
 * app's module switches 1 and 2 turn on or off.
 */
public class BaseUserContent extends NdFrameInnerContent {

	/** One row of the information: a value, which can be made read-only. */
	static final class InfoItem extends LinearLayout {
		private final EditText valueView;

		InfoItem(Context context) {
			super(context);
			valueView = new EditText(context);
			addView(valueView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
		}

		final void setValue(String value) {
			valueView.setText(value);
		}

		final String getValue() {
			return valueView.getText().toString();
		}

		final void setReadOnly(boolean readOnly) {
			valueView.setFocusable(!readOnly);
			valueView.setEnabled(!readOnly);
		}
	}

	/** A module switch the server reports on or off. */
	static final class SwitchItem extends CheckBox {
		SwitchItem(Context context) {
			super(context);
		}

		final void setSwitchState(boolean on) {
			setChecked(on);
		}
	}

	View view;
	String nickNameText;
	TextView nameView;
	EditText nameEdit;
	InfoItem uinItem;
	InfoItem platformNumberItem;
	InfoItem addressItem;
	InfoItem emailItem;
	InfoItem lockedItem;
	InfoItem locationItem;
	InfoItem callItem;
	InfoItem extraItemOne;
	InfoItem extraItemTwo;
	SwitchItem primarySwitch;
	SwitchItem secondarySwitch;
	public ImageView avatarView;
	public View achievementItem;
	public View friendItem;
	public String uin;
	public String name;

	public BaseUserContent(Context context) {
		super(context);
	}

	@Override
	protected View createContentView(LayoutInflater inflater) {
		return inflater.inflate(R.layout.nd_user_content_view, null);
	}

	@Override
	protected void initFrame() {
		showTitleBar = true;
		showBackButton = true;
		titleText = null;
		showRightButton = false;
		rightButtonText = null;
		rightButtonListener = null;
		showHomeButton = true;
		showBottomBar = true;
	}

	/**
	 * Adds the name and the rows to the content view (a vertical LinearLayout).
	 */
	@Override
	protected void initViews(View view) {
		this.view = view;
		Context context = getContext();
		ViewGroup group = (ViewGroup) view;
		nameView = new TextView(context);
		nameEdit = new EditText(context);
		nameEdit.setVisibility(View.GONE);
		group.addView(nameView);
		group.addView(nameEdit);
		uinItem = addItem(group);
		platformNumberItem = addItem(group);
		addressItem = addItem(group);
		emailItem = addItem(group);
		lockedItem = addItem(group);
		locationItem = addItem(group);
		callItem = addItem(group);
		extraItemOne = addItem(group);
		extraItemTwo = addItem(group);
		primarySwitch = new SwitchItem(context);
		secondarySwitch = new SwitchItem(context);
		group.addView(primarySwitch);
		group.addView(secondarySwitch);
	}

	private InfoItem addItem(ViewGroup group) {
		InfoItem item = new InfoItem(getContext());
		group.addView(item);
		return item;
	}

	@Override
	protected void onShow(boolean resume, int code) {
		if (resume) {
			uinItem.setValue(ImageLoader.getUserId());
			uinItem.setReadOnly(true);
			if (avatarView == null) {
				addOwnRows((ViewGroup) view);
			}
			uin = ImageLoader.getUserId();
			name = ImageLoader.getUserInfo().getNickName();
			nameView.setText(name);
			AvatarIconListener iconListener = new AvatarIconListener(this);
			addCallback(iconListener);
			ImageLoader.loadIcon(uin, null, ContextUtil.getDisplayType(getContext()), getContext(), iconListener);
			ModuleSwitchListener switchListener = new ModuleSwitchListener(this);
			addCallback(switchListener);
			BalanceManager.getInstance().queryModuleSwitch(getContext(), switchListener);
		}
	}

	/** The picture and the rows of the user's own page. */
	private void addOwnRows(ViewGroup group) {
		avatarView = new ImageView(getContext());
		group.addView(avatarView, 0);
		achievementItem = addRow(group, R.string.nd_title_achieve, new OpenPageClickListener(this));
		friendItem = addRow(group, R.string.nd_tab_friends, new ProfileClickListener(this));
		addRow(group, R.string.nd_title_friend_app2, new OpenAppListClickListener(this));
		addRow(group, R.string.nd_uap_activity, new OpenDynamicListClickListener(this));
	}

	private View addRow(ViewGroup group, int text, View.OnClickListener listener) {
		TextView row = new TextView(getContext());
		row.setText(text);
		row.setOnClickListener(listener);
		group.addView(row);
		return row;
	}

	final void registerCallback(NdCallbackListener callback) {
		addCallback(callback);
	}

	final void setLoading(boolean loading) {
		showLoading(loading);
	}

	/** Shows the nickname last read. */
	final void refreshView() {
		nameView.setText(nickNameText);
	}

	/** Shows the user's uin and country code. */
	final void showUserInfo(String uin, String countryCode) {
		platformNumberItem.setValue(uin);
		locationItem.setValue(countryCode);
	}

	/** Called once a user's information has been shown; the base does nothing more. */
	void onUserInfoReady() {
	}
}
