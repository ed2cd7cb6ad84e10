package com.nd.commplatform.request;

import android.content.Context;

/**
 * Opens the consume records: no code of the program names a page of its own for them, so they
 * open on the recharge root page 3 (category 2).
 */
public final class ConsumeRecordsPage {

	private ConsumeRecordsPage() {
	}

	public static void open(Context context) {
		ActivityLauncher.launch(context, 2, 3, null);
	}
}
