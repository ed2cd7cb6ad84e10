package com.nd.commplatform.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.nd.commplatform.activity.SNSControlCenterActivity;
import com.nd.commplatform.activity.SNSLoginActivity;
import com.nd.commplatform.widget.NdFrameInnerContent;
import com.nd.commplatform.widget.NdTopBar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.PlatformStandIn;

/**
 * The sign-in pages' extras: "remember password" on the platform account page keeps the account's
 * auto-login sign or drops it, and the account sign-in page's account list picks a kept account,
 * bringing back the kept sign, which signs in, only for the kept sign-in; the other
 * platforms the server names show on the account page and open their sign-in page.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginExtrasTest {

	private PlatformStandIn server;
	private final Context app = RuntimeEnvironment.getApplication();
	private ActivityController<SNSLoginActivity> screens;

	@Before
	public void start() throws Exception {
		server = PlatformStandIn.start(PlatformStandIn.PORT);
		server.addAccount("1", "alice", "secret", "Alice");
		SdkFacade.getInstance().onLogout(1, app);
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

	/** The account page's first platform: its sign-in page. */
	private static LoginPage openPlatformPage(AccountView accounts) throws InterruptedException {
		RequestRoundTripTest.await(() -> accounts.platformBar.getChildCount() > 0);
		accounts.platformBar.getChildAt(0).performClick();
		return (LoginPage) ActivityLauncher.getCurrentFrame();
	}

	private static void signIn(LoginPage page, boolean remember) throws InterruptedException {
		page.rememberCheck.setChecked(remember);
		page.findViewById(IdRes.loginButton).performClick();
		await(page);
		assertFalse(ActivityLauncher.getCurrentFrame() instanceof LoginPage);
	}

	/**
	 * Once the sign-in screens have closed, switches account in the user centre of the platform the
	 * game enters: back on the account page.
	 */
	private AccountView switchAccount() throws InterruptedException {
		RequestRoundTripTest.await(() -> screens.get().isFinishing());
		screens.pause().stop().destroy();
		Robolectric.buildActivity(SNSControlCenterActivity.class,
				RequestRoundTripTest.startedActivity(SNSControlCenterActivity.class)).setup();
		((AccountDetailPage) ActivityLauncher.getCurrentFrame()).logoutButton.performClick();
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		screens = Robolectric.buildActivity(SNSLoginActivity.class, RequestRoundTripTest.startedActivity(SNSLoginActivity.class)).setup();
		return PlatformSignInTest.awaitAccountPage();
	}

	/** Alice signs in from the game with "remember password" on: her sign is kept. */
	private String keepAlicesSign() throws InterruptedException {
		screens = PlatformSignInTest.openAccountPage();
		AccountView page = (AccountView) ActivityLauncher.getCurrentFrame();
		page.accountEdit.setText("alice");
		page.passwordEdit.setText("secret");
		page.rememberCheck.setChecked(true);
		page.loginButton.performClick();
		RequestRoundTripTest.await(() -> screens.get().isFinishing());
		String sign = AccountStore.getSign(app, "alice");
		assertFalse(sign.isEmpty());
		return sign;
	}

	@Test
	public void rememberPasswordKeepsTheAccountsSignOrDropsIt() throws Exception {
		server.addPlatform("7", "Other", "", 1);
		String sign = keepAlicesSign();
		LoginPage page = openPlatformPage(switchAccount());
		assertEquals("alice", page.nameInput.getText().toString());
		assertTrue(page.rememberCheck.isChecked());
		page.passwordInput.setText("secret");
		signIn(page, true);
		assertEquals(sign, AccountStore.getSign(app, "alice"));

		// the screens start again: their director hands over to the account page
		page = openPlatformPage(PlatformSignInTest.awaitAccountPage());
		assertTrue(page.rememberCheck.isChecked());
		page.passwordInput.setText("secret");
		signIn(page, false);
		assertEquals("", AccountStore.getSign(app, "alice"));

		// the account stays, the box follows the last choice, no password is kept
		page = openPlatformPage(PlatformSignInTest.awaitAccountPage());
		assertEquals("alice", page.nameInput.getText().toString());
		assertEquals("", page.passwordInput.getText().toString());
		assertFalse(page.rememberCheck.isChecked());
	}

	@Test
	public void accountListPicksAKeptAccountAndTheKeptSignSignsIn() throws Exception {
		server.addAccount("1", "bob", "hidden", "Bob");
		FrameNavigationTest.signInFromTheGame("bob", "hidden");
		String sign = keepAlicesSign();
		AccountView page = switchAccount();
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
		PlatformSignInTest.openAccountPage();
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
		FrameNavigationTest.find(ActivityLauncher.getActivity().findViewById(android.R.id.content), NdTopBar.class).getBackButton().performClick();
		page.platformBar.getChildAt(0).performClick();
		LoginPage login = (LoginPage) ActivityLauncher.getCurrentFrame();
		assertEquals("Other", login.getTitleText());
	}
}
