/*
 * Wraps GLGame.resumeNative in a Runnable so the call can be posted or scheduled.
 */
package com.solsatra.android91.gand.glofta7nd;

final class GameResumeRunnable implements Runnable { 
	final GLGame g;
	GameResumeRunnable(GLGame g) {
		this.g = g;
	} 
	@Override
	public void run() { 
		g.resumeNative(); 
	}
}
