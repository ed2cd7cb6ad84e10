package com.nd.commplatform.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.nd.commplatform.widget.NdFrameInnerContent;
import com.nd.commplatform.widget.NdPlatformPanelHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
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
		PanelController.setPageSource(new PanelController.PageSource() {
			@Override
			public NdFrameInnerContent createContent(Activity activity, int code) {
				NdFrameInnerContent page;
				switch (code) {
				case 1: page = new FrameContent2(activity); break;
				case 4006: page = new PasswordResetContent(activity); break;
				default: return null;
				}
				page.setParentFrame(ActivityLauncher.getCurrentFrame());
				return page;
			}
		});
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		NdPlatformPanelHelper panelHelper = new NdPlatformPanelHelper();
		panelHelper.attach(activity);
		activity.setContentView(panelHelper.getContentView());
		PanelController panelController = new PanelController(activity, panelHelper);
		ActivityLauncher.setController(panelController);
		panelController.registerPanel(0, 1);
		ActivityLauncher.showView(0, -1, null);
	}

	@After
	public void closeFrame() {
		ActivityLauncher.setController(null);
		PanelController.setPageSource(new PanelController.FactoryPageSource());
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
