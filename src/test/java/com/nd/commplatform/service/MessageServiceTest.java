/*
 * Drives the new-message service under Robolectric against a local PlatformStandIn server that
 * holds two befriended accounts. Each test signs in from the game, which queues a start of
 * NdNewMessageNotification, then builds that service from the queued intent and advances the main
 * looper so that its polling runs. awaitPoll treats a poll as answered once getLastCounts returns
 * a different array object, so callers capture that array before advancing time. The task list in
 * the shadowed ActivityManager decides whether the game is on top, and that gates polling.
 */
package com.nd.commplatform.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.nd.commplatform.request.FrameNavigationTest;
import com.nd.commplatform.request.IdRes;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import standin.PlatformStandIn;

/**
 * The new-message service, which a sign-in from the game starts, polls the stand-in through
 * MessagePoller and shows its popup when the count of new messages changes.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageServiceTest {

	/**
	 * Started for each test in startServer and stopped in stop, so accounts and messages from one
	 * test do not reach the next.
	 */
	private PlatformStandIn server;
	private String alice;
	private String bob;
	private Application app;

	@Before
	public void startServer() throws Exception {
		server = PlatformStandIn.start(PlatformStandIn.PORT);
		alice = server.addAccount("1", "alice", "secret", "Alice");
		bob = server.addAccount("1", "bob", "hidden", "Bob");
		server.addFriends(alice, bob);
		app = RuntimeEnvironment.getApplication();
		// the game is the task on top
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.baseActivity = new ComponentName(app.getPackageName(), "Game");
		// A single task whose base activity is in this package puts the game on top;
		// noPollWhileAnotherAppIsOnTop replaces this list with its own.
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
	}

	@After
	public void stop() {
		server.stop();
	}

	/** Runs the main looper until the service has had the poll's answer. */
	private static void awaitPoll(int[] before) throws InterruptedException {
		// The check is by reference, not by content: the loop ends as soon as getLastCounts
		// returns another array object, so passing null waits for the first result. After ten real
		// seconds it gives up quietly and leaves the failure to the caller's assertions.
		long end = System.currentTimeMillis() + 10000;
		while (NdNewMessageNotification.getLastCounts() == before && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(5);
		}
		// One more idle runs whatever the service posted in reaction to the new counts, such as
		// showing the popup.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void popupShowsWhenTheCountChanges() throws Exception {
		server.addMessage(bob, alice, "hello", 0, false);
		server.addMessage(bob, alice, "again", 0, false);
		// signing in from the game starts the service
		FrameNavigationTest.signInFromTheGame("alice", "secret");
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(NdNewMessageNotification.class.getName(), started.getComponent().getClassName());
		ServiceController<NdNewMessageNotification> controller = Robolectric.buildService(NdNewMessageNotification.class, started);
		NdNewMessageNotification service = controller.create().startCommand(0, 1).get();
		// No poll has happened yet, so the counts start as null.
		awaitPoll(null);
		// Bob sent two messages before the sign-in, so index 0 of the first poll's counts is 2.
		assertEquals(2, NdNewMessageNotification.getLastCounts()[0]);
		assertTrue(service.popupShown);
		TextView text = (TextView) service.popupView.findViewById(IdRes.newMessageContent);
		assertEquals(app.getString(com.nd.commplatform.request.StringRes.newMessageCount, 2), text.getText().toString());

		// hidden again; the next poll finds the same count and shows nothing
		service.hidePopupView();
		int[] last = NdNewMessageNotification.getLastCounts();
		// last is captured before five minutes of looper time pass, so awaitPoll can see the next
		// poll's array replace it.
		shadowOf(Looper.getMainLooper()).idleFor(5, TimeUnit.MINUTES);
		awaitPoll(last);
		// The count is still 2, the same as before, so the popup stays hidden.
		assertFalse(service.popupShown);

		// one more message: the count changed, the popup shows it
		server.addMessage(bob, alice, "third", 0, false);
		last = NdNewMessageNotification.getLastCounts();
		shadowOf(Looper.getMainLooper()).idleFor(5, TimeUnit.MINUTES);
		awaitPoll(last);
		// The count is now 3 instead of 2, so the popup shows again and the same TextView reads 3.
		assertTrue(service.popupShown);
		assertEquals(app.getString(com.nd.commplatform.request.StringRes.newMessageCount, 3), text.getText().toString());
		controller.destroy();
		// Destroying the service clears the static counts, so no result from this run remains.
		assertEquals(null, NdNewMessageNotification.getLastCounts());
	}

	@Test
	public void noPollWhileAnotherAppIsOnTop() throws Exception {
		server.addMessage(bob, alice, "hello", 0, false);
		// the game runs, behind another app
		ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
		top.baseActivity = new ComponentName("other.app", "Main");
		ActivityManager.RunningTaskInfo game = new ActivityManager.RunningTaskInfo();
		game.baseActivity = new ComponentName(app.getPackageName(), "Game");
		// The first task in the list counts as the top one, and here it belongs to another
		// package.
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(java.util.Arrays.asList(top, game));
		FrameNavigationTest.signInFromTheGame("alice", "secret");
		NdNewMessageNotification service = Robolectric.buildService(NdNewMessageNotification.class,
				shadowOf(app).getNextStartedService()).create().startCommand(0, 1).get();
		// Five minutes of looper time pass while another app is on top; the server must not be
		// asked anything in that time.
		shadowOf(Looper.getMainLooper()).idleFor(5, TimeUnit.MINUTES);
		// back on top: the service polls, and that poll is the first the stand-in received
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(java.util.Arrays.asList(game, top));
		shadowOf(Looper.getMainLooper()).idleFor(5, TimeUnit.SECONDS);
		long end = System.currentTimeMillis() + 10000;
		// Waits in real time until the server has counted a request of kind 405; finding exactly
		// one then shows that none was sent while the game was hidden.
		while (server.received(405) == 0 && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(5);
		}
		assertEquals(1, server.received(405));
	}
}
