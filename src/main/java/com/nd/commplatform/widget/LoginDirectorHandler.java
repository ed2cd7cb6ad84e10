/*
 * Advances the login animation on each message: it bumps the view's loop count, shows completion
 * once login is done, takes the timeout path once the count passes five, and otherwise plays the
 * next frame.
 */
package com.nd.commplatform.widget;

import android.os.Handler;
import android.os.Message;

/**登录动画播放Handler */
final class LoginDirectorHandler extends Handler {
	final NdLoginDirectorView	view;
	
	private LoginDirectorHandler(NdLoginDirectorView view) {
		this.view = view;
	}
	
	LoginDirectorHandler(NdLoginDirectorView view, byte marker) {
		this(view);
	}
	
	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		
		view.loopCount++;
		if (NdLoginDirectorView.isLoginComplete(view)) {
		    view.showLoginComplete();
		}else {
		    if (view.loopCount > 5) {
		        NdLoginDirectorView.handleLoopTimeout(view);
		    }else {
		        view.playNextFrame();
		    }
		}
	}
}
