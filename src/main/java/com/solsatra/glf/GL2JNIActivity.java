/*
 * Hosts a native game. initGame loads the JNI library, sets per-device flags from Build.DEVICE,
 * prepares sensor listeners and calls GL2JNILib.init once. GL2JNILib's static helpers reach this
 * activity through the static instance field, and GL2JNILib.createView assigns glView; pause,
 * resume and rendering only touch the view and sensors once glView is set. Screen touches go to
 * native code as touchEvent calls, while touchpad events become virtual key presses passed to
 * onVirtualKey, which does nothing unless overridden. Destroying the task-root instance kills the
 * process.
 */
package com.solsatra.glf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.view.Display;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewParent;
import android.view.WindowManager;

import java.lang.reflect.Method;

import com.solsatra.android91.gand.glofta7nd.GLGame;

public class GL2JNIActivity extends Activity
{
	public static boolean stateFlag = false;
	public static long lastTouchTime = 0L;
	/**
	 * Set in onCreate and initGame. GL2JNILib's static helpers dereference it, so an activity must
	 * have been created before they run.
	 */
	public static GL2JNIActivity instance = null;
	public static String statusText = "";
	public static String extraData = "";
	public static boolean libraryLoaded = false;
	public static int requestCode = 0;
	public static boolean pyramidFix = false;
	public static boolean e160lFix = false;
	/**
	 * When true, every onResume shows a loading dialog, and onPause hides it.
	 */
	public static boolean showLoadingOnResume = false;
	public static int displayRotation;
	/**
	 * hideLoading cancels this dialog and clears the field, so a second call does nothing.
	 */
	private static ProgressDialog loadingDialog;
	private OrientationEventListener orientationListener;
	private SensorEventListener accelListener;
	private SensorEventListener gyroListener;
	private SensorManager sensorManager;
	private Sensor accelSensor;
	private Sensor gyroSensor;
	/**
	 * Set in onCreate by probing MotionEvent.getSource; while it is false, onTouchEvent skips the
	 * touchpad path entirely.
	 */
	private boolean sourceSupported = false;
	/**
	 * Touchpad geometry in pixels, used by onTouchEvent: a zoneWidth by zoneHeight area at the
	 * left edge and another at the right edge of a screenWidth-wide pad. With 966 and 360, the
	 * right zone starts after x = 606.
	 */
	int screenWidth = 966;
	int screenHeight = 360;
	int zoneWidth = 360;
	int zoneHeight = 360;
	/**
	 * onTouchEvent resets lastEventTime, the four pointer ids and the start coordinates only on a
	 * release inside the right zone.
	 */
	long lastEventTime = 0L;
	int pointer1Id = -1;
	int pointer2Id = -1;
	int pointer3Id = -1;
	int pointer4Id = -1;
	float startX = 0.0F;
	float startY = 0.0F;
	int lastX1 = -1;
	int lastY1 = -1;
	int lastX2 = -1;
	int lastY2 = -1;
	float lastGyroX = 0.0F;
	float lastGyroY = 0.0F;
	/**
	 * Becomes true once native code accepts the touchpad-as-pointer request. Until then onCreate,
	 * onConfigurationChanged, onTouchEvent and onUserInteraction call enableTouchpadPointer again.
	 */
	public boolean touchpadPointer = false;
	public boolean gyroSupported = false;
	/**
	 * Guards GL2JNILib.init so that initGame and onConfigurationChanged call it at most once per
	 * instance.
	 */
	public boolean initDone = false;
	public GL2JNIView glView;
	/**
	 * Library that initGame loads; setLibName must run before initGame for a different name to
	 * take effect.
	 */
	String libName = "gl2jni";
	/**
	 * Last value passed to setSensorsEnabled; on resume it decides whether the accelerometer
	 * listener is registered again.
	 */
	private boolean gyroEnabled;
	
	private static int adjustPosX(int pos)
	{
		return pos;
	}
	
	private static int adjustPosY(int pos)
	{
		return pos;
	}
	
	private void updateDisplayRotation()
	{
		WindowManager windowManager = (WindowManager)getSystemService("window");
		Display display = windowManager.getDefaultDisplay();
		displayRotation = display.getRotation();
	}
	
	/**
	 * Always unregisters first, so repeated calls never register the listener twice, and registers
	 * again only when asked. Does nothing until initGame has set sensorManager.
	 */
	private void registerAccelerometer(boolean register)
	{
		if (this.sensorManager != null)
		{
			this.sensorManager.unregisterListener(this.accelListener);
			if (register) {
				this.sensorManager.registerListener(this.accelListener, this.accelSensor, 1);
			}
		}
	}
	
	/**
	 * Used by onPause and onResume. Resume restores the accelerometer only if setSensorsEnabled
	 * last enabled it, but re-registers the gyroscope whenever it is supported.
	 */
	private void setSensorsActive(boolean active)
	{
		if (active)
		{
			this.registerAccelerometer(this.gyroEnabled);
			this.registerGyroscope(true);
		}
		else
		{
			this.registerAccelerometer(false);
			this.registerGyroscope(false);
		}
	}
	
	/**
	 * Skipped entirely unless initGame found a usable gyroscope; otherwise gyroListener is null.
	 */
	private void registerGyroscope(boolean register)
	{
		if (this.gyroSupported)
		{
			this.sensorManager.unregisterListener(this.gyroListener);
			if (register) {
				this.sensorManager.registerListener(this.gyroListener, this.gyroSensor, 1);
			}
		}
	}
	
	/**
	 * Acts only for one manufacturer string and two device-name prefixes. It passes the parent of
	 * the window's root view to native code and stores whether native code accepted it. An
	 * exception leaves touchpadPointer false, so a later call tries again.
	 */
	private void enableTouchpadPointer(boolean enable)
	{
		String manufacturer = Build.MANUFACTURER;
		String device = Build.DEVICE;
		if ((manufacturer.equals("Sony Ericsson")) && ((device.startsWith("R800")) || (device.startsWith("SO-01D"))))
		{
			try
			{
				View rootView = getWindow().getDecorView().getRootView();
				if (rootView != null)
				{
					ViewParent parent = rootView.getParent();
					if (parent != null)
					{
						this.touchpadPointer = GL2JNILib.processTouchpadAsPointer(0, parent, true);
						boolean result = this.touchpadPointer;
					}
				}
			}
			catch (Exception e) {}
		}
	}
	
	public static void hideLoading()
	{
		if (loadingDialog != null)
		{
			loadingDialog.cancel();
			loadingDialog = null;
		}
	}
	
	private static void setResourcePath(String path)
	{
		GL2JNILib.setResourcePath(path);
	}
	
	/**
	 * Needs instance to be set, because the dialog is built on it. The dialog cannot be cancelled
	 * by the user, so only hideLoading closes it.
	 */
	public static void showLoading()
	{
		loadingDialog = new ProgressDialog(instance);
		loadingDialog.setMessage("正在加载...");
		loadingDialog.setIndeterminate(true);
		loadingDialog.setCancelable(false);
		loadingDialog.show();
	}
	
	/**
	 * Must run before the sensor methods have anything to register and before any native call,
	 * because it loads the library first.
	 */
	protected void initGame()
	{
		instance = this;
		WindowManager windowManager;
		if (this.libName != "")
		{
			System.loadLibrary(this.libName);
			libraryLoaded = true;
		}
		windowManager = (WindowManager)getSystemService("window");
		Display display = windowManager.getDefaultDisplay();
		displayRotation = display.getRotation();
		setRequestedOrientation(0);
		String device = Build.DEVICE;
		// Buffer swapping through the view stays on unless the device name contains one of the
		// listed substrings.
		if ((!device.contains("P1000")) && (!device.contains("p1000")) && (!device.contains("P1010")) && (!device.contains("p1010")) && (!device.contains("picasso")) && (!device.contains("TF101")) && (!device.contains("TF201")) && (!device.contains("7300")) && (!device.contains("7500")) && (!device.contains("7510")) && (!device.contains("nbx03")) && (!device.contains("Indigo")) && (!device.contains("endeav")) && (!device.contains("9103")) && (!device.contains("9100G")) && (!device.toUpperCase().contains("VANGOGH")) && (!device.contains("crespo")) && (!device.contains("maguro")) && (!device.contains("I9250")) && ((!device.contains("NEXUS")) || (!device.contains("PRIME"))) && (!device.contains("maguro"))) {
			GL2JNILib.useViewSwap = true;
		} else {
			GL2JNILib.useViewSwap = false;
		}
		// These fixes apply only when the device name matches and the platform is exactly the
		// stated API level; for example, pyramidFix needs SDK_INT 15.
		if ((device.contains("SGH-I997")) && (Build.VERSION.SDK_INT == 8)) {
			GL2JNILib.legacySamsungFix = true;
		}
		if ((device.contains("pyramid")) && (Build.VERSION.SDK_INT == 15)) {
			pyramidFix = true;
		}
		this.sensorManager = ((SensorManager)getSystemService("sensor"));
		this.accelSensor = this.sensorManager.getDefaultSensor(1);
		this.gyroSensor = this.sensorManager.getDefaultSensor(4);
		if (device.contains("E160L")) {
			e160lFix = true;
		}
		// Gyroscope use needs a gyroscope sensor and a device name free of every listed substring.
		// Because matching is by substring, short entries such as "180" exclude any device name
		// that contains those digits.
		if ((this.gyroSensor != null) && (!device.contains("P1000")) && (!device.contains("P1010")) && (!device.contains("E160")) && (!device.contains("endeavoru")) && (!device.contains("blaze")) && (!device.contains("997")) && (!device.contains("840")) && (!device.contains("i997 ")) && (!device.contains("990")) && (!device.contains("evita")) && (!device.contains("01D")) && (!device.contains("7500")) && (!device.contains("849")) && (!device.contains("717")) && (!device.contains("z609")) && (!device.contains("Z609")) && (!device.contains("fleming")) && (!device.contains("Fleming")) && (!device.contains("FLEMING")) && (!device.contains("XT910")) && (!device.contains("xt910")) && (!device.contains("RAZR")) && (!device.contains("razr")) && (!device.contains("Spyder")) && (!device.contains("SPYDER")) && (!device.contains("spyder")) && (!device.contains("z617")) && (!device.contains("Z617")) && (!device.contains("PASTEUR")) && (!device.contains("pasteur")) && (!device.contains("grouper")) && (!device.contains("nexus 7")) && (!device.contains("NEXUS 7")) && (!device.contains("R530")) && (!device.contains("flyer")) && (!device.contains("FLYER")) && (!device.contains("P930")) && (!device.contains("p930")) && (!device.contains("d2vzw")) && (!device.contains("d2usc")) && (!device.contains("M190S")) && (!device.contains("A760S")) && (!device.contains("9020A")) && (!device.contains("XOOM")) && (!device.contains("MZ600")) && (!device.contains("d1lsk")) && (!device.contains("SU660")) && (!device.contains("su660")) && (!device.contains("Su660")) && (!device.contains("987")) && (!device.contains("847")) && (!device.contains("6200")) && (!device.contains("I800")) && (!device.contains("180")) && (!device.contains("M190"))) {
			this.gyroSupported = true;
		} else {
			this.gyroSupported = false;
		}
		// The orientation listener is created only on API level 9 and above; below that the field
		// stays null.
		if (Build.VERSION.SDK_INT >= 9) {
			this.orientationListener = new AccountManager(this, this);
		}
		this.accelListener = new SensorHandler(this);
		if (this.gyroSupported) {
			this.gyroListener = new SensorHandler(this);
		} else {
			this.gyroListener = null;
		}
		// setGyrosEnabled is sent right after the one native init, carrying the result of the
		// device check above.
		if (!this.initDone)
		{
			GL2JNILib.init();
			this.initDone = true;
			GL2JNILib.setGyrosEnabled(this.gyroSupported);
		}
	}
	
	protected void onVirtualKey(int keyCode, boolean released) {}
	
	public final void setLibName(String libName)
	{
		this.libName = libName;
	}
	
	/**
	 * Called from GL2JNILib.enableAccelerometer. It toggles both sensors at once and records the
	 * choice so that onResume can restore the accelerometer.
	 */
	public final void setSensorsEnabled(boolean enabled)
	{
		this.registerAccelerometer(enabled);
		this.registerGyroscope(enabled);
		this.gyroEnabled = enabled;
	}
	
	/**
	 * Looks up an installer activity by name in the app's own package; if its static sbStarted
	 * field can be read and is true, nothing starts. A missing class returns false without
	 * logging, and the installer's result comes back with request code 0.
	 */
	public final boolean launchInstaller()
	{
		boolean launched = false;
		try
		{
			String className = getPackageName() + ".installer.GameInstaller";
			Class installerClass = Class.forName(className);
			boolean started = false;
			try
			{
				started = installerClass.getField("sbStarted").getBoolean(null);
			}
			catch (Exception e)
			{
				;
			}
			if (!started)
			{
				Intent intent = new Intent();
				intent.setClassName(getPackageName(), className);
				intent.setFlags(65536);
				startActivityForResult(intent, 0);
				launched = true;
			}
		}
		catch (ClassNotFoundException e) {}catch (Throwable e)
		{
			e.printStackTrace();
		}
		return launched;
	}
	
	/**
	 * glView must already exist; GL2JNILib's swap callbacks reach the view through this method.
	 */
	public final void renderFrame()
	{
		this.glView.swapBuffers();
	}
	
	@Override
	public void onConfigurationChanged(Configuration configuration)
	{
		super.onConfigurationChanged(configuration);
		// Covers a library that was loaded before init had run; without libraryLoaded set, the
		// native call would have no library behind it.
		if ((!this.initDone) && (libraryLoaded))
		{
			GL2JNILib.init();
			this.initDone = true;
		}
		GLGame.isDeviceOpened();
		if (!this.touchpadPointer)
		{
			this.enableTouchpadPointer(true);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		Intent intent;
		// A non-root instance started from the launcher finishes at once, so a second launcher tap
		// returns to the running task instead of stacking another copy.
		if (!isTaskRoot())
		{
			intent = getIntent();
			String action = intent.getAction();
			if ((intent.hasCategory("android.intent.category.LAUNCHER")) && (action != null) && (action.equals("android.intent.action.MAIN")))
			{
				finish();
				return;
			}
		}
		instance = this;
		// Probe whether MotionEvent.getSource() is available on this platform
		try
		{
			MotionEvent probe = MotionEvent.obtain(1L, 1L, 0, 0.0F, 0.0F, 0);
			int source = probe.getSource();
			this.sourceSupported = true;
		}
		catch (LinkageError e)
		{
			this.sourceSupported = false;
		}
		if (!this.touchpadPointer) {
			this.enableTouchpadPointer(true);
		}
	}
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Only the task root tears down the whole process, native state included; other instances
		// just end.
		if (isTaskRoot())
		{
			android.os.Process.killProcess(android.os.Process.myPid());
			System.exit(0);
		}
	}
	
	@Override
	protected void onNewIntent(Intent intent)
	{
		try
		{
			// Push-notification handling is optional: the helper is looked up by name, and a
			// missing class is ignored.
			Class utilsClass = Class.forName(getPackageName() + ".PushNotification.C2DMAndroidUtils");
			Method method = utilsClass.getMethod("onNewIntent", new Class[] { Intent.class });
			method.invoke(null, new Object[] { intent });
		}
		catch (ClassNotFoundException e) {}catch (Throwable e)
		{
			e.printStackTrace();
		}
	}
	
	@Override
	protected void onPause()
	{
		super.onPause();
		hideLoading();
		if (this.glView != null)
		{
			// The view pauses before the sensors are dropped; onResume restores them in reverse
			// order, sensors first.
			this.glView.onPauseView();
			this.setSensorsActive(false);
		}
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		if (showLoadingOnResume) {
			showLoading();
		}
		if (this.glView != null)
		{
			this.setSensorsActive(true);
			this.glView.onResumeView();
		}
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		// The low byte holds the action code and the next byte the index of the pointer it
		// concerns. For example, action 0x0105 is code 5 for pointer index 1.
		int action = event.getAction();
		int actionCode = action & 0xFF;
		int pointerCount = event.getPointerCount();
		int pointerIndex = (action & 0xFF00) >> 8;
		long eventTime = event.getEventTime();
		float eventX = event.getX(pointerIndex);
		float eventY = event.getY(pointerIndex);
		int touchCount = event.getPointerCount();
		if (this.sourceSupported)
		{
			if (!this.touchpadPointer) {
				this.enableTouchpadPointer(true);
			}
			// 1048584 is InputDevice.SOURCE_TOUCHPAD
			if (1048584 == event.getSource()) {
				// Touchpad events never reach native touchEvent: each one is consumed here and
				// turned into onVirtualKey calls by zone.
				switch (actionCode)
				{
					case 0:
					case 5:
						try
						{
							int pointerId = event.getPointerId(pointerIndex);
							int x = (int)event.getX(pointerIndex);
							int y = (int)event.getY(pointerIndex);
							// A press sends no keys; keys go out only on move and release.
							if ((x > 0) && (x < this.zoneWidth) && (y > 0))
							{
								int zoneBottom = this.zoneHeight;
							}
							if ((x > this.screenWidth - this.zoneWidth) && (x <= this.screenWidth) && (y >= 0))
							{
								int zoneBottom = this.zoneHeight;
							}
						}
						catch (Exception e) {}
						break;
					default:
						break;
					case 2:
						// On a move, each pointer is classified. The left half of the left zone
						// presses 21 and releases 22, the right half does the reverse, the right
						// zone presses 103, and anywhere else releases all three. With zoneWidth
						// 360, x = 200 falls in the right half.
						for (int index = 0; index < touchCount; index++) {
							try
							{
								int pointerId = event.getPointerId(index);
								int x = (int)event.getX(index);
								int y = (int)event.getY(index);
								if ((x > 0) && (x < this.zoneWidth) && (y > 0) && (y < this.zoneHeight))
								{
									if ((x > 0) && (x < this.zoneWidth / 2))
									{
										onVirtualKey(21, false);
										onVirtualKey(22, true);
									}
									else if ((x >= this.zoneWidth / 2) && (x < this.zoneWidth))
									{
										onVirtualKey(22, false);
										onVirtualKey(21, true);
									}
								}
								else if ((x > this.screenWidth - this.zoneWidth) && (x < this.screenWidth) && (y > 0) && (y < this.zoneHeight))
								{
									onVirtualKey(103, false);
								}
								else
								{
									onVirtualKey(21, true);
									onVirtualKey(22, true);
									onVirtualKey(103, true);
								}
							}
							catch (Exception e) {}
						}
						return true;
					case 1:
					case 6:
						try
						{
							int pointerId = event.getPointerId(pointerIndex);
							int x = (int)event.getX(pointerIndex);
							int y = (int)event.getY(pointerIndex);
							// A release in the left zone releases the key for that half. A release
							// in the right zone releases 103 and clears the tracked pointer state.
							if ((x > 0) && (x < this.zoneWidth) && (y > 0) && (y < this.zoneHeight))
							{
								if ((x > 0) && (x < this.zoneWidth / 2)) {
									onVirtualKey(21, true);
								} else if ((x >= this.zoneWidth / 2) && (x < this.zoneWidth)) {
									onVirtualKey(22, true);
								}
							}
							if ((x > this.screenWidth - this.zoneWidth) && (x <= this.screenWidth) && (y >= 0) && (y < this.zoneHeight))
							{
								onVirtualKey(103, true);
								this.lastEventTime = 0L;
								this.pointer1Id = -1;
								this.pointer2Id = -1;
								this.pointer3Id = -1;
								this.pointer4Id = -1;
								this.startX = 0.0F;
								this.startY = 0.0F;
							}
						}
						catch (Exception e) {}
						break;
				}
				return true;
			}
		}
		// For non-touchpad input, down and pointer-down send type 1, a move sends type 2 for every
		// pointer, and up and pointer-up send type 0. Cancel and any other action send nothing.
		switch (actionCode)
		{
			case 0:
				GL2JNILib.touchEvent(1, (int)event.getX(pointerIndex), (int)event.getY(pointerIndex), event.getPointerId(pointerIndex));
				break;
			case 5:
				GL2JNILib.touchEvent(1, (int)event.getX(pointerIndex), (int)event.getY(pointerIndex), event.getPointerId(pointerIndex));
				break;
			case 2:
				for (int index = 0; index < pointerCount; index++) {
					GL2JNILib.touchEvent(2, (int)event.getX(index), (int)event.getY(index), event.getPointerId(index));
				}
				break;
			case 1:
				GL2JNILib.touchEvent(0, (int)event.getX(pointerIndex), (int)event.getY(pointerIndex), event.getPointerId(pointerIndex));
				break;
			case 6:
				GL2JNILib.touchEvent(0, (int)event.getX(pointerIndex), (int)event.getY(pointerIndex), event.getPointerId(pointerIndex));
				break;
			case 3:
			case 4:
		}
		// Every event is reported as handled.
		return true;
	}
	
	@Override
	public void onUserInteraction()
	{
		super.onUserInteraction();
		// Each user interaction retries the touchpad setup until native code accepts it.
		if (!this.touchpadPointer) {
			this.enableTouchpadPointer(true);
		}
	}
}
