package com.nd.commplatform.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;

import com.nd.commplatform.activity.SNSControlCenterActivity;
import com.nd.commplatform.activity.SNSLoginActivity;
import com.nd.commplatform.widget.NdFrameInnerContent;
import com.nd.commplatform.widget.NdLoginDirectorView;
import com.solsatra.android91.gand.glofta7nd.GLGame;
import com.solsatra.glf.GL2JNIActivity;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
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

	private PlatformStandIn server;

	@Before
	public void start() throws Exception {
		System.loadLibrary("gl2jni");
		server = PlatformStandIn.start(PlatformStandIn.PORT);
		server.addAccount("1", "alice", "secret", "Alice");
		ClientState.loggedIn = false;
		ClientState.sessionToken = null;
		// The page factory names every page class and does not build yet: the sign-in pages are
		// made here the way it makes them.
		PanelController.setPageSource(new PanelController.PageSource() {
			@Override
			public NdFrameInnerContent createContent(Activity activity, int code) {
				NdFrameInnerContent page;
				switch (code) {
				case 1: page = new NdLoginDirectorView(activity); break;
				case 1004: page = new AccountView(activity); break;
				default: return null;
				}
				page.setParentFrame(ActivityLauncher.getCurrentFrame());
				return page;
			}
		});
	}

	@After
	public void stop() {
		ActivityLauncher.setController(null);
		PanelController.setPageSource(new PanelController.FactoryPageSource());
		server.stop();
	}

	private static void await(AccountView page) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		do {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(5);
		} while (page.isLoading() && System.currentTimeMillis() < end);
		assertFalse("no reply", page.isLoading());
	}

	@Test
	public void signInFromTheGameReachesItsListener() throws Exception {
		GLGame game = Robolectric.buildActivity(GLGame.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(GL2JNIActivity.showLoadingOnResume);
		Intent signIn = shadowOf(game).getNextStartedActivity();
		assertEquals(SNSLoginActivity.class.getName(), signIn.getComponent().getClassName());

		ActivityController<SNSLoginActivity> screens = Robolectric.buildActivity(SNSLoginActivity.class, signIn).setup();
		assertTrue(ActivityLauncher.getCurrentFrame() instanceof NdLoginDirectorView);
		// with no sign-in under way the director hands over to the account page
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		AccountView page = (AccountView) ActivityLauncher.getCurrentFrame();
		Button login = page.loginButton;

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
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith(screens.get().getString(R.string.nd_error_message)));
		assertFalse(screens.get().isFinishing());

		page.passwordEdit.setText("secret");
		login.performClick();
		await(page);
		assertTrue(screens.get().isFinishing());
		screens.pause().stop().destroy();

		// the game's listener heard 0: the loading is gone and the platform opens
		assertFalse(GL2JNIActivity.showLoadingOnResume);
		Intent platform = shadowOf(game.getApplication()).getNextStartedActivity();
		assertEquals(SNSControlCenterActivity.class.getName(), platform.getComponent().getClassName());
	}
}
