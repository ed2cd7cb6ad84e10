package com.nd.commplatform.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.nd.commplatform.activity.SNSLoginActivity;
import com.solsatra.android91.gand.glofta7nd.Start;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.PlatformStandIn;

/**
 * The last step of a password reset by phone: the new password must have 6 to 12 letters or
 * digits and be typed the same twice, or nothing is sent. The game's sign-in page reaches it
 * through its forgotten password button and the code texted to the phone.
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneResetPasswordTest {

	private static final String PHONE = "13800002222";

	private PlatformStandIn server;
	private Activity activity;

	@Before
	public void openPage() throws Exception {
		server = PlatformStandIn.start(PlatformStandIn.PORT);
		server.addAccount("1", "alice", "secret", "Alice");
		System.loadLibrary("gl2jni");
		SdkFacade.getInstance().onLogout(1, RuntimeEnvironment.getApplication());
		Start.startGame();
		shadowOf(Looper.getMainLooper()).idle();
		activity = Robolectric.buildActivity(SNSLoginActivity.class,
				RequestRoundTripTest.startedActivity(SNSLoginActivity.class)).setup().get();
		long end = System.currentTimeMillis() + 10000;
		while (!(ActivityLauncher.getCurrentFrame() instanceof AccountView) && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
		}
		AccountView signIn = (AccountView) ActivityLauncher.getCurrentFrame();
		signIn.accountEdit.setText("alice");
		signIn.forgotButton.performClick();

		AccountLoginContent reset = (AccountLoginContent) ActivityLauncher.getCurrentFrame();
		reset.passwordInput.setText(PHONE);
		reset.submitButton.performClick();
		RequestRoundTripTest.await(() -> !reset.isLoading());
		reset.verifyInput.setText(server.phoneCode(PHONE));
		reset.confirmButton.performClick();
		RequestRoundTripTest.await(() -> ActivityLauncher.getCurrentFrame() instanceof PasswordResetContent);
	}

	@After
	public void closeFrame() {
		ActivityLauncher.setController(null);
		server.stop();
	}

	@Test
	public void newPasswordMustFollowTheRuleAndMatch() {
		PasswordResetContent page = (PasswordResetContent) ActivityLauncher.getCurrentFrame();
		assertEquals("alice", page.account);

		page.newPassword.setText("abc12");
		page.confirmPassword.setText("abc12");
		page.submitButton.performClick();
		assertEquals(activity.getString(R.string.nd_password_invalid), ShadowToast.getTextOfLatestToast());

		page.newPassword.setText("abc-1234");
		page.submitButton.performClick();
		assertEquals(activity.getString(R.string.nd_password_invalid), ShadowToast.getTextOfLatestToast());

		page.newPassword.setText("abc123");
		page.confirmPassword.setText("abc124");
		page.submitButton.performClick();
		assertEquals(activity.getString(R.string.nd_password_mismatch), ShadowToast.getTextOfLatestToast());
		assertFalse(page.isLoading());
		assertTrue(page.submitButton.isEnabled());
	}
}
