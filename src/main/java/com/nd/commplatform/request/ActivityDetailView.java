package com.nd.commplatform.request;

/** TEMP */
public class ActivityDetailView {
	public static void saveActivityInfo(ActivityInfo activityInfo) {
	}
}
