package com.nd.commplatform.request;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdThirdAccountTypeInfo;
import com.nd.commplatform.entry.NdThirdPartyPlatform;
import com.nd.commplatform.widget.NdFrameInnerContent;

import java.util.HashMap;
import java.util.List;

/**
 * Takes the accounts of other platforms bound to the signed-in user, by type, and lets the bind
 * page decide whether the platform binds directly or asks for a name and password.
 */
final class PlatformBindCallback extends NdCallbackListener {
	final NdFrameInnerContent parentPage;
	final NdThirdPartyPlatform platform;

	PlatformBindCallback(NdFrameInnerContent parentPage, NdThirdPartyPlatform platform) {
		this.parentPage = parentPage;
		this.platform = platform;
	}

	@Override
	public final void onResult(int code, Object data) {
		parentPage.showLoading(false);
		if (code != 0) {
			ErrorHandler.showError(this, parentPage.getContext(), code);
			return;
		}
		HashMap<Integer, NdThirdAccountTypeInfo> bound = new HashMap<Integer, NdThirdAccountTypeInfo>();
		if (data != null) {
			for (NdThirdAccountTypeInfo info : (List<NdThirdAccountTypeInfo>) data) {
				bound.put(info.getType(), info);
			}
		}
		ThirdPartyBindPage.bindOrSavePlatform(bound, platform);
	}
}
