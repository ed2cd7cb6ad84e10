package com.solsatra.android91.gand.glofta7nd;

import com.nd.commplatform.NdCommplatform;
import com.nd.commplatform.NdMiscCallbackListener;

/**
 * Told when the player changes account: the account centre's switch signs out and closes the platform first, and the
 * game's sign-in starts again. The user centre's logout tells it still signed in and opens the sign-in itself.
 */
final class NdSwitchAccountListener implements NdMiscCallbackListener.OnSwitchAccountListener {
	@Override
	public void onSwitchAccountChanged() {
		if (!NdCommplatform.isLogined()) {
			new NdLoginRunnable().run();
		}
	}
}
