package com.nd.commplatform.request;

/**
 * Whether the signed-in user still has to bind a phone, whether binding brings an activity and
 * what it tells, and the phone already bound (null when none).
 */
public class BindInfo {
	boolean needBind;
	boolean hasActivity;
	String activityInfo;
	String phoneNo;

	public final void setNeedBind(boolean needBind) {
		this.needBind = needBind;
	}

	public final void setHasActivity(boolean hasActivity) {
		this.hasActivity = hasActivity;
	}

	public final void setActivityInfo(String activityInfo) {
		this.activityInfo = activityInfo;
	}

	public final void setPhoneNo(String phoneNo) {
		this.phoneNo = phoneNo;
	}
}
