/*
 * Shows one user's profile, building on the fields and views of BaseUserContent. openInfoPage and
 * openInfoPageFrom put the uin into packet 3006 under UIN_KEY and launch view 3009. initViews
 * first calls the base setup, then hides, shows and wires the inherited items. When onShow's flag
 * is true, it reads and removes the packet and, if a uin came through, shows it in the read-only
 * uin and platform number items. It then queries the module switch through BalanceManager and
 * requests the user's data with a registered UserInfoCallback5. refreshUser and bindUserViews
 * repeat parts of that sequence with the uin already held.
 */
package com.nd.commplatform.request;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.nd.commplatform.entry.NdUserInfo;

public class UserInfoContent extends BaseUserContent {

	/**
	 * Key shared by both open methods and the packet reads in onShow and restoreUin.
	 */
	public static final String UIN_KEY = "Uin";
	
	
	/**
	 * The uin travels in packet 3006 under UIN_KEY, and onShow reads it back.
	 * openInfoPageFrom does the same but opens view 3009 from the given context.
	 */
	public static void openInfoPage(String Uin) {
		ProtocolPacket packet = new ProtocolPacket(3006);
		packet.putParam(UIN_KEY, Uin);
		ActivityLauncher.launch(3009, packet);
	}
	public static void openInfoPageFrom(String Uin, Context activity) {
		ProtocolPacket packet = new ProtocolPacket(3006);
		packet.putParam(UIN_KEY, Uin);
		// Same packet as openInfoPage, but launched through the overload that takes a context and
		// the extra argument 1.
		ActivityLauncher.launch(activity, 1, 3009, packet);
	}

	
	public UserInfoContent(Context context) {
		super(context);
	}

	@Override
    protected final View createContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.nd_user_content_view, null);
    }
	
	private String pageTitle;
	@Override
	protected final void initFrame() {
        showTitleBar = true;
		showBackButton = true;
		// titleText takes whatever pageTitle holds when initFrame runs.
		titleText = pageTitle;
		showRightButton = true;
		rightButtonText = super.getContext().getString(R.string.nd_modify_head_portrait);
		rightButtonListener = new PrimaryActionListener(this);
		
        cacheView = true;
        // Unlike the list screens, this page is flagged to reload on resume.
        reloadOnResume = true;
	
	}
	
	@Override
	protected final void initViews(View view) {
		// The base setup runs first; the items used below are not declared in this class and come
		// from BaseUserContent.
		super.initViews(view);
		
		actionButton = findViewById(R.id.nd_user_action);
		actionButton.setOnClickListener(new SecondaryActionListener(this));

		
		addressItem.setVisibility(View.GONE);
		emailItem.setVisibility(View.GONE);

        lockedItem.setOnClickListener(null);

		
		
		// Only the call item stays visible among these optional rows, with a CallActionListener
		// attached below.
		callItem.setVisibility(View.VISIBLE);
		extraItemOne.setVisibility(View.GONE);
		extraItemTwo.setVisibility(View.GONE);
		
		locationItem.setOnClickListener(new LocationActionListener(this));
		callItem.setOnClickListener(new CallActionListener(this));
		
		nameView.setHint(R.string.nd_hint_user_name);
		nameEdit.setHint(R.string.nd_hint_user_name);
	}
	
	private void loadPageData() {
	    // The callback is registered and the loading state shown before the request with uin and
	    // type 5 starts.
	    final UserInfoCallback5 callback = new UserInfoCallback5(this);
	    registerCallback(callback);
	    showLoading(true);
        ImageLoader.getInstance().requestWithId(uin, 5, super.getContext(), callback);
	}
	
    String uin;
    /**
     * showUserName reads userInfo, so it must be non-null when that method runs.
     */
    NdUserInfo userInfo;
    
    private void restoreUin() {
		ProtocolPacket packet = ActivityLauncher.getPacket(3006);
		if (packet != null) {
			uin = (String) packet.getParam(UIN_KEY);
		}
		ActivityLauncher.removePacket(3006);
	}

	private View actionButton;

    
    private void showUserName() {
    	// The name field shows the value of getIdCard.
    	nameView.setText(userInfo.getIdCard());
    }
	

	@Override
	protected final void onShow(boolean resume, int pos) {
		if (resume) {
    		ProtocolPacket packet = ActivityLauncher.getPacket(3006);
    		if (packet != null) {
    			uin = (String) packet.getParam(UIN_KEY);
    		}
    		ActivityLauncher.removePacket(3006);
    		// With no uin, nothing is filled in and no request is sent.
    		if (uin != null) {
    		uinItem.setValue(uin);
    		uinItem.setReadOnly(true);
    		platformNumberItem.setValue(uin);
    		platformNumberItem.setReadOnly(true);
    		BalanceManager.getInstance().queryModuleSwitch(getContext(),
    				new ModuleSwitchCallback(this));

    		// Registration and the loading state come before the request, in the same order as
    		// loadPageData.
    		final UserInfoCallback5 callback = new UserInfoCallback5(this);
    			registerCallback(callback);
    			showLoading(true);
    			ImageLoader.getInstance().requestWithId(uin, 5, super.getContext(), callback);
    		}
    	}
    }

	/**
	 * Repeats the fill-and-fetch steps of onShow using the uin already held, without
	 * reading the packet.
	 */
	private void refreshUser() {
		// Uses the uin already held; nothing happens while it is null.
		if (null != uin) {
			uinItem.setValue(uin);
			uinItem.setReadOnly(true);
			platformNumberItem.setValue(uin);
			platformNumberItem.setReadOnly(true);
			BalanceManager.getInstance().queryModuleSwitch(
					getContext(), new ModuleSwitchCallback(
							UserInfoContent.this));
			ImageLoader.getInstance();
			final UserInfoCallback5 callback = new UserInfoCallback5(this);
			registerCallback(callback);
			showLoading(true);
			ImageLoader.requestWithId(uin, 5, super.getContext(), callback);
		}
	}

	/**
	 * Fills the uin items and queries the module switch, with no null check on uin and no user
	 * data request.
	 */
	private void bindUserViews() {
		uinItem.setValue(uin);
		uinItem.setReadOnly(true);
		platformNumberItem.setValue(uin);
		platformNumberItem.setReadOnly(true);
		BalanceManager.getInstance().queryModuleSwitch(getContext(),
				new ModuleSwitchCallback(this));

	}

}
