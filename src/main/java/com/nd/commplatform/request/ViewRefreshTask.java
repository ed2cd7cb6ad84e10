/*
 * Runnable that, when run, calls AccountController.access$6300 on the host of its
 * ViewClickListener.
 */
package com.nd.commplatform.request;

final class ViewRefreshTask implements Runnable {

	final ViewClickListener owner;

	ViewRefreshTask(ViewClickListener listener) {
		this.owner = listener;
	}

	@Override
	public final void run() {
		AccountController.access$6300(this.owner.host);
	}

}
