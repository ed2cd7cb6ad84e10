/*
 * Runnable that, when run, calls AccountController.access$6400 on the host of its
 * ViewClickListener.
 */
package com.nd.commplatform.request;

final class ViewRestoreTask implements Runnable {

	final ViewClickListener owner;

	ViewRestoreTask(ViewClickListener listener) {
		this.owner = listener;
	}

	@Override
	public final void run() {
		AccountController.access$6400(this.owner.host);
	}

}
