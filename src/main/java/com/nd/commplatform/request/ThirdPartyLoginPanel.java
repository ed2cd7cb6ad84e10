package com.nd.commplatform.request;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.nd.commplatform.entry.NdThirdAccountTypeInfo;
import com.nd.commplatform.entry.NdThirdPartyPlatform;
import com.nd.commplatform.entry.NdThirdPlatformConfig;
import com.nd.commplatform.widget.NdFrameInnerContent;

import java.util.List;

/**
 * Page 1118: ThirdAccountBindContent opens it with the platform and the bound accounts (packet
 * 4004) to bind the signed-in player's account on a third-party platform, signing in there in a
 * web view. A platform not bound yet is bound anew; one bound before is bound again with the new
 * sign-in. Either way the bound accounts are updated and the page closes.
 */
public class ThirdPartyLoginPanel extends NdFrameInnerContent {
	ProgressBar progressBar;
	WebView webView;
	NdThirdPartyPlatform platform;
	NdThirdPlatformConfig platformConfig;
	/** The accounts bound to the player, as ThirdAccountBindContent holds them. */
	List accountTypes;

	public ThirdPartyLoginPanel(Context context) {
		super(context);
	}

	/** The bound account of that platform, or null when there is none. */
	static NdThirdAccountTypeInfo findAccountType(ThirdPartyLoginPanel panel, NdThirdPartyPlatform platform) {
		for (Object info : panel.accountTypes) {
			if (String.valueOf(((NdThirdAccountTypeInfo) info).getType()).equals(platform.getPlatformId())) {
				return (NdThirdAccountTypeInfo) info;
			}
		}
		return null;
	}

	/** A platform bound anew joins the bound accounts, and the page closes. */
	static void addAccountType(ThirdPartyLoginPanel panel, NdThirdAccountTypeInfo info) {
		panel.accountTypes.add(info);
		ActivityLauncher.launch(null);
	}

	/** Binds again, with the new sign-in, the account of a platform bound before. */
	static void rebind(ThirdPartyLoginPanel panel, String oauthParams) {
		ThirdAccountBindCallback callback = new ThirdAccountBindCallback(panel);
		panel.addCallback(callback);
		panel.showLoading(true);
		new ThirdAccountRequestTask().requestLogin(panel.platform.getPlatformId(), oauthParams, panel.getContext(), callback);
	}

	@Override
	protected final View createContentView(LayoutInflater inflater) {
		return inflater.inflate(Res.LayoutRes.third_party_login_content, null);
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
		progressBar = (ProgressBar) view.findViewById(Res.IdRes.progress_bar);
		webView = new WebView(getContext());
		webView.getSettings().setJavaScriptEnabled(true);
		((LinearLayout) view.findViewById(Res.IdRes.web_container)).addView(webView, new LinearLayout.LayoutParams(-1, -1));
		setOnInvisibleListener(new InvisibleCacheClearListener(this));
	}

	@Override
	protected final void onShow(boolean shown, int code) {
		if (!shown || platform != null) {
			return;
		}
		ProtocolPacket packet = ActivityLauncher.getPacket(4004);
		platform = (NdThirdPartyPlatform) packet.getParam("platform");
		accountTypes = (List) packet.getParam("binded");
		ActivityLauncher.removePacket(4004);
		titleText = getContext().getString(Res.StringRes.third_party_login_title, platform.getName());
		refreshTitle();
		webView.setWebViewClient(new OAuthWebViewClient(this, (byte) 0));
		webView.setWebChromeClient(new DialogWebChromeClient(this, (byte) 0));
		ThirdPartyConfigCallback callback = new ThirdPartyConfigCallback(this);
		addCallback(callback);
		showLoading(true);
		AccountManager.requestThirdPartyUrl(getContext(), platform.getPlatformId(), callback);
	}
}
