package com.nd.commplatform.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.nd.commplatform.activity.SNSControlCenterActivity;
import com.nd.commplatform.activity.SNSLoginActivity;
import com.nd.commplatform.entry.NdThirdAccountTypeInfo;
import com.nd.commplatform.widget.NdFrameInnerContent;
import com.solsatra.glf.GL2JNIActivity;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.PlatformStandIn;

/**
 * Signing in with another platform: the account sign-in page lists the platforms, a platform that
 * signs in on its own page opens that page (the platform's sign-in service on the stand-in), and
 * the address the page sends the browser back to signs the player in; the game's listener hears
 * it when the screens close. A player who refuses on the platform's page goes back to the account page, signed in to
 * nothing. A signed-in player binds an account of such a platform from the share page the same way
 * (opened by a leaderboard's share button).
 */
@RunWith(RobolectricTestRunner.class)
public class ThirdPartySignInTest {

	private PlatformStandIn server;
	private String uin;
	private ActivityController<SNSLoginActivity> screens;

	@Before
	public void start() throws Exception {
		server = PlatformStandIn.start(PlatformStandIn.PORT);
		uin = server.addAccount("1", "alice", "secret", "Alice");
		server.bind(uin, "5", "alice_on_five");
		server.addPlatform("5", "Five", "", 0);
		SdkFacade.getInstance().onLogout(1, RuntimeEnvironment.getApplication());
	}

	@After
	public void stop() {
		// a sign-in here leaves the signed-in state as the next test class would not find it
		SdkFacade.getInstance().onLogout(1, RuntimeEnvironment.getApplication());
		ClientState.hasSetPassword = false;
		ClientState.loginInfoReady = false;
		ActivityLauncher.setController(null);
		server.stop();
	}

	/** Starts the game, picks the platform on the account page it opens and waits for its sign-in page. */
	private ThirdPartyLoginContent openPlatformPage() throws Exception {
		screens = PlatformSignInTest.openAccountPage();
		AccountView accounts = (AccountView) ActivityLauncher.getCurrentFrame();
		RequestRoundTripTest.await(() -> accounts.platformBar.getChildCount() == 1);
		accounts.platformBar.getChildAt(0).performClick();
		ThirdPartyLoginContent page = (ThirdPartyLoginContent) ActivityLauncher.getCurrentFrame();
		RequestRoundTripTest.await(() -> !page.isLoading() && page.platformConfig != null);
		return page;
	}

	/** What a browser does with the platform's form: sends it and returns where the answer sends it. */
	private static String answerForm(String loginUrl, String user, String answer) throws Exception {
		HttpURLConnection form = (HttpURLConnection) new URL(loginUrl).openConnection();
		try (InputStream in = form.getInputStream()) {
			assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("action=\"authorize\""));
		}
		HttpURLConnection sent = (HttpURLConnection) new URL(new URL(loginUrl), "authorize?user=" + user + "&answer=" + answer)
				.openConnection();
		sent.setInstanceFollowRedirects(false);
		assertEquals(302, sent.getResponseCode());
		return sent.getHeaderField("Location");
	}

	@Test
	public void platformPageSignsInAndTheGameHearsIt() throws Exception {
		ThirdPartyLoginContent page = openPlatformPage();
		WebView web = page.webView;
		String loginUrl = shadowOf(web).getLastLoadedUrl();
		assertTrue(loginUrl, loginUrl.startsWith("http://127.0.0.1:" + PlatformStandIn.PORT + "/oauth/5/login"));

		String back = answerForm(loginUrl, "alice_on_five", "allow");
		assertTrue(back, back.startsWith(page.platformConfig.getAppKey() + "?code="));
		shadowOf(web).getWebViewClient().onPageStarted(web, back, null);
		RequestRoundTripTest.await(() -> ClientState.loggedIn && !page.isLoading());
		assertEquals(uin, ClientState.uin);
		assertEquals("alice", ClientState.userName);

		// signed in: the screens start again at the signed-in user's first page; the game hears 0
		// when the player leaves them: its loading goes and it enters the platform
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(ActivityLauncher.getCurrentFrame() instanceof AccountDetailPage);
		assertTrue(GL2JNIActivity.showLoadingOnResume);
		screens.pause().stop().destroy();
		assertFalse(GL2JNIActivity.showLoadingOnResume);
		RequestRoundTripTest.startedActivity(SNSControlCenterActivity.class);
	}

	@Test
	public void refusingOnThePlatformPageGoesBackSignedOut() throws Exception {
		ThirdPartyLoginContent page = openPlatformPage();
		WebView web = page.webView;
		String back = answerForm(shadowOf(web).getLastLoadedUrl(), "alice_on_five", "deny");
		assertTrue(back, back.contains("error=access_denied"));
		shadowOf(web).getWebViewClient().onPageStarted(web, back, null);
		shadowOf(Looper.getMainLooper()).idle();

		NdFrameInnerContent current = ActivityLauncher.getCurrentFrame();
		assertTrue(current instanceof AccountView);
		assertFalse(ClientState.loggedIn);
		assertNull(ClientState.uin);
		assertFalse(screens.get().isFinishing());
		assertTrue(GL2JNIActivity.showLoadingOnResume);
	}

	@Test
	public void sharePageOpensAPlatformSignedInByNameOnWhatIsBoundThere() throws Exception {
		server.addPlatform("7", "Other", "", 1);
		Activity game = FrameNavigationTest.enterPlatform("alice", "secret");
		ThirdAccountBindContent share = RankPagesTest.shareALeaderboard(game);
		// Five is bound already: Other is the platform left to bind
		ViewGroup platforms = (ViewGroup) share.findViewById(R.id.nd_platform_container);
		RequestRoundTripTest.await(() -> platforms.getChildCount() == 1);
		platforms.getChildAt(0).performClick();
		FrameContent1116 page = (FrameContent1116) ActivityLauncher.getCurrentFrame();
		assertEquals("Other", page.getTitleText());
		assertEquals("Other: " + game.getString(R.string.nd_unbound_status_text), page.statusText.getText().toString());
	}

	@Test
	public void sharePageBindsThePlatformThroughItsPage() throws Exception {
		String bob = server.addAccount("1", "bob", "hidden", "Bob");
		Activity game = FrameNavigationTest.enterPlatform("bob", "hidden");
		ThirdAccountBindContent share = RankPagesTest.shareALeaderboard(game);
		ViewGroup platforms = (ViewGroup) share.findViewById(R.id.nd_platform_container);
		RequestRoundTripTest.await(() -> platforms.getChildCount() == 1);
		platforms.getChildAt(0).performClick();
		ThirdPartyLoginPanel panel = (ThirdPartyLoginPanel) ActivityLauncher.getCurrentFrame();
		RequestRoundTripTest.await(() -> !panel.isLoading() && panel.platformConfig != null);

		WebView web = panel.webView;
		String back = answerForm(shadowOf(web).getLastLoadedUrl(), "bob_on_five", "allow");
		int listed = server.received(38);
		shadowOf(web).getWebViewClient().onPageStarted(web, back, null);
		// back on top, the share page lists the bound accounts again
		RequestRoundTripTest.await(() -> ActivityLauncher.getCurrentFrame() == share && server.received(38) > listed && !share.isLoading());
		assertEquals(1, share.boundAccounts.size());
		NdThirdAccountTypeInfo bound = (NdThirdAccountTypeInfo) share.boundAccounts.get(0);
		assertEquals(5, bound.getType());
		assertTrue(bound.isEnabled());
		// the server keeps it: at the game's next start a sign-in on that platform's page signs bob in
		SdkFacade.getInstance().onLogout(1, game);
		ThirdPartyLoginContent page = openPlatformPage();
		shadowOf(page.webView).getWebViewClient().onPageStarted(page.webView,
				answerForm(shadowOf(page.webView).getLastLoadedUrl(), "bob_on_five", "allow"), null);
		RequestRoundTripTest.await(() -> ClientState.loggedIn && !page.isLoading());
		assertEquals(bob, ClientState.uin);
	}
}
