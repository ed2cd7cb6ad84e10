package com.nd.commplatform.entry;

/**
 * The app a message or a friend's app entry names: its id, name, icon check sum and sender.
 */
public class NdBaseAppInfo {
	int appId;
	String appName;
	String checkSum;
	String sender;

	public final void setAppId(int appId) {
		this.appId = appId;
	}

	public final int getAppId() {
		return appId;
	}

	public final String getAppName() {
		return appName;
	}

	public final void setAppName(String appName) {
		this.appName = appName;
	}

	public final String getCheckSum() {
		return checkSum;
	}

	public final String getSender() {
		return sender;
	}

	public final void setCheckSum(String checkSum) {
		this.checkSum = checkSum;
	}

	public final void setSender(String sender) {
		this.sender = sender;
	}
}
