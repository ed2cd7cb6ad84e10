/*
 * Checks Tracker and Tracking against a TrackingStandIn server on the port named by the
 * tracking_server_url resource, with ANDROID_ID set to dev-1 so the d parameter can be compared. A
 * sync sets a per-query flag in the GLGameTInfo preferences once the server answers it. Tests
 * either poll that flag or the server's ping and query lists for about five seconds, or call
 * PreferenceSyncThread.run directly to stay on the test thread.
 */
package com.solsatra.android91.gand.glofta7nd.installer.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.Uri;
import android.provider.Settings;

import com.solsatra.android91.gand.glofta7nd.GLUtils.SUtils;
import com.solsatra.android91.gand.glofta7nd.GLUtils.XPlayer;
import com.solsatra.android91.gand.glofta7nd.R;
import com.solsatra.android91.gand.glofta7nd.Start;
import com.solsatra.android91.gand.glofta7nd.installer.GameInstaller;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.TrackingStandIn;

@RunWith(RobolectricTestRunner.class)
public class TrackerTest
{
	private TrackingStandIn server;

	@Before
	public void start() throws Exception
	{
		Context context = RuntimeEnvironment.getApplication();
		SUtils.setContext(context);
		Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "dev-1");
		Tracker.init(context);
		// Started after Tracker.init and stopped in stop, so each test begins with a newly started
		// server.
		server = TrackingStandIn.start(Uri.parse(context.getString(R.string.tracking_server_url)).getPort());
	}

	@After
	public void stop()
	{
		server.stop();
	}

	@Test
	public void pingFromTheRunningGameReachesTheTrackingServer() throws Exception
	{
		// a new run: the tracking address comes from the installer the game starts
		Tracking.baseUrl = null;
		// Resetting this static too lets startGame take the installer path again in this test.
		GameInstaller.sbStarted = false;
		Start.startGame();
		// as the engine does
		Tracking.ping("start", 1);
		for (int i = 0; (i < 500) && server.pings().isEmpty(); i++)
		{
			Thread.sleep(10);
		}
		Map<String, String> ping = server.pings().get(0);
		assertEquals("dev-1", ping.get("d"));
		assertEquals("start", ping.get("ev"));
		assertEquals("1", ping.get("check"));
		assertEquals("1", ping.get("enc"));
	}

	@Test
	public void syncRecordsTheAnsweredQuery() throws Exception
	{
		Tracker.sync(7, 0, false, true, "install");
		// The key these arguments map to is the flag the sync sets in GLGameTInfo once its query
		// is answered.
		String key = Tracker.getQryRequestType(7, 0, false, true, "install");
		for (int i = 0; (i < 500) && !SUtils.getPreferenceBoolean(key, false, "GLGameTInfo"); i++)
		{
			Thread.sleep(10);
		}
		assertTrue(SUtils.getPreferenceBoolean(key, false, "GLGameTInfo"));
		Map<String, String> query = server.queries().get(0);
		assertEquals("7", query.get("app"));
		assertEquals("install", query.get("key"));
		assertEquals("dev-1", query.get("d"));
	}

	@Test
	public void checkOnlySyncIsSentUntilItSucceeds()
	{
		// Run on the test thread. A second identical sync with the fourth argument true sends
		// nothing once the first succeeded, but the same query with that argument false is sent
		// again.
		new PreferenceSyncThread(7, 0, false, true, "install").run();
		new PreferenceSyncThread(7, 0, false, true, "install").run();
		assertEquals(1, server.queries().size());
		new PreferenceSyncThread(7, 0, false, false, "install").run();
		assertEquals(2, server.queries().size());
	}

	@Test
	public void failedQueryIsNotRecorded()
	{
		// With the server down, the sync leaves XPlayer's last error at -1 and does not set the
		// flag.
		server.stop();
		new PreferenceSyncThread(7, 0, false, true, "install").run();
		assertEquals(-1, XPlayer.getLastErrorCode());
		assertFalse(SUtils.getPreferenceBoolean(Tracker.getQryRequestType(7, 0, false, true, "install"), false, "GLGameTInfo"));
	}
}
