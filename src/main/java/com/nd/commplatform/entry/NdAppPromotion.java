/*
 * Carries one promotion in fields with a getter and setter each. Values are stored exactly as
 * given, so start and end stay strings in the caller's format, and comparing them is left to the
 * code that reads them.
 */
package com.nd.commplatform.entry;

/**
 * 推广活动。A promotion of an app: the app it is for, its title, description, image, reward count
 * and its start and end.
 */
public class NdAppPromotion {
	/**
	 * Read back by getType; it is 0 until set.
	 */
	int type;
	String title;
	String description;
	String imageUrl;
	/**
	 * 0 until set; nothing keeps it non-negative.
	 */
	int rewardCount;
	String startTime;
	String endTime;

	public final int getType() {
		return type;
	}

	public final void setType(int type) {
		this.type = type;
	}

	public final String getTitle() {
		return title;
	}

	public final void setTitle(String title) {
		this.title = title;
	}

	public final String getDescription() {
		return description;
	}

	public final void setDescription(String description) {
		this.description = description;
	}

	public final String getImageUrl() {
		return imageUrl;
	}

	public final void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public final int getRewardCount() {
		return rewardCount;
	}

	public final void setRewardCount(int rewardCount) {
		this.rewardCount = rewardCount;
	}

	public final String getStartTime() {
		return startTime;
	}

	public final void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public final String getEndTime() {
		return endTime;
	}

	public final void setEndTime(String endTime) {
		this.endTime = endTime;
	}
}
