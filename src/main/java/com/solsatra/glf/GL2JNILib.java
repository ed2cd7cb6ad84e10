/*
 * Static bridge between native game code and Java. It declares the native entry points and offers
 * static helpers that create the view, swap buffers, switch contexts and toggle sensors on
 * GL2JNIActivity.instance, so each helper needs that instance to be set first. It also holds
 * device flags set by the activity, view settings and the resource path, and answers device checks
 * from Build values.
 */
package com.solsatra.glf;

import android.os.Build;
import android.os.Environment;
import android.view.ViewParent;

import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class GL2JNILib
{
	/**
	 * Read once in the static initializer and used by the API-level checks below.
	 */
	static int sdkVersion = 0;
	public static int bufferWidth = 16;
	public static int bufferHeight = 16;
	public static int bufferX = 0;
	public static int bufferY = 0;
	public static int bufferFlags = 0;
	public static boolean useViewSwap = true;
	public static boolean legacySamsungFix = false;
	static String resourcePath;
	static boolean orientationLocked = false;
	
	static
	{
		sdkVersion = Build.VERSION.SDK_INT;
	}
	
	public static void SetOrientationLocked(boolean locked)
	{
		orientationLocked = locked;
	}
	
	/**
	 * Swaps only while useViewSwap is set, which initGame clears for the listed devices;
	 * SwapBufferLoading swaps regardless.
	 */
	public static void SwapBuffer()
	{
		if (useViewSwap) {
			GL2JNIActivity.instance.renderFrame();
		}
	}
	
	public static void SwapBufferLoading()
	{
		GL2JNIActivity.instance.renderFrame();
	}
	
	public static native void accelerometerEvent(float x, float y, float z);
	
	public static void createView()
	{
		// The view is built on the application context and installed as the activity's content;
		// the activity's pause, resume and render paths need it.
		GL2JNIActivity.instance.glView = new GL2JNIView(GL2JNIActivity.instance.getApplication(), false);
		GL2JNIActivity.instance.setContentView(GL2JNIActivity.instance.glView);
	}
	
	public static native void destroy();
	
	/**
	 * Turns both the accelerometer and the gyroscope on or off through setSensorsEnabled.
	 */
	public static void enableAccelerometer(final boolean enabled, final float rate)
	{
		GL2JNIActivity.instance.setSensorsEnabled(enabled);
	}
	
	private static void ensurePathExists(String path)
	{
		try
		{
			new File(path).mkdirs();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	public static native int getNumExtraContext();
	
	/**
	 * Loads a class-path resource into a byte array, or returns null when the resource is missing
	 * or reading fails. Stripping one leading dot turns "./a.bin" into "/a.bin", which resolves
	 * from the class-path root, while a name without a leading slash resolves relative to this
	 * class's package.
	 */
	public static byte[] getResource(final String name)
	{
		DataInputStream stream;
		byte[] data;
		byte[] empty = null;
		try
		{
			String path;
			if (name.startsWith(".")) {
				path = name.substring(1);
			} else {
				path = name;
			}
			Class libClass = GL2JNILib.class;
			InputStream input = libClass.getResourceAsStream(path);
			if (input == null) {
				return empty;
			}
			stream = new DataInputStream(input);
			data = new byte[stream.available()];
			stream.readFully(data);
			stream.close();
		}
		catch (IOException e)
		{
			e.printStackTrace();
			data = empty;
			return data;
		}
		return data;
	}
	
	public static native void getViewSettings();
	
	public static native void gyroscopeEvent(float x, float y, float z);
	
	public static native void init();
	
	public static native void initGL();
	
	public static boolean isHTCDevice()
	{
		return Build.MANUFACTURER.contains("HTC");
	}
	
	/**
	 * True only for API levels 11 to 13.
	 */
	public static boolean isHoneycombDevice()
	{
		return (sdkVersion > 10) && (sdkVersion < 14);
	}
	
	public static boolean isIceCreamSandwich()
	{
		return sdkVersion >= 14;
	}
	
	public static boolean isSamsung_I9250()
	{
		String manufacturer = Build.MANUFACTURER;
		String device = Build.DEVICE;
		boolean result = false;
		if (manufacturer.contains("samsung")) {
			result = device.contains("maguro");
		}
		return result;
	}
	
	public static boolean isSamsung_P7100()
	{
		String manufacturer = Build.MANUFACTURER;
		String device = Build.DEVICE;
		boolean result = false;
		if (manufacturer.contains("samsung")) {
			result = device.contains("7100");
		}
		return result;
	}
	
	public static native void orientationChanged(int orientation);
	
	public static native boolean processTouchpadAsPointer(int mode, ViewParent parent, boolean enable);
	
	public static native void resize(int width, int height);
	
	/**
	 * Returns whatever glView.makeCurrent returns for the given context index.
	 */
	public static boolean setCurrentContext(final int context)
	{
		return GL2JNIActivity.instance.glView.makeCurrent(context);
	}
	
	public static native void setGyrosEnabled(boolean enabled);
	
	public static native void setNumExtraContext(int count);
	
	public static native void setPaths(String dataPath, String filesPath, String cachePath);
	
	public static void setResourcePath(String path)
	{
		resourcePath = path;
	}
	
	/**
	 * Each call replaces all five stored values.
	 */
	public static void setViewSettings(int width, int height, int x, int y, int flags)
	{
		bufferWidth = width;
		bufferHeight = height;
		bufferX = x;
		bufferY = y;
		bufferFlags = flags;
	}
	
	/**
	 * The data directory comes from the installer class's static sd_folder field when that class
	 * can be read, and that value replaces resourcePath. Otherwise resourcePath is kept, or a
	 * fixed sdcard path is used if it is null. All three directories are created before being
	 * handed to native code.
	 */
	public static void setupPaths()
	{
		Environment.getExternalStorageDirectory();
		try
		{
			Class installerClass = Class.forName(GL2JNIActivity.instance.getPackageName() + ".installer.GameInstaller");
			resourcePath = (String)installerClass.getField("sd_folder").get(null);
		}
		catch (Exception e) {}
		String dataPath = resourcePath;
		if (dataPath == null) {
			dataPath = "/sdcard/solsatra/games/glofta7nd";
		}
		String filesPath = GL2JNIActivity.instance.getFilesDir().getAbsolutePath();
		String cachePath = GL2JNIActivity.instance.getCacheDir().getAbsolutePath();
		ensurePathExists(dataPath);
		ensurePathExists(filesPath);
		ensurePathExists(cachePath);
		setPaths(dataPath, filesPath, cachePath);
	}
	
	public static native void stateChanged(boolean active);
	
	public static native void step();
	
	public static native void touchEvent(int type, int x, int y, int pointerId);
	
	/**
	 * Each generation check needs a manufacturer match plus a device-name substring; any other
	 * device yields false.
	 */
	public static boolean useGeneration0()
	{
		String manufacturer = Build.MANUFACTURER;
		String device = Build.DEVICE;
		boolean result = false;
		if (manufacturer.toLowerCase().contains("motorola")) {
			result = device.contains("cdma_shadow");
		} else if (manufacturer.contains("LGE")) {
			result = device.contains("thunderg");
		}
		return result;
	}
	
	public static boolean useGeneration1()
	{
		String manufacturer = Build.MANUFACTURER;
		String device = Build.DEVICE;
		boolean result = false;
		if ((manufacturer.toLowerCase().contains("samsung")) && ((device.contains("I9000")) || (device.contains("T959")) || (device.contains("galaxysmtd")) || (device.toLowerCase().contains("m110s")))) {
			result = true;
		} else if ((manufacturer.equals("Sony Ericsson")) && ((device.startsWith("R800")) || (device.startsWith("SO-01D")) || (device.startsWith("MT15i")))) {
			result = true;
		}
		return result;
	}
	
	public static boolean useGeneration2()
	{
		String manufacturer = Build.MANUFACTURER;
		String device = Build.DEVICE;
		boolean result = false;
		if (manufacturer.toLowerCase().contains("samsung")) {
			result = device.contains("crespo");
		}
		return result;
	}
}
