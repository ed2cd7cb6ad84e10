/*
 * Requests award notices from the promotion service and turns the JSON reply into a list of
 * NdAppPromotionAward entries. request sets the version, encoding and service fields and calls
 * start. parseResponse hands the reply to parseAwardList. Each string in the Notices array becomes
 * one award holding that image URL. The AppGoodsList entry at the same index then fills in that
 * award's type, title, count and description.
 */
package com.nd.commplatform.request;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdAppPromotionAward;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AwardNoticeRequest extends ApiRequest {
	@Override
	protected final void onProgress(int i) {
	}

	/**
	 * Notices and goods are paired by position. With 3 notices and 2 goods, awards 0 and 1 get
	 * goods details and award 2 keeps only its image URL. A goods entry past the last notice is
	 * dropped, because result.size() > i fails for it. A goods entry that is not a JSON object is
	 * logged and skipped, so its award keeps only the URL.
	 */
	private static List parseAwardList(JsonResponse data) {
		List result = new ArrayList();
		JSONArray noticeUrls = data
				.getArray("Notices");

		if ((noticeUrls != null) && (noticeUrls.length() > 0)) {
			int i = 0;
			for (int n = noticeUrls.length(); i < n; i++) {
				String imageUrl = noticeUrls.optString(i, "");
				NdAppPromotionAward award = new NdAppPromotionAward();
				award.setImageUrl(imageUrl);
				result.add(award);
			}
		}

		JSONArray appArr = data.getArray("AppGoodsList");
		if ((appArr != null) && (appArr.length() > 0)) {
			int i = 0;

			for (int n = appArr.length(); i < n; i++) {
				try {
					JSONObject jobj = appArr.getJSONObject(i);
					int appId = jobj.optInt("AppId", 0);
					String appName = jobj.optString("AppName", "");
					String goodsName = jobj.optString("GoodsName", "");
					int awardCount = jobj.optInt("AwardCount", 0);

					if (result.size() > i) {
						NdAppPromotionAward award = (NdAppPromotionAward) result
								.get(i);
						award.setAwardType(appId);
						award.setTitle(appName);
						award.setCount(awardCount);
						award.setDescription(goodsName);
					}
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
		return (Object) parseAwardList(data);
	}

	public final void request(Context context, NdCallbackListener listener) {
		version = 1003;
		encoding = 0;
		serviceName = ServiceConstants.promotionService;
		start(context, listener);
	}

	@Override
	protected final void addParams(HashMap params) {
		super.addParams(params);
	}
}
