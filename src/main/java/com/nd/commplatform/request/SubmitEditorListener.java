/*
 * Editor action handler that clicks the owner's login button from code for any action id. It
 * returns true so the action is treated as handled.
 */
package com.nd.commplatform.request;

import android.view.KeyEvent;
import android.widget.TextView;

final class SubmitEditorListener implements TextView.OnEditorActionListener {
    @Override
	public final boolean onEditorAction(TextView view, int keyId, KeyEvent event) {
		owner.loginButton.performClick();			
		return true;
	}
    SubmitEditorListener(AccountView owner) {
		super();
		this.owner = owner;
	}
	final AccountView	owner;
}
