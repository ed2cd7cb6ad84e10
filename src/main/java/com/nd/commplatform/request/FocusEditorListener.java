/*
 * Editor action handler that moves focus to the owner's password field for any action id. It
 * returns true so the action counts as handled.
 */
package com.nd.commplatform.request;

import android.view.KeyEvent;
import android.widget.TextView;

final class FocusEditorListener implements TextView.OnEditorActionListener {
    @Override
	public final boolean onEditorAction(TextView view, int keyId, KeyEvent event) {
		owner.passwordEdit.requestFocus();
		return true;
	}
	
    FocusEditorListener(AccountView owner) {
		super();
		this.owner = owner;
	}
    
	final AccountView	owner;
}
