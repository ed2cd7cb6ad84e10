/*
 * Click listener that sends any click to the owner's submitRegistration, whichever view was
 * clicked.
 */
package com.nd.commplatform.request;

import android.view.View;

final class ButtonClickListener3 implements View.OnClickListener {
	
	ButtonClickListener3(AccountRegisterContent content) {
		owner = content;
	}
	
	public final void onClick(View view) {
		owner.submitRegistration();
	}
	
	final AccountRegisterContent owner;
}
