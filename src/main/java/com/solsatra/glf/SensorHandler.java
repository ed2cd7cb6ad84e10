/*
 * Forwards accelerometer and gyroscope events to the native engine; other sensor types and
 * accuracy changes are ignored.
 */
package com.solsatra.glf;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

/**
 * Hands accelerometer and gyroscope readings to the engine.
 */
final class SensorHandler implements SensorEventListener
{
	final GL2JNIActivity activity;

	SensorHandler(GL2JNIActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {}

	@Override
	public void onSensorChanged(SensorEvent event)
	{
		// Type 1 is the accelerometer and 4 the gyroscope.
		if (event.sensor.getType() == 1) {
			GL2JNILib.accelerometerEvent(event.values[0], event.values[1], event.values[2]);
		} else if (event.sensor.getType() == 4) {
			// The gyroscope's X and Y are also kept on the activity before forwarding; Z goes only
			// to the engine.
			this.activity.lastGyroX = event.values[0];
			this.activity.lastGyroY = event.values[1];
			GL2JNILib.gyroscopeEvent(event.values[0], event.values[1], event.values[2]);
		}
	}
}
