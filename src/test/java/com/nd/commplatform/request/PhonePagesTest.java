package com.nd.commplatform.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.nd.commplatform.widget.NdBottomBar;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import standin.PlatformStandIn;

/**
 * Binding a phone on the platform's phone pages: the code the stand-in texts binds the number, a
 * wrong number is refused on the page, and the send button comes back after its countdown. The
 * game's platform opens the page from the account centre's settings.
 */
@RunWith(RobolectricTestRunner.class)
public class PhonePagesTest {

	private static final String PHONE = "13800001111";

	private Activity activity;
	private PlatformStandIn server;
	private PhoneVerifyContent page;

	@Before
	public void openPage() throws Exception {
		server = PlatformStandIn.start(PlatformStandIn.PORT);
		server.addAccount("1", "alice", "secret", "Alice");
		activity = FrameNavigationTest.enterPlatform("alice", "secret");
		// the account centre's bind item, then the settings page's phone row (no phone bound yet)
		FrameNavigationTest.find(activity.findViewById(android.R.id.content), NdBottomBar.class).getTab(4).performClick();
		((AccountCenterPage) ActivityLauncher.getCurrentFrame()).bindItem.performClick();
		((SettingsPage) ActivityLauncher.getCurrentFrame()).refreshView.performClick();
		page = (PhoneVerifyContent) ActivityLauncher.getCurrentFrame();
		page.phoneInput.setText(PHONE);
	}

	@After
	public void closeFrame() {
		ActivityLauncher.setController(null);
		server.stop();
	}

	/** Runs the main looper until the page's request is answered. */
	private void awaitReply() throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (page.isLoading() && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(5);
		}
		assertFalse("no reply", page.isLoading());
	}

	@Test
	public void textedCodeBindsThePhone() throws Exception {
		page.sendCodeButton.performClick();
		awaitReply();
		assertEquals(View.VISIBLE, page.hintText.getVisibility());

		page.codeInput.setText(server.phoneCode(PHONE));
		page.submitButton.performClick();
		awaitReply();
		// the success dialog and the bound page the settings' phone row opens name the app by its label
		AlertDialog verified = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Game: account " + PHONE + " is verified.", shadowOf(verified).getMessage().toString());
		verified.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		((SettingsPage) ActivityLauncher.getCurrentFrame()).refreshView.performClick();
		PhoneBindContent2 bound = (PhoneBindContent2) ActivityLauncher.getCurrentFrame();
		RequestRoundTripTest.await(() -> !bound.isLoading());
		assertEquals("Game is bound to account " + PHONE + ".", bound.tipText.getText().toString());

		// The server now holds the phone as the user's
		RequestRoundTripTest.Result state = new RequestRoundTripTest.Result();
		new BindCheckRequest().requestData(activity, state);
		BindInfo info = (BindInfo) RequestRoundTripTest.await(state).data;
		assertEquals(0, state.code);
		assertFalse(info.needBind);
		assertEquals(PHONE, info.phoneNo);
		assertTrue(FeatureSwitch.isEnabled());
	}

	@Test
	public void paddedNumberAndCodeBindThePhone() throws Exception {
		page.phoneInput.setText(" " + PHONE + " ");
		page.sendCodeButton.performClick();
		awaitReply();
		page.codeInput.setText(server.phoneCode(PHONE) + " ");
		page.submitButton.performClick();
		awaitReply();
		RequestRoundTripTest.Result state = new RequestRoundTripTest.Result();
		new BindCheckRequest().requestData(activity, state);
		assertEquals(PHONE, ((BindInfo) RequestRoundTripTest.await(state).data).phoneNo);
	}

	@Test
	public void shortNumberOrEmptyCodeIsRefusedOnThePage() {
		EditText phone = page.phoneInput;
		phone.setText("1380000111");
		page.submitButton.performClick();
		assertEquals(activity.getString(R.string.nd_phone_number_invalid), ShadowToast.getTextOfLatestToast());

		phone.setText(PHONE);
		page.submitButton.performClick();
		assertEquals(activity.getString(R.string.nd_verify_code_empty), ShadowToast.getTextOfLatestToast());
		assertFalse(page.isLoading());
		assertTrue(page.submitButton.isEnabled());
	}

	@Test
	public void sendButtonComesBackAfterTheCountdown() throws Exception {
		page.sendCodeButton.performClick();
		awaitReply();
		assertFalse(page.sendCodeButton.isEnabled());

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(39));
		assertFalse(page.sendCodeButton.isEnabled());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertTrue(page.sendCodeButton.isEnabled());
		assertEquals(View.INVISIBLE, page.hintText.getVisibility());
	}
}
