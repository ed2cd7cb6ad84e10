/*
 * Handles the end of the nd commplatform login started by NdLoginRunnable. Only code 0 enters the
 * platform. In every case it then hides the loading indicator and clears showLoadingOnResume, and
 * it shows a short network-failure toast when IsWifiOr3GEnabled returns 0.
 */
package com.solsatra.android91.gand.glofta7nd;

import android.widget.Toast;

import com.solsatra.android91.gand.glofta7nd.GLUtils.SUtils;
import com.solsatra.glf.GL2JNIActivity;
import com.nd.commplatform.NdCommplatform;
import com.nd.commplatform.NdMiscCallbackListener;

final class NdLoginProcessListener implements NdMiscCallbackListener.OnLoginProcessListener { 
	
	final NdLoginRunnable runnable;
	NdLoginProcessListener(NdLoginRunnable runnable) {
		this.runnable = runnable;
	}
	
	@Override
	public void onLoginProcessFinished(int code) { 
	if (code == 0) NdCommplatform.getInstance().ndEnterPlatform(0, SUtils.getContext().getApplicationContext()); GL2JNIActivity.hideLoading(); GL2JNIActivity.showLoadingOnResume = false; 
	if (GLGame.IsWifiOr3GEnabled() == 0) 
	Toast.makeText(SUtils.getContext().getApplicationContext(), R.string.nd3_sdk_error_network_fail, 0).show(); 
	} }
