/*
 * Radio group checked-change listener that keeps a reference to the account register content it
 * was built for.
 */
package com.nd.commplatform.request;

import android.widget.RadioGroup;

final class RadioGroupListener implements RadioGroup.OnCheckedChangeListener {
	
	private RadioGroupListener(AccountRegisterContent register) {
		owner = register;
	}
	
	public final void onCheckedChanged(RadioGroup group, int checkedId) {

	}
	
	final AccountRegisterContent owner;
}
