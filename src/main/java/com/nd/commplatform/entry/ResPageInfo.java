package com.nd.commplatform.entry;

/**
 * A page of the platform's web content: the text the page shows, its address and its date.
 */
public class ResPageInfo {
	String appInfo;
	String appUrl;
	String dateTime;

	public final void setAppInfo(String appInfo) {
		this.appInfo = appInfo;
	}

	public final void setAppUrl(String appUrl) {
		this.appUrl = appUrl;
	}

	public final void setDateTime(String dateTime) {
		this.dateTime = dateTime;
	}

	public final String getAppInfo() {
		return appInfo;
	}

	public final String getAppUrl() {
		return appUrl;
	}

	/** The page's name (its text), as InputPageListener reads it. */
	public final String getName() {
		return appInfo;
	}

	/** The page's title (its address), as InputPageListener reads it. */
	public final String getTitle() {
		return appUrl;
	}

	/** The page's description (its date), as InputPageListener reads it. */
	public final String getDescription() {
		return dateTime;
	}
}
