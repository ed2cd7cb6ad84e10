package com.solsatra.android91.gand.glofta7nd;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.nd.commplatform.NdCommplatform;
import com.nd.commplatform.NdMiscCallbackListener;
import com.nd.commplatform.entry.NdAppInfo;
import com.solsatra.android91.gand.glofta7nd.GLUtils.SUtils;
import com.solsatra.android91.gand.glofta7nd.PushNotification.C2DMAndroidUtils;
import com.solsatra.glf.GL2JNIActivity;
import com.solsatra.glf.GL2JNILib;

/**
 * The main game activity. It starts the engine (once a run after the installer has returned),
 * keeps the text field the engine's keyboard writes into above the game view, and holds the game
 * back while the screen is locked.
 */
public class GLGame extends GL2JNIActivity
{
	public static GLGame instance2;
	public static gEditText textField;
	public static RelativeLayout textFieldLayout;
	public static boolean created = false;
	public static int callState = 0;
	public static String phoneInfo = "";
	public View inputView;
	public boolean needsResume = false;
	private UserPresenceReceiver presenceReceiver;
	private PhoneStateListener callStateListener;

	public static native void nativeInit();

	public static native void nativeonEditorAction(String text);

	public static Activity getActivityContext()
	{
		return instance2;
	}

	/**
	 * 1 when a Wi-Fi or mobile network is connected, else 0.
	 */
	public static int IsWifiOr3GEnabled()
	{
		ConnectivityManager manager = (ConnectivityManager)SUtils.getContext().getSystemService("connectivity");
		NetworkInfo wifi = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		NetworkInfo mobile = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		if (((wifi != null) && (wifi.isConnected())) || ((mobile != null) && (mobile.isConnected()))) {
			return 1;
		}
		return 0;
	}

	/**
	 * Keeps the phone's maker and model, which the engine reads back when it initialises.
	 */
	public static void GetPhoneInfo()
	{
		phoneInfo = Build.MANUFACTURER + "_" + Build.MODEL;
	}

	/**
	 * True while a hardware keyboard is open.
	 */
	public static boolean isDeviceOpened()
	{
		return instance2.getResources().getConfiguration().hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_NO;
	}

	/**
	 * Resumes the game on the UI thread once the user is back past the lock screen.
	 */
	public static void resumeGame()
	{
		instance2.runOnUiThread(new GameResumeRunnable(instance2));
	}

	void resumeNative()
	{
		this.needsResume = false;
		GL2JNILib.stateChanged(true);
	}

	/**
	 * Resumes the engine once the window is back, unless the lock screen is still up: then
	 * UserPresenceReceiver resumes it when the user is present.
	 */
	void runDeferred()
	{
		if (((KeyguardManager)getSystemService("keyguard")).inKeyguardRestrictedInputMode()) {
			this.needsResume = true;
		} else {
			resumeNative();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		if (isFinishing()) {
			return;
		}
		instance2 = this;
		SUtils.setContext(this);
		C2DMAndroidUtils.init(this);
		IntentFilter filter = new IntentFilter("android.intent.action.USER_PRESENT");
		filter.addAction("android.intent.action.SCREEN_OFF");
		this.presenceReceiver = new UserPresenceReceiver(this);
		registerReceiver(this.presenceReceiver, filter);
		this.callStateListener = new CallStateListener(this);
		((TelephonyManager)getSystemService("phone")).listen(this.callStateListener, PhoneStateListener.LISTEN_CALL_STATE);
		// The installer names the data folder the engine reads and starts the usage tracking; once
		// per run the game starts after it has returned (onActivityResult).
		if (!launchInstaller()) {
			startGame();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 0) {
			startGame();
		}
	}

	private void startGame()
	{
		initGame();
		// The platform SDK starts landscape, as the game, with the game's app id from the settings; the version check's
		// callback closes the game once the user starts the download of an update.
		NdAppInfo appInfo = new NdAppInfo();
		appInfo.setAppId(Integer.parseInt(getString(R.string.nd_app_id)));
		appInfo.setPackageName(getPackageName());
		appInfo.setContext(this);
		NdCommplatform.initial(NdCommplatform.ORIENTATION_LANDSCAPE, appInfo);
		NdCommplatform.ndAppVersionUpdate(this, new NdCallbackHandler(this));
		// Once the game is up the player signs in to the platform; the platform opens after it.
		new Handler().post(new NdLoginRunnable());
		// A switch of account leaves the player signed out: the game signs in again.
		NdMiscCallbackListener.setOnSwitchAccountListener(new NdSwitchAccountListener());
		// The text field the engine's keyboard writes into lies hidden over the game view.
		textFieldLayout = new RelativeLayout(this);
		textField = new gEditText(this);
		textField.setKeyboard(new Keyboard());
		textField.setOnEditorActionListener(new ImeEditorActionListener(this));
		textField.setOnKeyListener(new ImeKeyListener(this));
		textField.setOnFocusChangeListener(new ImeFocusListener(this));
		this.inputView = textField;
		textFieldLayout.addView(textField, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		textFieldLayout.setVisibility(View.GONE);
		addContentView(textFieldLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		created = true;
	}

	@Override
	protected void onDestroy()
	{
		if (this.presenceReceiver != null) {
			unregisterReceiver(this.presenceReceiver);
		}
		if (this.callStateListener != null) {
			((TelephonyManager)getSystemService("phone")).listen(this.callStateListener, PhoneStateListener.LISTEN_NONE);
		}
		super.onDestroy();
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		if (this.glView != null) {
			GL2JNILib.stateChanged(false);
		}
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// Until the installer has returned there is no engine to resume.
		if (this.glView != null) {
			new Handler().post(new GameRunnable(this));
		}
	}
}
