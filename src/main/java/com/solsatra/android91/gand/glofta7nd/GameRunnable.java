/*
 * Wraps GLGame.runDeferred in a Runnable so the call can be posted or scheduled.
 */
package com.solsatra.android91.gand.glofta7nd;

final class GameRunnable implements Runnable 
{ 
	final GLGame gs;
	GameRunnable (GLGame gs) {
		this.gs = gs;
	}
	
	@Override
	public void run() { gs.runDeferred();	}
}
