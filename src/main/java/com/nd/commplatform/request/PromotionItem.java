/*
 * A promotion entry that can install its app. install downloads the APK when softwareInfo is set.
 * Otherwise it creates one IconLoader on first use and calls load on it. The constructor copies
 * type, title, description, image URL, reward count and start and end times from another
 * NdAppPromotion.
 */
package com.nd.commplatform.request;

import android.content.Context;

import com.nd.commplatform.entry.NdAppPromotion;

public class PromotionItem extends NdAppPromotion {
	private IconLoader downloader;
	SoftwareInfo softwareInfo;
	
	/**
	 * The file name joins title and type, e.g. title "Game" with type 12 gives "Game_12.apk".
	 */
	private void startDownload(Context paramContext) {
		(new DownloadTask(softwareInfo.getDownloadUrl(),
				(getTitle() + "_" + getType()) + ".apk",
				softwareInfo.getIdentify(), getTitle())).start(paramContext, null);
	}
	
	public final void install(Context paramContext) {
		if (softwareInfo != null) {
			startDownload(paramContext);
		} else {
			if (downloader == null)
				downloader = new IconLoader(this);
			downloader.load(paramContext);
		}
	}
	
	public PromotionItem(NdAppPromotion ndapppromotion) {
		setType(ndapppromotion.getType());
		setTitle(ndapppromotion.getTitle());
		setDescription(ndapppromotion.getDescription());
		setImageUrl(ndapppromotion.getImageUrl());
		setRewardCount(ndapppromotion.getRewardCount());
		setStartTime(ndapppromotion.getStartTime());
		setEndTime(ndapppromotion.getEndTime());
	}
}
