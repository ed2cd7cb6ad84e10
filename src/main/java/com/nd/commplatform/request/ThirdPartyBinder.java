package com.nd.commplatform.request;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.nd.commplatform.entry.NdThirdPartyPlatform;
import com.nd.commplatform.widget.NdFrameInnerContent;

import java.util.HashMap;
import java.util.List;

/**
 * Page 3010, where a signed-in player binds a third-party account. Its view is not written yet: a page with a
 * title bar and back.
 */
public class ThirdPartyBinder extends NdFrameInnerContent {

	public ThirdPartyBinder(Context context) {
		super(context);
	}

	/** The id on each other platform, by its type, that the signed-in player came in with. */
	private static final HashMap<String, String> thirdIds = new HashMap<String, String>();

	/** The type of the platform whose users the page shows. */
	String platformType;
	/** The users of that platform the loader brought (ThirdPlatformUserCallback). */
	List users;

	static void access$4200(ThirdPartyBinder binder, List users, String platformType) {
		binder.users = users;
		binder.platformType = platformType;
	}

	/** Keeps the id on a platform a third-party sign-in brought. */
	static void bind(Context context, String platformType, String thirdId) {
		thirdIds.put(platformType, thirdId);
	}

	/** A platform already bound with its sign-in kept needs no name and password: this page shows the bindings. */
	static void bind(NdThirdPartyPlatform platform) {
		ActivityLauncher.launch(3010, null);
	}

	@Override
	protected final View createContentView(LayoutInflater inflater) {
		return null;
	}

	@Override
	protected final void initFrame() {
		showTitleBar = true;
		showBackButton = true;
		titleText = null;
		showRightButton = false;
		rightButtonText = null;
		rightButtonListener = null;
		showHomeButton = true;
		showBottomBar = false;
	}

	@Override
	protected final void initViews(View view) {
	}

	@Override
	protected final void onShow(boolean shown, int code) {
	}
}
