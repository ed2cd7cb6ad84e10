/*
 * Click listener that calls ActivityLauncher.launch with code 1007 and no data, but only when the
 * clicked view is the owner's agreement text.
 */
package com.nd.commplatform.request;

import android.view.View;

final class ConfirmClickListener3 implements View.OnClickListener {
	
	ConfirmClickListener3(AccountRegisterContent content) {
		owner = content;
	}
	
	public final void onClick(View view) {
		if (view == owner.agreementText) {
			ActivityLauncher.launch(1007, null);
		}
	}
	
	final AccountRegisterContent owner;
}
