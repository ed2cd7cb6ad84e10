/*
 * Shows the loading indicator, flags it to be shown again on resume, and starts the nd
 * commplatform login. NdLoginProcessListener then undoes both flags.
 */
package com.solsatra.android91.gand.glofta7nd;

import com.solsatra.android91.gand.glofta7nd.GLUtils.SUtils;
import com.solsatra.glf.GL2JNIActivity;
import com.nd.commplatform.NdCommplatform;

final class NdLoginRunnable implements Runnable { 
	@Override
	public void run() 
	{ 
	GL2JNIActivity.showLoading(); GL2JNIActivity.showLoadingOnResume = true; NdCommplatform.getInstance().ndLogin(SUtils.getContext().getApplicationContext(), new NdLoginProcessListener(this)); 
	} }
