/*
 * On USER_PRESENT, uses ForegroundCheck to see whether the app is in the foreground, resumes the
 * game if GLGame needs it, then sets GLGame.created. On SCREEN_OFF it clears created, and it
 * ignores other actions.
 */
package com.solsatra.android91.gand.glofta7nd;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class UserPresenceReceiver extends BroadcastReceiver { 
	final GLGame ga;
	UserPresenceReceiver(GLGame ga) { this.ga = ga; } 
	@Override
	public void onReceive(Context context, Intent intent) 
	{ 
		String action = intent.getAction(); 
		if ("android.intent.action.USER_PRESENT".equals(action)) 
		{ 
			// If the check or the resume throws, the method returns before created is set.
			try { boolean inForeground = (Boolean) new ForegroundCheck().execute(new Context[] { context }).get(); if ((this.ga.needsResume) && (inForeground)) GLGame.resumeGame(); } 
			catch (Exception e) { return; } 
			GLGame.created = true; 
		} else { 
			if (!"android.intent.action.SCREEN_OFF".equals(action)) return; 
				GLGame.created = false; } 
		}
}
