package com.nd.commplatform.entry;

import android.content.Context;

/**
 * 应用信息。What the game tells the platform about itself when it starts it: its app id, its
 * package name and a context of it.
 */
public class NdAppInfo {
	public int appId;
	public String packageName;
	public Context context;

	public final void setAppId(int appId) {
		this.appId = appId;
	}

	public final void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public final void setContext(Context context) {
		this.context = context;
	}
}
