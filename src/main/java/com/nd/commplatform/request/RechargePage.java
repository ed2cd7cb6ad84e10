package com.nd.commplatform.request;

import android.content.Context;

/**
 * Opens the recharge page: root page 3 of category 2, as SdkFacade.openRecharge does.
 */
public final class RechargePage {

	private RechargePage() {
	}

	public static void open(Context context) {
		ActivityLauncher.launch(context, 2, 3, null);
	}
}
