/*
 * Starts the game activity through Start.startGame under Robolectric and checks, through the text
 * log that EngineProbe.log() returns (one engine call per line), that start-up, touch and sensor
 * input, the lock-screen resume and the keyboard overlay reach the engine. Each test gets a fresh
 * activity, and the installer's static state is reset before it. In some tests the log is read and
 * discarded just before the step under test, so that the following read is checked against that
 * step alone.
 */
package com.solsatra.android91.gand.glofta7nd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;

import com.solsatra.android91.gand.glofta7nd.installer.GameInstaller;
import com.solsatra.glf.EngineProbe;
import com.solsatra.glf.GL2JNILib;
import com.solsatra.glf.GL2JNIView;

import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;

@RunWith(RobolectricTestRunner.class)
public class GLGameTest
{
	private GLGame game;

	@Before
	public void start()
	{
		SensorManager sensors = (SensorManager)RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		// The accelerometer is registered before the game starts, so getDefaultSensor finds one
		// later.
		shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		// a new run: the installer has not run yet
		GameInstaller.sbStarted = false;
		GameInstaller.sd_folder = null;
		game = Start.startGame();
	}

	@Test
	public void startBringsUpTheEngineAndItsView()
	{
		assertSame(game, GLGame.instance2);
		// the engine starts once the installer has named the data folder
		assertTrue(GameInstaller.sbStarted);
		String log = EngineProbe.log();
		// init must be followed directly by setPaths with the folder the installer chose, so the
		// path is set before any other engine call.
		assertTrue(log, log.contains("init\nsetPaths " + GameInstaller.sd_folder + "\n"));
		ViewGroup content = game.findViewById(android.R.id.content);
		// The content view holds the GL view first and the text-field overlay second, and the
		// overlay stays hidden until a keyboard is asked for.
		assertTrue(content.getChildAt(0) instanceof GL2JNIView);
		assertSame(GLGame.textFieldLayout, content.getChildAt(1));
		assertEquals(View.GONE, GLGame.textFieldLayout.getVisibility());
	}

	@Test
	public void touchAndSensorInputReachTheEngine()
	{
		long now = SystemClock.uptimeMillis();
		game.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 120, 80, 0));
		game.dispatchTouchEvent(MotionEvent.obtain(now, now + 5, MotionEvent.ACTION_UP, 130, 90, 0));
		// Accelerometer forwarding is enabled before the event is sent.
		GL2JNILib.enableAccelerometer(true, 1.0F);
		SensorManager sensors = (SensorManager)game.getSystemService(Context.SENSOR_SERVICE);
		Sensor accelerometer = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		SensorEvent event = SensorEventBuilder.newBuilder(accelerometer, new float[] { 1.0F, 2.0F, 9.5F }).build();
		shadowOf(sensors).sendSensorEventToListeners(event);
		String log = EngineProbe.log();
		// A touch down is logged as action 1 and a touch up as 0, with the coordinates unchanged,
		// and the accelerometer values are logged with two decimals.
		assertTrue(log, log.contains("touchEvent 1 120 80 0\ntouchEvent 0 130 90 0\naccelerometerEvent 1.00 2.00 9.50"));
	}

	@Test
	public void behindTheLockScreenTheGameWaitsForTheUser()
	{
		game.onPause();
		// Restricted input mode makes the keyguard report a locked screen, so onResume defers the
		// resume and sets needsResume.
		shadowOf((KeyguardManager)game.getSystemService(Context.KEYGUARD_SERVICE)).setinRestrictedInputMode(true);
		EngineProbe.log();
		game.onResume();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(game.needsResume);
		ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(game.getPackageName(), 1, null);
		process.importance = 100;
		// With the game's process listed at importance 100, the USER_PRESENT broadcast lets the
		// deferred resume go ahead.
		shadowOf((ActivityManager)game.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(process));
		game.sendBroadcast(new Intent("android.intent.action.USER_PRESENT"));
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(game.needsResume);
		// The resume ends with stateChanged 1 as the last engine entry.
		assertTrue(EngineProbe.log().endsWith("stateChanged 1\n"));
	}

	@Test
	public void keyboardOverlaySendsTypedTextToTheEngine()
	{
		GLGame.textField.keyboard.showWithBounds(12, false, 40, 30, 300, 50);
		// The overlay becomes visible only after the main looper runs.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, GLGame.textFieldLayout.getVisibility());
		GLGame.textField.setText("player one");
		EngineProbe.log();
		// Done sends the field's text to the engine and hides the overlay, and the keyboard keeps
		// the text afterwards.
		GLGame.textField.onEditorAction(EditorInfo.IME_ACTION_DONE);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(EngineProbe.log().contains("nativeonEditorAction player one"));
		assertEquals("player one", GLGame.textField.keyboard.getText());
		assertEquals(View.GONE, GLGame.textFieldLayout.getVisibility());
	}
}
