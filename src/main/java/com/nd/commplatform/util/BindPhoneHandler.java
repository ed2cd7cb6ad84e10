/*
 * Handles messages posted by ND2BindPhoneBroadReceiver. Codes 1 and 2 do nothing here. Code 3, the
 * delayed timeout, unregisters the receiver and, unless the callback has been cancelled, reports
 * -2 with -1 to it.
 */
package com.nd.commplatform.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class BindPhoneHandler extends Handler {
	final ND2BindPhoneBroadReceiver receiver;

	BindPhoneHandler(ND2BindPhoneBroadReceiver receiver, Looper looper) {
		super(looper);
		this.receiver = receiver;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		int what = msg.what;
		switch (what) {
		case 1:
		case 2:
		case 3: {
			// Only the timeout message reports a failure
			if (3 == what) {
				receiver.unregisterSelf();
				if (!receiver.callback.isCancelled()) {
					receiver.callback.onResult(-2, Integer.valueOf(-1));
				}
			}
		}
		}
	}
}
