/*
 * Ends a ChatView request. Every result stops the loading indicator, re-enables the send button
 * and hides the launcher's loading view. A nonzero code then shows an error, while code 0 reloads
 * the list.
 */
package com.nd.commplatform.request;

import com.nd.commplatform.NdCallbackListener;

final class RequestCallbackFinish extends NdCallbackListener {

	final ChatView owner;

	RequestCallbackFinish(ChatView chatview) {
		owner = chatview;
	}

	private void onRequestDone(int i) {
		owner.showLoading(false);
		owner.sendButton.setEnabled(true);
		ActivityLauncher.hideLoading();
		if (i != 0) {
			ErrorHandler.showError(this, owner.getContext(), i);
		} else {
			owner.listHelper.load();
		}
	}

	@Override
	public final void onResult(int i, Object obj) {
		owner.showLoading(false);
		owner.sendButton.setEnabled(true);
		ActivityLauncher.hideLoading();
		if (i != 0) {
			ErrorHandler.showError(this, owner.getContext(), i);
		} else {
			owner.listHelper.load();
		}
	}
}
