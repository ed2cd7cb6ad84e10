/*
 * Asks the promotion service for a list of apps and turns the reply into NdAppPromotion entries,
 * leaving out apps already installed on the device. request stores the display limit and the
 * context, sets the version, encoding and service fields and calls start. addParams adds
 * MaxDisplay to the inherited parameters, and parseResponse hands the reply to parseAppList.
 * isAppInstalled uses context2, which only request sets.
 */
package com.nd.commplatform.request;

import android.content.Context;
import android.text.TextUtils;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdAppPromotion;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PromotionListRequest extends ApiRequest {
	private int maxDisplay;
	private Context context2;
	
	@Override
	protected final void onProgress(int i) {
	}

	/**
	 * Any exception from the lookup, such as the package not being found, counts as not installed.
	 */
	private boolean isAppInstalled(String pkg) {
		boolean result = false;
		try {
			context2.getPackageManager().getPackageInfo(pkg, 0);
			result = true;
		} catch (Exception e) {
		}
		return result;
	}

	private List parseAppList(JsonResponse data) {
		List result = new ArrayList();
		JSONArray arr = data.getArray("AppList");

		if ((arr != null) && (arr.length() > 0)) {
			int i = 0;
			for (int n = arr.length(); i < n; i++) {
				try {
					JSONObject appObj = arr.getJSONObject(i);
					// An entry is skipped only when its SoftIdentify is non-empty and names an
					// installed package. A missing, null or empty identifier keeps the entry.
					if (!appObj.isNull("SoftIdentify")) {
						String ident = appObj.optString("SoftIdentify", "");
						if ((!TextUtils.isEmpty(ident))
								&& (isAppInstalled(ident))) {
							// skip this app
							continue;
						}
					}
					// Reply fields land under other names: CheckSum goes to description, GoodsName
					// to image URL, Note to start time and Ext to end time. A missing or null Note
					// or Ext becomes an empty string.
					NdAppPromotion promotion = new NdAppPromotion();
					promotion.setType(appObj.optInt("AppId", 0));
					promotion.setTitle(appObj.optString("AppName", ""));
					promotion.setDescription(appObj.optString("CheckSum", ""));
					promotion.setImageUrl(appObj.optString("GoodsName", ""));
					promotion.setRewardCount(appObj.optInt("AwardCount", 0));

					if (!appObj.isNull("Note"))
						promotion.setStartTime(appObj.optString("Note", ""));
					else {
						promotion.setStartTime("");
					}

					if (!appObj.isNull("Ext"))
						promotion.setEndTime(appObj.optString("Ext", ""));
					else {
						promotion.setEndTime("");
					}

					result.add(promotion);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			return result;
		}

		return result;
	}

	@Override
	protected final Object parseResponse(JsonResponse data) {
		return (Object) parseAppList(data);
	}

	@Override
	protected final void addParams(HashMap params) {
		super.addParams(params);
		// A negative limit is sent as "0", e.g. -5 becomes "0", and 10 stays "10".
		params.put("MaxDisplay",
				String.valueOf(maxDisplay < 0 ? 0 : maxDisplay));
	}

	public final void request(Context context, int num, NdCallbackListener listener) {
		maxDisplay = num;
		context2 = context;
		version = 1001;
		encoding = 0;
		serviceName = ServiceConstants.promotionService;
		start(context, listener);
	}
	
	{
		maxDisplay = 0;
	}
}
