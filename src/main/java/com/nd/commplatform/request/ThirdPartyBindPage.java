/*
 * Shows a page where the user binds an account on a third-party platform, and decides whether a
 * bind needs that page at all. bindOrSavePlatform binds at once when the existing bind list has an
 * enabled entry for the platform. Otherwise it stores the platform in a packet with id 114 and
 * launches 1009. initFrame takes the platform from that packet and removes it, then uses the
 * platform name in the title, and onShow uses it in the tip text.
 */
package com.nd.commplatform.request;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.nd.commplatform.entry.NdThirdAccountTypeInfo;
import com.nd.commplatform.entry.NdThirdPartyPlatform;
import com.nd.commplatform.widget.NdFrameInnerContent;

import java.util.HashMap;

public class ThirdPartyBindPage extends NdFrameInnerContent {
	private TextView tipView;
	NdThirdPartyPlatform platform;
	
	public ThirdPartyBindPage(Context context) {
		super(context);
	}
	public static void showBindPage(NdFrameInnerContent parentPage,
			NdThirdPartyPlatform platform) {
		openBindPage(parentPage,platform);
	}
	EditText accountInput;
	EditText passwordInput;
	
	/**
	 * Falls back to an empty NdThirdPartyPlatform when there is no packet or no stored platform,
	 * so platform is non-null afterwards; the packet is removed either way.
	 */
	private void loadPlatform() {
		ProtocolPacket packet = ActivityLauncher.getPacket(114);
		if(packet != null){
			platform = (NdThirdPartyPlatform)packet.getParam("ndThirdPartyPlatform");
		}
		if(platform == null){
			platform = new NdThirdPartyPlatform();
		}
		ActivityLauncher.removePacket(114);
	}
	
	@Override
	protected final View createContentView(LayoutInflater inflater) {
		View view = inflater.inflate(LayoutRes.third_party_bind, null);
		return view;
	}
	
	@Override
	public final NdFrameInnerContent prepare(int resId) {
		InputHelper.attach(accountInput);
		return super.prepare(resId);
	}

	@Override
	protected final void initFrame() {
		
		
		ProtocolPacket packet = ActivityLauncher.getPacket(114);
		if(packet != null){
			platform = (NdThirdPartyPlatform)packet.getParam("ndThirdPartyPlatform");
		}
		if(platform == null){
			platform = new NdThirdPartyPlatform();
		}
		// Removing the packet means a later read finds nothing and falls back to an empty
		// platform.
		ActivityLauncher.removePacket(114);
        showTitleBar = true;
		showBackButton = true;
		showRightButton = true;
		titleText = getContext().getString(StringRes.third_party_bind_title);
		// The right button binds: it carries the bind title alone.
		rightButtonText = titleText;
		// The platform name is appended only after rightButtonText has taken the plain title.
		titleText = titleText + platform.getName();
		ContentCallback callback = new ContentCallback(this);
		rightButtonListener = callback;
		showHomeButton = true;
		showBottomBar = true;
	
	}
	

	@Override
	protected final void initViews(View view) {
		accountInput = (EditText) view.findViewById(IdRes.account_input);
		InputHelper.attach(accountInput);
		passwordInput = (EditText) view.findViewById(IdRes.password_input);
		tipView = (TextView) view.findViewById(IdRes.bind_tip);
		// The tip stays hidden until the page is shown, because onShow fills in its
		// text.
		tipView.setVisibility(View.GONE);
	}

	@Override
	protected final void onShow(boolean visible, int event) {

		if (visible) {
			// Showing fills the tip with the platform name; hiding the page leaves the tip as it
			// was.
			if (platform == null) {
				return;
			}
			tipView.setVisibility(View.VISIBLE);
			tipView.setText(getContext().getString(StringRes.third_party_bind_tip, platform.getName()));
		}
	}
	/**
	 * Registers the callback on the parent and shows its loading state before starting the image
	 * load that reports to that callback.
	 */
	private static void openBindPage(NdFrameInnerContent parentPage, final NdThirdPartyPlatform platform){
		PlatformBindCallback bindCallback = new PlatformBindCallback(parentPage,platform);
		parentPage.addCallback(bindCallback);
		parentPage.showLoading(true);
		ImageLoader.init();
		ImageLoader.load(parentPage.getContext(),bindCallback);
	    
	}
	/**
	 * Stores the platform under the key and bundle id that initFrame reads, then launches 1009.
	 */
	private static void savePlatform(NdThirdPartyPlatform platform) {
	    ProtocolPacket packet = new ProtocolPacket(114);
	    packet.putParam("ndThirdPartyPlatform", platform);
	    ActivityLauncher.launch(1009, packet);
	}
	static void bindOrSavePlatform(HashMap<Integer, NdThirdAccountTypeInfo> existBindList, NdThirdPartyPlatform platform){
		// The platform id goes through Integer.parseInt, so it must be numeric text; a null list
		// gives no entry.
		NdThirdAccountTypeInfo info = existBindList == null ? null : existBindList.get(Integer.parseInt(platform.getPlatformId()));
		// An enabled entry for the platform id leads to a direct bind; a null list, no entry or a
		// disabled entry opens the bind page instead.
		if(existBindList == null || info == null || (info != null && !info.isEnabled())){
			savePlatform(platform);
		}else{
			ThirdPartyBinder.bind(platform);
		}
	}
}
