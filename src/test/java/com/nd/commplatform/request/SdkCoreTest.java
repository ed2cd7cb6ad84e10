/*
 * Checks the SDK core's version check, its automatic sign-in with a remembered sign, and its
 * contact upload against a PlatformStandIn server holding one account. Each test starts the server
 * and the game, so the SDK is set up and the sign-in screens are open before the test runs. Tests
 * drive ImageLoader, ClientState and the request classes directly and count what the server
 * received with server.received. Replies are awaited by polling the main looper through
 * RequestRoundTripTest.
 */
package com.nd.commplatform.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import com.nd.commplatform.activity.SNSControlCenterActivity;
import com.nd.commplatform.activity.SNSLoginActivity;
import com.nd.commplatform.entry.NdNewAppVersionInfo;
import com.nd.commplatform.request.RequestRoundTripTest.Result;
import com.nd.commplatform.widget.NdBottomBar;
import com.solsatra.android91.gand.glofta7nd.Start;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.PlatformStandIn;

/**
 * The SDK core's calls behind the ones the game makes: the version check, and the sign-in the game's
 * next start makes by itself with the sign its last sign-in kept, the contacts sent once signed in.
 */
@RunWith(RobolectricTestRunner.class)
public class SdkCoreTest {

	/**
	 * The Robolectric application serves as the context for every ImageLoader call and supplies
	 * the package name the version is published under.
	 */
	private final Context context = RuntimeEnvironment.getApplication();
	private PlatformStandIn server;
	private String alice;

	@Before
	public void startGame() throws Exception {
		server = PlatformStandIn.start(PlatformStandIn.PORT);
		alice = server.addAccount("1", "alice", "secret", "Alice");
		// the game starts the SDK and opens the sign-in screens
		FrameNavigationTest.startTheGame();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/**
	 * Fails with "no reply" unless the listener is called within ten seconds.
	 */
	private static Result await(Result result) throws InterruptedException {
		return RequestRoundTripTest.await(result);
	}

	@Test
	public void versionCheckOffersTheServersNewerVersion() throws Exception {
		// With a newer version published, the reply carries update type 2 and a support level of
		// 2048 parsed from the string "2048".
		server.publishVersion(context.getPackageName(), "Game", "99.0", "http://127.0.0.1:18730/game.apk", "2048", "log", false);
		Result result = new Result();
		ImageLoader.checkUpdate(context, result);
		assertEquals(0, await(result).code);
		NdNewAppVersionInfo info = (NdNewAppVersionInfo) result.data;
		assertEquals("99.0", info.getVersionName());
		assertEquals(2, info.getUpdateType());
		assertEquals(2048, info.getSupportLevel());
	}

	@Test
	public void noUpdateIsOfferedWhenTheServerHasNoNewerVersion() throws Exception {
		// An older version still gives code 0, but with update type 0 no update is offered.
		server.publishVersion(context.getPackageName(), "Game", "0.1", "http://127.0.0.1:18730/old.apk", "1", "", true);
		Result result = new Result();
		ImageLoader.checkUpdate(context, result);
		assertEquals(0, await(result).code);
		assertEquals(0, ((NdNewAppVersionInfo) result.data).getUpdateType());
	}

	@Test
	public void theGamesNextStartSignsInWithTheKeptSignIntoANewSession() throws Exception {
		// autoLogin returns false while no sign-in has been remembered.
		assertFalse("nothing kept yet", ImageLoader.autoLogin(context, new Result(), null));
		RequestRoundTripTest.signInOnScreens("alice", "secret", true);
		// The first session token is kept so the next start can be shown to open a different
		// session.
		String session = ClientState.sessionToken;

		Start.startGame();
		// Passes once exactly one request counted by received(2) has arrived and the token has
		// changed.
		RequestRoundTripTest.await(() -> server.received(2) == 1 && !session.equals(ClientState.sessionToken));
		assertTrue(ImageLoader.isReady());
		assertEquals(alice, ClientState.userKey);
	}

	@Test
	public void theSettingsBoxClearedStaysClearedAndTheNextStartOpensTheSignIn() throws Exception {
		RequestRoundTripTest.signInOnScreens("alice", "secret", true);
		// the game's listener enters the platform; the account centre's tab, then its settings row
		Activity platform = Robolectric.buildActivity(SNSControlCenterActivity.class,
				RequestRoundTripTest.startedActivity(SNSControlCenterActivity.class)).setup().get();
		// Tab 4 opens the account centre, whose bindItem row opens the settings page.
		FrameNavigationTest.find(platform.findViewById(android.R.id.content), NdBottomBar.class).getTab(4).performClick();
		AccountCenterPage centre = (AccountCenterPage) ActivityLauncher.getCurrentFrame();
		centre.bindItem.performClick();
		SettingsPage settings = (SettingsPage) ActivityLauncher.getCurrentFrame();
		// The box starts ticked because the sign-in was remembered.
		assertTrue(settings.enableCheckBox.isChecked());
		settings.enableCheckBox.performClick();
		ActivityLauncher.launch((ProtocolPacket) null);
		centre.bindItem.performClick();
		// After ActivityLauncher.launch with null, a second click opens a settings page whose box
		// stays cleared.
		assertFalse(((SettingsPage) ActivityLauncher.getCurrentFrame()).enableCheckBox.isChecked());

		Start.startGame();
		shadowOf(Looper.getMainLooper()).idle();
		RequestRoundTripTest.startedActivity(SNSLoginActivity.class);
		// The next start opens the sign-in screens without sending any request counted by
		// received(2).
		assertEquals(0, server.received(2));
	}

	@Test
	public void aSignTheServerDoesNotKnowFailsOpensTheSignInAndIsNotTriedAgain() throws Exception {
		RequestRoundTripTest.signInOnScreens("alice", "secret", true);
		// a server that never gave alice a sign
		server.stop();
		// A fresh server has the same account but not the sign kept from the earlier sign-in.
		server = PlatformStandIn.start(PlatformStandIn.PORT);
		server.addAccount("1", "alice", "secret", "Alice");

		Start.startGame();
		// One attempt is made; its failure turns the config's auto-login flag off and opens the
		// sign-in screens.
		RequestRoundTripTest.await(() -> server.received(2) == 1 && !ImageLoader.getLoginConfig(context).isAutoLogin());
		RequestRoundTripTest.startedActivity(SNSLoginActivity.class);
	}

	@Test
	public void contactsGoUpOnceAndAnUnchangedListIsNotSentAgain() throws Exception {
		RequestRoundTripTest.signInOnScreens("alice", "secret");

		Result first = new Result();
		// The first upload returns a nonzero value and gets reply code 0, and it records the
		// upload time.
		assertTrue(new ContactUploadRequest().requestUpload(true, context, first) != 0);
		assertEquals(0, await(first).code);
		assertNotNull(ClientState.lastUploadContactTime);

		Result second = new Result();
		// The unchanged list returns 0 at once yet still calls back with code 0; received(44)
		// staying at 1 shows that nothing was sent again.
		assertEquals(0, new ContactUploadRequest().requestUpload(true, context, second));
		assertEquals(0, await(second).code);
		assertEquals(1, server.received(44));
	}
}
