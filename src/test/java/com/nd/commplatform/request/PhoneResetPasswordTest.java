package com.nd.commplatform.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The last step of a password reset by phone: the new password must have 6 to 12 letters or
 * digits and be typed the same twice, or nothing is sent.
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneResetPasswordTest {

	private Activity activity;

	@Before
	public void openPage() {
		activity = FrameNavigationTest.platformFrame();
	}

	@After
	public void closeFrame() {
		ActivityLauncher.setController(null);
	}

	@Test
	public void newPasswordMustFollowTheRuleAndMatch() {
		PasswordResetContent.openPasswordReset("alice");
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
