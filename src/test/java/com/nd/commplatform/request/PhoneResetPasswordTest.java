package com.nd.commplatform.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.nd.commplatform.activity.SNSLoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.PlatformStandIn;

/**
 * The last step of a password reset by phone: the new password must have 6 to 12 letters or
 * digits and be typed the same twice, or nothing is sent. The game's sign-in page reaches it
 * through its forgotten password button and the code texted to the phone; signed out, any account
 * whose phone got the code is reset and signs in with its new password.
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneResetPasswordTest {

	private static final String PHONE = "13800002222";

	private PlatformStandIn server;
	private Activity activity;

	@Before
	public void startServer() throws Exception {
		server = PlatformStandIn.start(PlatformStandIn.PORT);
		server.addAccount("1", "alice", "secret", "Alice");
	}

	/**
	 * On the sign-in screens the game's start opened: their account page's forgotten password button takes the
	 * account, and the code texted to the phone opens its new password page.
	 */
	private PasswordResetContent openReset(String account, String phone) throws Exception {
		activity = Robolectric.buildActivity(SNSLoginActivity.class,
				RequestRoundTripTest.startedActivity(SNSLoginActivity.class)).setup().get();
		AccountView signIn = PlatformSignInTest.awaitAccountPage();
		signIn.accountEdit.setText(account);
		signIn.forgotButton.performClick();

		AccountLoginContent reset = (AccountLoginContent) ActivityLauncher.getCurrentFrame();
		reset.passwordInput.setText(phone);
		reset.submitButton.performClick();
		RequestRoundTripTest.await(() -> !reset.isLoading());
		reset.verifyInput.setText(server.phoneCode(phone));
		reset.confirmButton.performClick();
		RequestRoundTripTest.await(() -> ActivityLauncher.getCurrentFrame() instanceof PasswordResetContent);
		return (PasswordResetContent) ActivityLauncher.getCurrentFrame();
	}

	@After
	public void closeFrame() {
		ActivityLauncher.setController(null);
		server.stop();
	}

	@Test
	public void newPasswordMustFollowTheRuleAndMatch() throws Exception {
		FrameNavigationTest.startTheGame();
		PasswordResetContent page = openReset("alice", PHONE);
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

	@Test
	public void passwordsOfAnyAccountAreResetSignedOutAndSignIn() throws Exception {
		server.putPhone(server.addAccount("1", "bob", "hidden", "Bob"), "13800003333");
		server.putPhone(server.addAccount("1", "carol", "pw", "Carol"), "13800004444");
		FrameNavigationTest.signInFromTheGame("bob", "hidden");
		resetAndSignIn("carol", "13800004444", "carol12");
		resetAndSignIn("bob", "13800003333", "bobby12");
	}

	/** From the game's next start, signed out: the account's password is reset and it signs in with the new one. */
	private void resetAndSignIn(String account, String phone, String password) throws Exception {
		FrameNavigationTest.startTheGame();
		PasswordResetContent page = openReset(account, phone);
		page.newPassword.setText(password);
		page.confirmPassword.setText(password);
		page.submitButton.performClick();
		RequestRoundTripTest.await(() -> !page.isLoading());
		assertEquals(activity.getString(R.string.nd_reset_success_tip), ShadowToast.getTextOfLatestToast());

		// back from the code page to the account page
		ActivityLauncher.launch((ProtocolPacket) null);
		AccountView signIn = (AccountView) ActivityLauncher.getCurrentFrame();
		signIn.accountEdit.setText(account);
		signIn.passwordEdit.setText(password);
		signIn.loginButton.performClick();
		RequestRoundTripTest.await(() -> activity.isFinishing());
		assertEquals(account, ClientState.accountName);
	}
}
