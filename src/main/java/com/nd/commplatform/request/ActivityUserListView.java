package com.nd.commplatform.request;

/** TEMP */
public class ActivityUserListView {
	public static void saveActivityInfo(ActivityInfo activityInfo) {
	}
}
