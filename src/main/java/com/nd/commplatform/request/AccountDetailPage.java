package com.nd.commplatform.request;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.NdCommplatform;
import com.nd.commplatform.entry.NdIcon;
import com.nd.commplatform.entry.NdUserInfo;
import com.nd.commplatform.widget.NdFrameInnerContent;

/**
 * The user centre's root page, code 1: the signed-in user's portrait and name, and log out, which
 * asks first (LogoutConfirmListener, or RestartConfirmListener2 when the app restarts on a switch).
 * Each showing loads the user's details again (UserInfoCallback6): the id card, shown twice with a
 * copy of the user id on a tap (CopyIdClickListener, CopyIdClickListener2), then the portrait in its
 * two sizes (IconCallback5); the achievements row opens the user's achievements (EmailClickListener)
 * and refresh loads the details again (RefreshClickListener2); the news item opens the activity feed
 * (SwitchClickListener). The games row opens the user's games (PhoneClickListener), the
 * leaderboards row the user's records (RecordClickListener), the messages row the message page
 * (110, MessageMainView.openMessageCenter); a tap on the name or the portrait
 * shows the user id (ShowIdClickListener, ShowIdClickListener2). The app's module switches
 * (ModuleSwitchCallback2) show whether its achievements and leaderboards are on, and show or hide
 * their rows.
 */
public class AccountDetailPage extends NdFrameInnerContent {

	ImageView portraitView;
	ImageView avatarView;
	ImageView largeAvatarView;
	TextView nameView;
	TextView idCardView;
	TextView idCardCopyView;
	TextView achieveItem;
	Button refreshButton;
	Button logoutButton;
	NdUserInfo userInfo;
	/** Takes the portrait that the details' check sum names. */
	final NdCallbackListener listener = new IconCallback5(this);
	Button feedItem;
	Button appsItem;
	Button recordItem;
	Button messagesItem;
	CheckBox firstSwitch;
	CheckBox secondSwitch;

	public AccountDetailPage(Context context) {
		super(context);
	}

	@Override
	protected final View createContentView(LayoutInflater inflater) {
		Context context = getContext();
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		portraitView = new ImageView(context);
		portraitView.setImageResource(DrawableRes.DEFAULT_ICON);
		layout.addView(portraitView);
		avatarView = new ImageView(context);
		layout.addView(avatarView);
		largeAvatarView = new ImageView(context);
		layout.addView(largeAvatarView);
		nameView = new TextView(context);
		layout.addView(nameView);
		idCardView = new TextView(context);
		layout.addView(idCardView);
		idCardCopyView = new TextView(context);
		layout.addView(idCardCopyView);
		achieveItem = new TextView(context);
		achieveItem.setText(R.string.nd_title_achieve);
		layout.addView(achieveItem);
		refreshButton = new Button(context);
		refreshButton.setText(StringRes.refresh);
		layout.addView(refreshButton);
		logoutButton = new Button(context);
		logoutButton.setText(StringRes.switchConfirm);
		layout.addView(logoutButton);
		feedItem = new Button(context);
		feedItem.setText(R.string.nd_title_news);
		layout.addView(feedItem);
		appsItem = new Button(context);
		appsItem.setText(R.string.nd_title_friend_app2);
		layout.addView(appsItem);
		recordItem = new Button(context);
		recordItem.setText(R.string.nd_title_leaderboard);
		layout.addView(recordItem);
		messagesItem = new Button(context);
		messagesItem.setText(R.string.nd_title_message);
		layout.addView(messagesItem);
		firstSwitch = new CheckBox(context);
		firstSwitch.setText(R.string.nd_title_achieve);
		firstSwitch.setEnabled(false);
		layout.addView(firstSwitch);
		secondSwitch = new CheckBox(context);
		secondSwitch.setText(R.string.nd_title_leaderboard);
		secondSwitch.setEnabled(false);
		layout.addView(secondSwitch);
		return layout;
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
		showBottomBar = true;
	}

	@Override
	protected final void initViews(View view) {
		idCardView.setOnClickListener(new CopyIdClickListener(this));
		idCardCopyView.setOnClickListener(new CopyIdClickListener2(this));
		achieveItem.setOnClickListener(new EmailClickListener(this));
		refreshButton.setOnClickListener(new RefreshClickListener2(this));
		logoutButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showLogoutDialog();
			}
		});
		feedItem.setOnClickListener(new SwitchClickListener(this));
		appsItem.setOnClickListener(new PhoneClickListener(this));
		recordItem.setOnClickListener(new RecordClickListener(this));
		messagesItem.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MessageMainView.openMessageCenter();
			}
		});
		nameView.setOnClickListener(new ShowIdClickListener(this));
		portraitView.setOnClickListener(new ShowIdClickListener2(this));
	}

	@Override
	protected final void onShow(boolean shown, int code) {
		if (shown) {
			nameView.setText(ImageLoader.getUserInfo().getNickName());
			AvatarCallback2 callback = new AvatarCallback2(this);
			addCallback(callback);
			ImageLoader.loadIcon(ImageLoader.getUserId(), null, NdIcon.TYPE_SMALL, getContext(), callback);
			refreshAccount(this);
			BalanceManager.getInstance().queryModuleSwitch(getContext(), new ModuleSwitchCallback2(this));
		}
	}

	/** The achievements module: its row shows only while it is on. */
	static void applyFirstModule(AccountDetailPage page, boolean enabled) {
		page.achieveItem.setVisibility(enabled ? View.VISIBLE : View.GONE);
	}

	/** The leaderboards module: its row shows only while it is on. */
	static void applySecondModule(AccountDetailPage page, boolean enabled) {
		page.recordItem.setVisibility(enabled ? View.VISIBLE : View.GONE);
	}

	final void setLoading(boolean loading) {
		showLoading(loading);
	}

	/** Loads the signed-in user's details; the portrait follows them. */
	static void refreshAccount(AccountDetailPage page) {
		UserInfoCallback6 callback = new UserInfoCallback6(page);
		page.addCallback(callback);
		page.setLoading(true);
		ImageLoader.requestWithId(ImageLoader.getUserId(), 1, page.getContext(), callback);
	}

	/** Asks before logging out; when the app restarts on a switch, it asks to restart instead. */
	void showLogoutDialog() {
		android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getContext());
		builder.setTitle(getContext().getResources().getString(StringRes.dialogTitle));
		if (NdCommplatform.isRestartWhenSwitchAccount()) {
			builder.setMessage(getContext().getResources().getString(StringRes.restartSwitchMessage));
			builder.setPositiveButton(getContext().getResources().getString(StringRes.restartConfirm),
					new RestartConfirmListener2(this));
			builder.setNegativeButton(getContext().getResources().getString(StringRes.cancel),
					new NoOpDialogListener2(this));
		} else {
			builder.setMessage(getContext().getResources().getString(StringRes.switchAccountMessage));
			builder.setPositiveButton(getContext().getResources().getString(StringRes.switchConfirm),
					new LogoutConfirmListener(this));
			builder.setNegativeButton(getContext().getResources().getString(StringRes.cancel),
					new NoOpDialogListener(this));
		}
		builder.show().setCanceledOnTouchOutside(false);
	}
}
