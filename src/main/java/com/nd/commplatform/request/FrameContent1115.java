package com.nd.commplatform.request;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.nd.commplatform.entry.NdThirdAccountTypeInfo;
import com.nd.commplatform.entry.NdThirdPartyPlatform;
import com.nd.commplatform.widget.NdFrameInnerContent;

import java.util.ArrayList;
import java.util.List;

/**
 * Page 1115, the bound accounts: BindPageClickListener opens it from the settings page's
 * bound-accounts row with packet 4003, which carries the other platforms ("list") and the accounts
 * bound on them ("binded"). Each platform shows the account bound on it, or that none is.
 */
public class FrameContent1115 extends NdFrameInnerContent {

	ListView listView;

	public FrameContent1115(Context context) {
		super(context);
	}

	/** The line of one platform: the account bound on it, or that none is. */
	static String boundText(Context context, NdThirdPartyPlatform platform, List bound) {
		for (Object info : bound) {
			if (String.valueOf(((NdThirdAccountTypeInfo) info).getType()).equals(platform.getPlatformId())) {
				return context.getString(StringRes.boundAccountTip, platform.getName(), ((NdThirdAccountTypeInfo) info).getName());
			}
		}
		return platform.getName() + ": " + context.getString(R.string.nd_unbound_status_text);
	}

	@Override
	protected final View createContentView(LayoutInflater inflater) {
		listView = new ListView(getContext());
		return listView;
	}

	@Override
	protected final void initFrame() {
		showTitleBar = true;
		showBackButton = true;
		titleText = getContext().getString(R.string.nd_bound_accounts_title);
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
		ProtocolPacket packet = ActivityLauncher.getPacket(4003);
		if (!shown || packet == null) {
			return;
		}
		ActivityLauncher.removePacket(packet);
		List<String> rows = new ArrayList<String>();
		for (Object platform : (List) packet.getParam("list")) {
			rows.add(boundText(getContext(), (NdThirdPartyPlatform) platform, (List) packet.getParam("binded")));
		}
		listView.setAdapter(new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_1, rows));
	}
}
