/*
 * Settings screen with an option checkbox, a status line, the login name and a list entry row
 * whose visibility follows recentList. Each show sets the checkbox from ImageLoader. With flag
 * true it loads the profile, and it requests the bound accounts if recentList or allList is still
 * null, or else shows the entry from recentList. With flag false it writes the status text and
 * refreshes the entry only when both lists exist. Every show ends by turning on the loading
 * indicator, clearing LoginSession's busy state and calling LoginSession.initOnce with a
 * BindStateListener.
 */
package com.nd.commplatform.request;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.commplatform.widget.NdFrameInnerContent;

import java.util.List;

public class SettingsPage extends NdFrameInnerContent {

	protected View clearView;
	protected TextView statusText;
	View headerView;
	protected View listContainer;
	private TextView photoHint;
	protected TextView countView;
	protected CheckBox enableCheckBox;
	protected View refreshView;
	protected TextView sizeText;
	TextView nameText;
	/**
	 * Neither list is assigned in this class; onShow treats either one being null as not yet
	 * loaded.
	 */
	List recentList;
	List allList;
	/**
	 * Callback keys for `addCallback`. `loadStatus` passes 1 and `loadAllList` passes 2 as
	 * literals, which equal `TYPE_MAIN` and `TYPE_SUB`. Keep the literals and constants the same.
	 */
	private static final int TYPE_MAIN = 1;
	private static final int TYPE_SUB = 2;
	private static final int TYPE_FOOTER = 3;
	/**
	 * Also the key that loadRecentList uses for the profile callback.
	 */
	private static final int TYPE_EMPTY = 4;
	private ImageView photoView;

	public SettingsPage(Context context) {
		super(context);
	}

	public static void openSettingsPage(Context context) {
		ActivityLauncher.launch(context, 4, 1102, null);
	}

	void updateList(List list) {
        // Null or empty hides the whole entry; otherwise the entry is shown with the fixed icon
        // and hint, whatever the list holds.
        if (list == null || list.size() == 0) {
            listContainer.setVisibility(View.GONE);
        } else {
            listContainer.setVisibility(View.VISIBLE);
            photoView.setImageResource(DrawableRes.listEntryIcon);
            photoHint.setText(StringRes.listEntryHint);
        }
    }

	private void loadRecentList() {
		ProfileLoadCallback listcallback;
		listcallback = new ProfileLoadCallback(this);
		// No loading indicator is changed here, unlike in the two account requests.
		addCallback(TYPE_EMPTY, listcallback, true);
		ImageLoader.getInstance().loadProfile(getContext(), listcallback);
	}

	/**
	 * Asks AccountManager for the account state: the indicator is turned off, the callback is
	 * registered with key 2, and the indicator is turned on before the request.
	 */
	void loadAllList() {
		BindListCallback bindlistcallback;
		bindlistcallback = new BindListCallback(this);
		showLoading(false);
		addCallback(2, bindlistcallback, true);
		showLoading(true);
		AccountManager.getInstance().requestAccountState(getContext(), bindlistcallback);
	}

	/**
	 * Same steps as loadAllList, but asks for the bound accounts and registers with key 1.
	 */
	private void loadStatus() {
		BindedListCallback bindedlistcallback;
		bindedlistcallback = new BindedListCallback(this);
		showLoading(false);
		addCallback(1, bindedlistcallback, true);
		showLoading(true);
		AccountManager.getInstance().requestBoundAccounts(getContext(), bindedlistcallback);
	}

	@Override
	protected final View createContentView(LayoutInflater layoutinflater) {
		return layoutinflater.inflate(LayoutRes.settingsPage, null);
	}

	@Override
	protected final void initFrame() {
		showTitleBar = true;
		showBackButton = true;
		titleText = getContext().getString(StringRes.settingsTitle);
		showRightButton = false;
		rightButtonText = null;
		rightButtonListener = null;
		showHomeButton = false;
		showBottomBar = true;
	}

	@Override
	protected final void initViews(View view) {
	    // One listener, built with byte 0, is shared by the checkbox, the clear row, the list
	    // entry and the refresh row.
	    BindPageClickListener bindlistener = new BindPageClickListener(this, (byte) 0);
		this.countView = (TextView) view.findViewById(IdRes.countText);
		this.enableCheckBox = (CheckBox) view.findViewById(IdRes.enableCheck);
		this.enableCheckBox.setOnClickListener(bindlistener);
		this.clearView = view.findViewById(IdRes.clearItem);
		this.clearView.setOnClickListener(bindlistener);
		this.statusText = (TextView) view.findViewById(IdRes.bindStatus);
		this.headerView = view.findViewById(IdRes.headerView);
		this.listContainer = view.findViewById(IdRes.listContainer);
		this.listContainer
				.setOnClickListener(bindlistener);
		this.photoView = (ImageView) view.findViewById(IdRes.photoImage);
		this.photoHint = (TextView) view.findViewById(IdRes.photoHint);
		this.refreshView = view.findViewById(IdRes.refreshItem);
		this.refreshView.setOnClickListener(bindlistener);
		this.sizeText = (TextView) view.findViewById(IdRes.sizeText);
		this.nameText = (TextView) view.findViewById(IdRes.nameText);

		// The login name is written only once, in `initViews`. Later shows do not refresh it.
		this.countView.setText(getContext().getString(
				StringRes.accountFormat, ImageLoader.getInstance().getLoginName()));

		// The extra section is hidden each time the views are built.
		view.findViewById(IdRes.extraSection).setVisibility(View.GONE);
	}

	@Override
	protected final void onShow(boolean flag, int i) {
		// Re-read on every show, so the box follows ImageLoader's current value.
		this.enableCheckBox.setChecked(ImageLoader.getInstance().isOptionEnabled(getContext()));
		if (flag) {
			loadRecentList();
			if (this.recentList == null || this.allList == null) {
				loadStatus();
			} else {
				updateList(recentList);
			}
		} else {
			if (ImageLoader.getInstance().isStatusActive()) {
				this.statusText.setText(StringRes.statusActive);
			} else {
				this.statusText.setText(StringRes.statusInactive);
			}
			if (this.recentList != null && this.allList != null) {
				updateList((recentList));
			}
		}
		// Runs on every show, after both branches.
		showLoading(true);
		// Busy state is cleared before initOnce, which gets a new BindStateListener on each show.
		LoginSession.setBusy(false);
		LoginSession.initOnce(getContext(),
				new BindStateListener(this));
	}
}
