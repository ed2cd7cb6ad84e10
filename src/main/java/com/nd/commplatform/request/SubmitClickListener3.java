/*
 * Starts an account check from the submit page. It disables the clicked button, turns on loading,
 * wraps the typed text in a SubmitResultCallback stored on the page, shows step 0 with that
 * callback, and then calls verifyAccount.
 */
package com.nd.commplatform.request;

import android.view.View;

final class SubmitClickListener3 implements View.OnClickListener {

	SubmitClickListener3(SubmitPage tmp) {
		owner = tmp;
	}

	@Override
	public final void onClick(View view) {
		view.setEnabled(false);
		owner.setLoading(true);
		String userId = owner.input.getText().toString();
		owner.callback = new SubmitResultCallback(this, view, userId);
		owner.showStep(0, owner.callback);
		ImageLoader.getSession().verifyAccount(userId, owner.getContext(), owner.callback);
	}

	final SubmitPage owner;
}
