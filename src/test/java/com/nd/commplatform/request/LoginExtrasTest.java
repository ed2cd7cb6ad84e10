package com.nd.commplatform.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.commplatform.activity.SNSAppPromotionActivity;
import com.nd.commplatform.activity.SNSControlCenterActivity;
import com.nd.commplatform.activity.SNSLoginActivity;
import com.nd.commplatform.entry.NdThirdPartyPlatform;
import com.nd.commplatform.widget.NdFrameInnerContent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.PlatformStandIn;

/**
 * The sign-in pages' extras: "remember password" on the platform account page keeps the account's
 * auto-login sign or drops it, and the account sign-in page's account list picks a kept account,
 * bringing back the kept sign, which signs in, only for the kept sign-in; the other
 * platforms the server names show on the account page and open their sign-in page; the notice
 * page shows its notice and its buttons.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginExtrasTest {

	private PlatformStandIn server;
	private Activity game;

	@Before
	public void start() throws Exception {
		server = PlatformStandIn.start(PlatformStandIn.PORT);
		server.addAccount("1", "alice", "secret", "Alice");
		SdkFacade.getInstance().onLogout(1, RuntimeEnvironment.getApplication());
		game = Robolectric.buildActivity(Activity.class).setup().get();
		UrlProvider.loadFrom(game);
		ImageLoader.setAppId(1);
		LoginPage.open(game, null, false);
		Robolectric.buildActivity(SNSLoginActivity.class, shadowOf(game).getNextStartedActivity()).setup();
	}

	@After
	public void stop() {
		ActivityLauncher.setController(null);
		server.stop();
	}

	private static void await(NdFrameInnerContent page) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		do {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(5);
		} while (page.isLoading() && System.currentTimeMillis() < end);
		assertFalse("no reply", page.isLoading());
	}

	private static LoginPage openPlatformPage() {
		ProtocolPacket packet = new ProtocolPacket(4002);
		packet.putParam("platform", new NdThirdPartyPlatform("7", "Other", "", 1));
		ActivityLauncher.launch(1008, packet);
		return (LoginPage) ActivityLauncher.getCurrentFrame();
	}

	private static void signIn(LoginPage page, boolean remember) throws InterruptedException {
		page.rememberCheck.setChecked(remember);
		page.findViewById(IdRes.loginButton).performClick();
		await(page);
		assertFalse(ActivityLauncher.getCurrentFrame() instanceof LoginPage);
	}

	/** Signs alice in with her password as the login screen does: her sign is kept, remembering on. */
	private String keepAlicesSign() throws InterruptedException {
		RequestRoundTripTest.Result login = new RequestRoundTripTest.Result();
		new LoginRequest().login("alice", "secret", game, login);
		assertEquals(0, RequestRoundTripTest.await(login).code);
		String sign = AccountStore.getSign(game, "alice");
		assertFalse(sign.isEmpty());
		return sign;
	}

	@Test
	public void rememberPasswordKeepsTheAccountsSignOrDropsIt() throws Exception {
		String sign = keepAlicesSign();
		LoginPage page = openPlatformPage();
		assertEquals("alice", page.nameInput.getText().toString());
		assertTrue(page.rememberCheck.isChecked());
		page.passwordInput.setText("secret");
		signIn(page, true);
		assertEquals(sign, AccountStore.getSign(game, "alice"));

		page = openPlatformPage();
		assertTrue(page.rememberCheck.isChecked());
		page.passwordInput.setText("secret");
		signIn(page, false);
		assertEquals("", AccountStore.getSign(game, "alice"));

		// the account stays, the box follows the last choice, no password is kept
		page = openPlatformPage();
		assertEquals("alice", page.nameInput.getText().toString());
		assertEquals("", page.passwordInput.getText().toString());
		assertFalse(page.rememberCheck.isChecked());
	}

	@Test
	public void accountListPicksAKeptAccountAndTheKeptSignSignsIn() throws Exception {
		AccountStore.save(game, "bob", "");
		String sign = keepAlicesSign();
		ActivityLauncher.launch(1004, null);
		AccountView page = (AccountView) ActivityLauncher.getCurrentFrame();
		page.accountEdit.setText("");

		page.accountListButton.performClick();
		AlertDialog list = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals(2, list.getListView().getCount());
		assertEquals("bob", list.getListView().getItemAtPosition(1));
		shadowOf(list).clickOnItem(1);
		assertEquals("bob", page.accountEdit.getText().toString());
		assertEquals("", page.passwordEdit.getText().toString());
		assertFalse(list.isShowing());

		// the kept sign-in's account brings back its sign, which signs in
		page.accountListButton.performClick();
		shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(1);
		assertEquals("alice", page.accountEdit.getText().toString());
		assertEquals(sign, page.passwordEdit.getText().toString());
		page.loginButton.performClick();
		await(page);
		assertTrue(ActivityLauncher.getActivity().isFinishing());
	}

	@Test
	public void accountPageOffersTheOtherPlatformsAndTheirSignInPage() throws Exception {
		server.addPlatform("7", "Other", "", 1);
		server.addPlatform("8", "Web", "", 2);
		ActivityLauncher.launch(1004, null);
		AccountView page = (AccountView) ActivityLauncher.getCurrentFrame();
		long end = System.currentTimeMillis() + 10000;
		while (page.accountList == null && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(5);
		}
		assertEquals(2, page.platformBar.getChildCount());
		assertEquals(View.VISIBLE, page.moreButton.getVisibility());

		// the more button lists them all; a platform signing in by name and password opens the account page
		page.moreButton.performClick();
		ThirdPartyPlatformContent list = (ThirdPartyPlatformContent) ActivityLauncher.getCurrentFrame();
		ViewGroup rows = (ViewGroup) list.findViewById(IdRes.platform_list);
		assertEquals(2, rows.getChildCount());
		ActivityLauncher.launch((ProtocolPacket) null);
		page.platformBar.getChildAt(0).performClick();
		LoginPage login = (LoginPage) ActivityLauncher.getCurrentFrame();
		assertEquals("Other", login.getTitleText());
	}

	@Test
	public void noticePageShowsItsNotice() throws Exception {
		ActivityLauncher.launch(game, -1, 1203, null);
		Activity centre = Robolectric.buildActivity(SNSControlCenterActivity.class, shadowOf(game).getNextStartedActivity()).setup().get();
		NoticeView page = (NoticeView) ActivityLauncher.getCurrentFrame();
		assertEquals(game.getString(R.string.nd_notice_title), ((TextView) page.findViewById(IdRes.nd_title)).getText().toString());
		assertEquals(game.getString(R.string.nd_notice_content), ((TextView) page.findViewById(IdRes.nd_notice_content)).getText().toString());
		assertEquals(View.GONE, page.findViewById(IdRes.nd_secondary_button).getVisibility());

		page.findViewById(IdRes.nd_notice_link).performClick();
		assertEquals(SNSAppPromotionActivity.class.getName(), shadowOf(game.getApplication()).getNextStartedActivity().getComponent().getClassName());
		// with no purchase waiting, continuing closes the platform screens
		page.actionButton.performClick();
		assertTrue(centre.isFinishing());
	}
}
