/*
 * Handles message 100 by hiding the bottom bar's message view, then telling its listener, when one
 * is set, that the message is hidden.
 */
package com.nd.commplatform.widget;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**底部栏--默认隐藏消息Handler */
final class BottomBarHandler extends Handler {
	final NdBottomBar	bar;
	
	BottomBarHandler(NdBottomBar bar) {
		this.bar = bar;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 100:
			//隐藏掉消息栏
			bar.messageView.setVisibility(View.INVISIBLE);
			if (null != bar.messageListener) {
				bar.messageListener.onMessageVisibilityChanged(false);
			}
			break;
		// Other message codes are ignored.
		default:
			break;
		}
	}
}
