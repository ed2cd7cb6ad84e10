package com.nd.commplatform.entry;

/**
 * An award of a promotion: its type, title, count, description and image.
 */
public class NdAppPromotionAward {
	int awardType;
	String title;
	int count;
	String description;
	String imageUrl;

	public final void setAwardType(int awardType) {
		this.awardType = awardType;
	}

	public final void setTitle(String title) {
		this.title = title;
	}

	public final void setCount(int count) {
		this.count = count;
	}

	public final void setDescription(String description) {
		this.description = description;
	}

	public final void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
}
