package com.solsatra.android91.gand.glofta7nd.installer;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;

import com.solsatra.android91.gand.glofta7nd.installer.utils.Tracker;

/**
 * Started once per run by GL2JNIActivity.launchInstaller: names the game's data folder, sets up
 * the usage tracking and returns to the game.
 */
public class GameInstaller extends Activity
{
	// Read by GL2JNIActivity by reflection; once set, launchInstaller starts nothing.
	public static boolean sbStarted = false;
	// Read by GL2JNILib.setupPaths by reflection.
	public static String sd_folder;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		sbStarted = true;
		sd_folder = Environment.getExternalStorageDirectory().getAbsolutePath() + "/solsatra/games/glofta7nd";
		Tracker.init(getApplicationContext());
		setResult(RESULT_OK);
		finish();
	}
}
