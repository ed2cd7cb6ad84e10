/*
 * Asks the promotion service, version 1005, about one app by id and returns a SoftwareInfo. The
 * result is filled from the reply's AppVersion, DownloadUrl, SoftSize and SoftIdentify fields.
 * request stores the id before start, and addParams sends it as AppId.
 */
package com.nd.commplatform.request;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;

import java.util.HashMap;

public class UpdateCheckRequest extends ApiRequest {
	@Override
	protected final void onProgress(int i) {
	}

	private static SoftwareInfo parseUpdateInfo(JsonResponse data) {
		SoftwareInfo result = new SoftwareInfo();
		result.setVersion(data.getString("AppVersion"));
		result.setDownloadUrl(data.getString("DownloadUrl"));
		try {
			// A SoftSize that fails to parse as a long, such as "12MB", is ignored. The size then
			// keeps whatever the new SoftwareInfo holds, and the identifier is still set.
			result.setSize(Long.parseLong(data.getString("SoftSize")));
		} catch (Exception e) {
		}
		result.setIdentify(data.getString("SoftIdentify"));
		return result;
	}

	public final void request(Context context, int appId, NdCallbackListener listener) {
		this.appId = appId;
		version = 1005;
		encoding = 0;
		serviceName = ServiceConstants.promotionService;

		start(context, listener);
	}

	@Override
	protected final Object parseResponse(JsonResponse data) {
		return (Object) parseUpdateInfo(data);
	}

	@Override
	protected final void addParams(HashMap params) {
		super.addParams(params);
		// A negative id is sent as "0"; e.g. 42 goes out as "42".
		params.put("AppId", String.valueOf(appId < 0 ? 0 : appId));
	}
	
	private int appId;
	
	public UpdateCheckRequest() {
		super();
		this.appId = 0;
	}
}
