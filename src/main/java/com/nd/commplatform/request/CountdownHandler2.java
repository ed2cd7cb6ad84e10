/*
 * Handler for messages whose what equals WHAT_COUNTDOWN: it decrements the owner's stepState first
 * and then passes the new value to updateCountdown, so 60 becomes 59 before the call. Other
 * messages are ignored.
 */
package com.nd.commplatform.request;

import android.os.Handler;
import android.os.Message;

final class CountdownHandler2 extends Handler {
	
	private CountdownHandler2(AccountRegisterContent content) {
		owner = content;
	}
	
	public final void handleMessage(Message msg) {
		if (msg.what == WHAT_COUNTDOWN) {
			AccountRegisterContent.updateCountdown(owner, --owner.stepState);
		}
	}

	final AccountRegisterContent owner;
	
	public static final int WHAT_COUNTDOWN = 31314341;
}
