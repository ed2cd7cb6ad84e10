/*
 * Exercises C2DMAndroidUtils against a PushStandIn server started on the port that the
 * push_server_url resource names, so each call reaches a server whose stored tokens and pushes the
 * test can query. Each test calls an entry point, then nextResult runs the main looper until the
 * listener installed in start has appended one more (type, result, data) triple to results. The
 * test then checks that triple along with the C2DMPrefs preferences and the server's records.
 * start must run before any call: it initialises the utilities and replaces the static fallback
 * flags and listener, which would otherwise carry over from earlier tests.
 */
package com.solsatra.android91.gand.glofta7nd.PushNotification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;

import com.solsatra.android91.gand.glofta7nd.R;
import com.solsatra.glf.GL2JNIActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.PushStandIn;

@RunWith(RobolectricTestRunner.class)
public class C2DMAndroidUtilsTest
{
	/**
	 * Callback triples in arrival order. nextResult fails if more than one new entry has arrived
	 * by the time it stops waiting.
	 */
	private final List<Object[]> results = new ArrayList<>();
	private Context context;
	private PushStandIn server;

	@Before
	public void start() throws Exception
	{
		context = RuntimeEnvironment.getApplication();
		// Listening on the port the app's push_server_url already points at lets the app's
		// requests reach this server without changing settings. stop shuts it so the next test can
		// bind the port again.
		server = PushStandIn.start(Uri.parse(context.getString(R.string.push_server_url)).getPort());
		C2DMAndroidUtils.init(context);
		// Static state outlives a test, so a fresh two-element array clears any flag a previous
		// test set; index 1 is the one checked after a refused online login.
		C2DMAndroidUtils.fallbackToStoredToken = new boolean[2];
		// Replaced in every test so callbacks land in this instance's results list and not in one
		// from an earlier test.
		C2DMAndroidUtils.listener = (type, result, data) -> results.add(new Object[] { type, result, data });
	}

	@After
	public void stop()
	{
		server.stop();
	}

	// Runs the main looper until the next callback has arrived; returns it.
	private Object[] nextResult() throws InterruptedException
	{
		int wanted = results.size() + 1;
		// Up to 500 rounds of 10 ms, about five seconds. The main looper is idled each round
		// because callbacks are delivered there. The loop ends as soon as one more result exists.
		for (int i = 0; (i < 500) && (results.size() < wanted); i++)
		{
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// Fails on timeout, and also when more than one result arrived while waiting.
		assertEquals(wanted, results.size());
		return results.get(wanted - 1);
	}

	private SharedPreferences prefs()
	{
		// Mode 0 is private mode. This is the file in which the utilities keep the random and
		// account user ids and tokens.
		return context.getSharedPreferences("C2DMPrefs", 0);
	}

	@Test
	public void offlineLoginRegistersARandomCredential() throws Exception
	{
		C2DMAndroidUtils.OfflineLogin();
		Object[] result = nextResult();
		// OfflineLogin reports type 0 with result 0, and the token stored locally must equal the
		// one the server registered for the random user id.
		assertEquals(0, result[0]);
		assertEquals(0, result[1]);
		String userId = prefs().getString("RandomUserID", null);
		assertNotNull(userId);
		assertEquals(prefs().getString("RandomUserToken", null), server.registeredToken(userId));
	}

	@Test
	public void offlineLoginReusesTheStoredUserId() throws Exception
	{
		C2DMAndroidUtils.OfflineLogin();
		nextResult();
		String userId = prefs().getString("RandomUserID", null);
		String token = prefs().getString("RandomUserToken", null);
		// A second offline login keeps the stored RandomUserID but stores a different token.
		C2DMAndroidUtils.OfflineLogin();
		assertEquals(0, nextResult()[1]);
		assertEquals(userId, prefs().getString("RandomUserID", null));
		assertFalse(token.equals(prefs().getString("RandomUserToken", null)));
	}

	@Test
	public void onlineLoginRegistersTheAccount() throws Exception
	{
		server.addAccount("ann", "secret");
		C2DMAndroidUtils.OnlineLogin("ann", "secret");
		Object[] result = nextResult();
		assertEquals(1, result[0]);
		assertEquals(0, result[1]);
		assertEquals("ann", prefs().getString("UserID", null));
		assertEquals(prefs().getString("UserToken", null), server.registeredToken("ann"));
	}

	@Test
	public void refusedOnlineLoginFallsBackToTheOfflineToken() throws Exception
	{
		server.addAccount("ann", "secret");
		C2DMAndroidUtils.OnlineLogin("ann", "wrong");
		Object[] result = nextResult();
		// A wrong password gives result -1 and echoes the user id under j_user_id. With no offline
		// token stored yet, fallback flag 1 stays false.
		assertEquals(-1, result[1]);
		assertEquals("ann", ((Bundle)result[2]).getString("j_user_id"));
		assertFalse(C2DMAndroidUtils.fallbackToStoredToken[1]);
		// Once an offline login has stored a token, the same refused login sets
		// fallbackToStoredToken[1], yet the server still holds no token for ann.
		C2DMAndroidUtils.OfflineLogin();
		nextResult();
		C2DMAndroidUtils.OnlineLogin("ann", "wrong");
		assertEquals(-1, nextResult()[1]);
		assertTrue(C2DMAndroidUtils.fallbackToStoredToken[1]);
		assertNull(server.registeredToken("ann"));
	}

	@Test
	public void sendPushStoresItForTheUser() throws Exception
	{
		server.addAccount("ann", "secret");
		C2DMAndroidUtils.OnlineLogin("ann", "secret");
		nextResult();
		// Uses the stored UserToken with request id r7. The type 2 reply echoes r7 and carries the
		// id under which the server stored the push, with ann as sender.
		C2DMAndroidUtils.SendPush("ann", "Energy", "Your energy is full", "3600", prefs().getString("UserToken", null), "slot=2", "r7");
		Object[] result = nextResult();
		assertEquals(2, result[0]);
		Bundle reply = (Bundle)result[2];
		assertEquals("r7", reply.getString("pn_request_id"));
		assertEquals("Your energy is full", server.push(reply.getString("pn_push_id")).get("body"));
		assertEquals("ann", server.push(reply.getString("pn_push_id")).get("sender"));
	}

	@Test
	public void pushWithAnUnknownTokenGetsNoId() throws Exception
	{
		// The server does not know this token, so the reply has no pn_push_id, but the request id
		// is still echoed.
		C2DMAndroidUtils.SendPush("ann", "Energy", "Your energy is full", "3600", "nobody's", "", "r8");
		Bundle reply = (Bundle)nextResult()[2];
		assertNull(reply.getString("pn_push_id"));
		assertEquals("r8", reply.getString("pn_request_id"));
	}

	@Test
	public void deletePushRemovesIt() throws Exception
	{
		server.addAccount("ann", "secret");
		C2DMAndroidUtils.OnlineLogin("ann", "secret");
		nextResult();
		C2DMAndroidUtils.SendPush("ann", "Energy", "Your energy is full", "3600", prefs().getString("UserToken", null), "", "r9");
		String pushId = ((Bundle)nextResult()[2]).getString("pn_push_id");
		C2DMAndroidUtils.DeletePush(pushId);
		Object[] result = nextResult();
		// DeletePush reports type 3 with pn_result "0" when the server held the push.
		assertEquals(3, result[0]);
		assertEquals("0", ((Bundle)result[2]).getString("pn_result"));
		assertNull(server.push(pushId));
		// Deleting the same id again gives "-1", because the server no longer holds it.
		C2DMAndroidUtils.DeletePush(pushId);
		assertEquals("-1", ((Bundle)nextResult()[2]).getString("pn_result"));
	}

	@Test
	public void pushThatOpensTheGameReachesTheListener() throws Exception
	{
		// A push id put as an extra on a new intent to GL2JNIActivity reaches the listener as type
		// 4 carrying that id.
		Intent intent = new Intent(context, GL2JNIActivity.class).putExtra("pn_push_id", "p4");
		Robolectric.buildActivity(GL2JNIActivity.class).create().newIntent(intent);
		Object[] result = nextResult();
		assertEquals(4, result[0]);
		assertEquals("p4", ((Bundle)result[2]).getString("pn_push_id"));
	}
}
