package com.solsatra.glf;

import android.content.Context;
import android.view.OrientationEventListener;

/**
 * Tells the engine the device's orientation in degrees as it turns.
 */
final class AccountManager extends OrientationEventListener
{
	final GL2JNIActivity activity;

	AccountManager(Context context, GL2JNIActivity activity)
	{
		super(context);
		this.activity = activity;
	}

	@Override
	public void onOrientationChanged(int orientation)
	{
		GL2JNILib.orientationChanged(orientation);
	}
}
