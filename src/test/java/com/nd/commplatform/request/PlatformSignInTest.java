/*
 * Tests the sign-in path from the game's start: the GLGame activity opens the platform's sign-in
 * screens, and the account page refuses bad input before any request. Other account pages covered
 * are register, history, forgotten password and another platform's sign-in. Each test runs against
 * a local PlatformStandIn server with one account; results are read from toasts, the current
 * frame, ClientState and the intents the game or application started. awaitAccountPage and
 * openAccountPage are static, so other tests can bring the sign-in screens to the account page the
 * same way. After a successful sign-in the game's listener clears its loading flag and starts the
 * control centre activity.
 */
package com.nd.commplatform.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

import com.nd.commplatform.NdCommplatform;
import com.nd.commplatform.activity.SNSControlCenterActivity;
import com.nd.commplatform.activity.SNSLoginActivity;
import com.nd.commplatform.widget.NdFrameInnerContent;
import com.nd.commplatform.widget.NdLoginDirectorView;
import com.solsatra.android91.gand.glofta7nd.GLGame;
import com.solsatra.android91.gand.glofta7nd.Start;
import com.solsatra.glf.GL2JNIActivity;

import java.io.File;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.time.Duration;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import standin.PlatformStandIn;

/**
 * Signing in from the game: GLGame starts the platform and its sign-in, the account sign-in page
 * refuses an empty field and a wrong password with their messages, and a right one ends the
 * sign-in screens; the game's listener hears success and enters the platform.
 */
@RunWith(RobolectricTestRunner.class)
public class PlatformSignInTest {

	/**
	 * A fresh server for each test, on the fixed PORT that stop releases.
	 */
	private PlatformStandIn server;

	@Before
	public void start() throws Exception {
		// The gl2jni native library is loaded before any game activity is built.
		System.loadLibrary("gl2jni");
		server = PlatformStandIn.start(PlatformStandIn.PORT);
		server.addAccount("1", "alice", "secret", "Alice");
		SdkFacade.getInstance().onLogout(1, RuntimeEnvironment.getApplication());
	}

	@After
	public void stop() {
		ActivityLauncher.setController(null);
		server.stop();
	}

	/**
	 * The loop body runs before the first check, so the looper is idled at least once even if the
	 * click's request has not yet marked the page as loading. It gives up after 10 seconds and
	 * then fails with "no reply".
	 */
	private static void await(NdFrameInnerContent page) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		do {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(5);
		} while (page.isLoading() && System.currentTimeMillis() < end);
		assertFalse("no reply", page.isLoading());
	}

	@Test
	public void gameStartKeepsThePlatformsUpdateDataUnderItsVersion() throws Exception {
		GLGame game = Robolectric.buildActivity(GLGame.class).setup().get();
		// The kept file's name is the MD5 of PLATFORM_VERSION as 32 lowercase hex digits, followed
		// by "_data".
		byte[] version = MessageDigest.getInstance("MD5").digest(ServiceConstants.PLATFORM_VERSION.getBytes());
		// BigInteger(1, ...) reads the digest as a positive number, and %032x pads it with zeros,
		// so a digest that starts with byte 0x0a gives "0a..." and not "a...".
		File kept = new File(game.getFilesDir(), "nd_data/" + String.format("%032x", new BigInteger(1, version)) + "_data");
		RequestRoundTripTest.await(kept::exists);
	}

	@Test
	public void signInFromTheGameReachesItsListener() throws Exception {
		GLGame game = Start.startGame();
		shadowOf(Looper.getMainLooper()).idle();
		// The loading flag is set while the sign-in is under way; it is cleared only when the
		// game's listener hears success.
		assertTrue(GL2JNIActivity.showLoadingOnResume);
		Intent signIn = shadowOf(game).getNextStartedActivity();
		assertEquals(SNSLoginActivity.class.getName(), signIn.getComponent().getClassName());

		ActivityController<SNSLoginActivity> screens = Robolectric.buildActivity(SNSLoginActivity.class, signIn).setup();
		// The sign-in screens open on their director frame first; the account page comes later,
		// from awaitAccountPage.
		assertTrue(ActivityLauncher.getCurrentFrame() instanceof NdLoginDirectorView);
		// the platform screens follow the landscape game
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, screens.get().getRequestedOrientation());
		AccountView page = awaitAccountPage();
		Button login = page.loginButton;

		// An empty account and then an empty password are each refused with a toast; neither
		// starts a request, as the loading check shows.
		page.accountEdit.setText("");
		login.performClick();
		assertEquals(screens.get().getString(R.string.nd_account_empty), ShadowToast.getTextOfLatestToast());
		page.accountEdit.setText("alice");
		page.passwordEdit.setText("");
		login.performClick();
		assertEquals(screens.get().getString(R.string.nd_password_empty), ShadowToast.getTextOfLatestToast());
		assertFalse(page.isLoading());

		page.passwordEdit.setText("wrong");
		login.performClick();
		await(page);
		// A wrong password brings the error toast, whose text begins with nd_error_message, and
		// leaves the sign-in screens open.
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith(screens.get().getString(R.string.nd_error_message)));
		assertFalse(screens.get().isFinishing());

		page.passwordEdit.setText("secret");
		// Remembering the password lets the game's next start sign in on its own.
		page.rememberCheck.setChecked(true);
		login.performClick();
		await(page);
		assertTrue(screens.get().isFinishing());
		// Drives the finishing sign-in screens through the rest of their lifecycle before the
		// game's side is checked.
		screens.pause().stop().destroy();

		// the game's listener heard 0: the loading is gone and the platform opens on the user centre
		assertFalse(GL2JNIActivity.showLoadingOnResume);
		Intent platform = shadowOf(game.getApplication()).getNextStartedActivity();
		assertEquals(SNSControlCenterActivity.class.getName(), platform.getComponent().getClassName());
		// a game that asks for portrait platform screens gets them
		NdCommplatform.ndSetScreenOrientation(NdCommplatform.ORIENTATION_PORTRAIT);
		ActivityController<SNSControlCenterActivity> centre = Robolectric.buildActivity(SNSControlCenterActivity.class, platform).setup();
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, centre.get().getRequestedOrientation());
		AccountDetailPage user = (AccountDetailPage) ActivityLauncher.getCurrentFrame();
		assertEquals("Alice", user.nameView.getText().toString());
		centre.pause().stop().destroy();

		// the password was remembered: the game's next start signs in by itself, with no sign-in screens
		Robolectric.buildActivity(GLGame.class).setup();
		RequestRoundTripTest.await(() -> !GL2JNIActivity.showLoadingOnResume);
		assertTrue(ClientState.loggedIn);
		assertEquals(SNSControlCenterActivity.class.getName(),
				shadowOf(game.getApplication()).getNextStartedActivity().getComponent().getClassName());
		// The control centre is the only activity started; no sign-in screens follow it.
		assertNull(shadowOf(game.getApplication()).getNextStartedActivity());
	}

	/** With no sign-in under way the sign-in screens' director hands over to the account page. */
	static AccountView awaitAccountPage() {
		long end = System.currentTimeMillis() + 10000;
		while (!(ActivityLauncher.getCurrentFrame() instanceof AccountView) && System.currentTimeMillis() < end) {
			// idleFor advances the looper's clock in 400 ms steps, so delayed posts run and the
			// director can hand over to the account page; it gives up after 10 seconds.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
		}
		return (AccountView) ActivityLauncher.getCurrentFrame();
	}

	/** Starts the game; returns the sign-in screens it opens once they show the account page. */
	static ActivityController<SNSLoginActivity> openAccountPage() {
		// Loaded here as well, so that the helper also works when this class's setup has not run.
		System.loadLibrary("gl2jni");
		Start.startGame();
		shadowOf(Looper.getMainLooper()).idle();
		ActivityController<SNSLoginActivity> screens = Robolectric.buildActivity(SNSLoginActivity.class,
				RequestRoundTripTest.startedActivity(SNSLoginActivity.class)).setup();
		assertTrue(awaitAccountPage() instanceof AccountView);
		return screens;
	}

	@Test
	public void registerFormChecksItsFieldsThenRegistersAndSignsIn() throws Exception {
		ActivityController<SNSLoginActivity> screens = openAccountPage();
		Activity game = screens.get();
		((AccountView) ActivityLauncher.getCurrentFrame()).registerButton.performClick();
		AccountRegisterContent page = (AccountRegisterContent) ActivityLauncher.getCurrentFrame();
		// no account kept on this device: the server suggests a free name
		await(page);
		// The first field starts filled with the free name "player1" from the server's reply.
		assertEquals("player1", page.accountEdit.getText().toString());
		page.agreeCheckBox.setChecked(true);
		View register = page.findViewById(IdRes.registerButton);

		// An account name with "!" is refused as invalid; a 3-character password is refused next.
		// Neither starts a request.
		page.accountEdit.setText("bob!");
		register.performClick();
		assertEquals(game.getString(R.string.nd_invalid_account_tip), ShadowToast.getTextOfLatestToast());
		page.accountEdit.setText("Bob");
		page.confirmEdit.setText("123");
		register.performClick();
		assertEquals(game.getString(R.string.nd_invalid_password_tip), ShadowToast.getTextOfLatestToast());
		assertFalse(page.isLoading());

		// With a valid password the form registers "Bob", signs in and closes the sign-in screens.
		page.confirmEdit.setText("secret1");
		register.performClick();
		RequestRoundTripTest.await(() -> screens.get().isFinishing());
		// the account is made under the lowercased name, and the player is signed in to it
		assertTrue(ClientState.loggedIn);
		assertEquals("bob", ClientState.accountName);
	}

	@Test
	public void historyListsTheKeptAccountsAndForgetsOne() throws Exception {
		server.addAccount("1", "bob", "hidden", "Bob");
		// Signing in twice keeps both accounts on the device, and the later one is the signed-in
		// account.
		FrameNavigationTest.signInFromTheGame("alice", "secret");
		Activity game = FrameNavigationTest.signInFromTheGame("bob", "hidden");
		openAccountPage();
		((AccountView) ActivityLauncher.getCurrentFrame()).historyButton.performClick();
		HistoryPage page = (HistoryPage) ActivityLauncher.getCurrentFrame();
		// the signed-in account first, marked as such
		assertEquals(2, page.adapter.getCount());
		assertEquals("bob", ((BindItemInfo) page.adapter.getItem(0)).getName());
		assertTrue(((BindItemInfo) page.adapter.getItem(0)).isEnabled());

		// Builds the second row, which holds the other kept account, and uses its detail panel to
		// forget it.
		View row = page.adapter.getView(1, null, page.listView);
		((BindItemViewHolder) row.getTag()).detailPanel.performClick();
		assertEquals(1, page.adapter.getCount());
		// The account store now holds only the signed-in account.
		assertEquals(Arrays.asList("bob"), AccountStore.getAccounts(game, "", false, 10));
	}

	@Test
	public void forgottenPasswordOpensTheTypedAccountsResetPage() throws Exception {
		openAccountPage();
		AccountView page = (AccountView) ActivityLauncher.getCurrentFrame();
		page.accountEdit.setText("alice");
		page.forgotButton.performClick();
		AccountLoginContent reset = (AccountLoginContent) ActivityLauncher.getCurrentFrame();
		// The reset page opens with the account typed on the sign-in page.
		assertEquals("alice", reset.accountInput.getText().toString());
	}

	@Test
	public void platformAccountPageSignsInWithNameAndPassword() throws Exception {
		server.addPlatform("7", "Other", "", 1);
		Activity game = openAccountPage().get();
		AccountView accounts = (AccountView) ActivityLauncher.getCurrentFrame();
		// The added platform appears as the only button in the platform bar once the server's list
		// arrives.
		RequestRoundTripTest.await(() -> accounts.platformBar.getChildCount() == 1);
		accounts.platformBar.getChildAt(0).performClick();
		LoginPage page = (LoginPage) ActivityLauncher.getCurrentFrame();
		assertEquals("Other", page.getTitleText());
		View login = page.findViewById(IdRes.loginButton);

		login.performClick();
		assertEquals(game.getString(R.string.nd_account_empty), ShadowToast.getTextOfLatestToast());
		page.nameInput.setText("Alice");
		page.passwordInput.setText("wrong");
		login.performClick();
		await(page);
		// A wrong password keeps the platform's sign-in page open.
		assertTrue(ActivityLauncher.getCurrentFrame() instanceof LoginPage);
		// The capitalised name with the right password signs in, and the screens leave this page.
		page.passwordInput.setText("secret");
		login.performClick();
		await(page);
		// signed in under the lowercased name: the sign-in screens go back to their start
		assertFalse(ActivityLauncher.getCurrentFrame() instanceof LoginPage);
	}
}
