package com.nd.commplatform.request;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.nd.commplatform.entry.NdThirdPartyPlatform;
import com.nd.commplatform.widget.NdFrameInnerContent;

import java.util.List;

/**
 * Page 1116: ThirdAccountBindContent opens it for a listed platform of type 1 with packet 4004,
 * which carries the platform and the bound accounts ("binded"). It is titled with the platform and
 * shows the account bound on it, or that none is. No request in the code binds an account of such
 * a platform, so the page offers none.
 */
public class FrameContent1116 extends NdFrameInnerContent {

	TextView statusText;

	public FrameContent1116(Context context) {
		super(context);
	}

	@Override
	protected final View createContentView(LayoutInflater inflater) {
		statusText = new TextView(getContext());
		return statusText;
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
		ProtocolPacket packet = ActivityLauncher.getPacket(4004);
		if (!shown || packet == null) {
			return;
		}
		ActivityLauncher.removePacket(packet);
		NdThirdPartyPlatform platform = (NdThirdPartyPlatform) packet.getParam("platform");
		titleText = platform.getName();
		refreshTitle();
		statusText.setText(FrameContent1115.boundText(getContext(), platform, (List) packet.getParam("binded")));
	}
}
