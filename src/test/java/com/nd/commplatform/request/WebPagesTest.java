package com.nd.commplatform.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.telephony.SmsManager;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.commplatform.entry.NdAchieveUnlockInfo;
import com.nd.commplatform.widget.NdBottomBar;
import com.nd.commplatform.widget.NdFrameInnerContent;
import com.nd.commplatform.widget.NdTopBar;
import com.nd.commplatform.widget.NdUserListItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowSmsManager;

import standin.PlatformStandIn;
import standin.WebStandIn;

/**
 * The web container (1011) shows the page a link names, and its error view when the page fails;
 * the game's platform opens it from the app centre's forum link and the account centre's help. The
 * app centre's other links open their pages. A recharge shows the pay page (WebPageView), whose
 * calls its client handles.
 */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {

	private PlatformStandIn server;
	private WebStandIn web;
	private Activity activity;
	private NdBottomBar bottomBar;

	@Before
	public void openFrame() throws Exception {
		server = PlatformStandIn.start(PlatformStandIn.PORT);
		web = WebStandIn.start(WebStandIn.PORT);
		server.addAccount("1", "alice", "secret", "Alice");
		activity = FrameNavigationTest.enterPlatform("alice", "secret");
		bottomBar = FrameNavigationTest.find(activity.findViewById(android.R.id.content), NdBottomBar.class);
	}

	@After
	public void closeFrame() {
		ActivityLauncher.setController(null);
		server.stop();
		web.stop();
	}

	/** The account centre's help: the help page in the web container. */
	private WebContainer openHelp() {
		bottomBar.getTab(4).performClick();
		((AccountCenterPage) ActivityLauncher.getCurrentFrame()).helpItem.performClick();
		return (WebContainer) ActivityLauncher.getCurrentFrame();
	}

	/** The page at an address, as the stand-in serves it. */
	private static String fetch(String url) throws Exception {
		try (java.io.InputStream in = new java.net.URL(url).openStream()) {
			return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
		}
	}

	/** The client calls the page a web view shows holds, in their order on the page. */
	static java.util.List<String> links(WebView webView) throws Exception {
		java.util.regex.Matcher link = java.util.regex.Pattern.compile("href=\"([^\"]*)\"").matcher(fetch(shadowOf(webView).getLastLoadedUrl()));
		java.util.List<String> links = new java.util.ArrayList<String>();
		while (link.find()) {
			links.add(link.group(1).replace("&amp;", "&"));
		}
		return links;
	}

	/** Runs the main looper until the page shown lists the rows; returns the first row's title. */
	private static String firstRow(int rows) throws Exception {
		RequestRoundTripTest.await(() -> {
			ListView list = SocialPagesTest.find(ActivityLauncher.getCurrentFrame(), ListView.class);
			return list.getAdapter() != null && list.getAdapter().getCount() - list.getFooterViewsCount() >= rows;
		});
		ListView list = SocialPagesTest.find(ActivityLauncher.getCurrentFrame(), ListView.class);
		return ((NdUserListItem) list.getAdapter().getView(0, null, list)).titleView.getText().toString();
	}

	/** A recharge of 10 coins on the recharge page: the pay page the server's answer opens, shown in a dialog. */
	private static WebView recharge(BalancePage recharge) throws Exception {
		((EditText) recharge.findViewById(R.id.nd_pay_recharge_amount)).setText("10");
		ShadowDialog.reset();
		recharge.findViewById(R.id.nd_pay_recharge).performClick();
		RequestRoundTripTest.await(() -> ShadowDialog.getLatestDialog() != null
				&& FrameNavigationTest.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), WebPageView.class) != null);
		return FrameNavigationTest.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), WebPageView.class).webView;
	}

	@Test
	public void rechargeShowsItsPayPageWhoseCallsItsClientHandles() throws Exception {
		server.setServiceInfo("Merchant Ltd", "5550100");
		// the recharge tab: 10 coins; the server answers with the page that pays them
		bottomBar.getTab(2).performClick();
		BalancePage recharge = (BalancePage) ActivityLauncher.getCurrentFrame();
		WebView webView = recharge(recharge);
		android.app.Dialog payPage = ShadowDialog.getLatestDialog();
		String payUrl = shadowOf(webView).getLastLoadedUrl();
		WebViewClient client = shadowOf(webView).getWebViewClient();
		java.util.List<String> links = links(webView);
		assertEquals(5, links.size());

		// the SMS goes to the service phone, naming the order; once sent, the page goes on to its ReturnUrl
		assertTrue(client.shouldOverrideUrlLoading(webView, links.get(0)));
		ShadowSmsManager.TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
		assertEquals("5550100", sms.getDestinationAddress());
		assertEquals("PAY " + payUrl.substring(payUrl.lastIndexOf('/') + 1), sms.getText());
		sms.getSentIntent().send();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(payUrl + "?SmsSent=1", shadowOf(webView).getLastLoadedUrl());

		// the call dials the service phone
		assertTrue(client.shouldOverrideUrlLoading(webView, links.get(1)));
		Intent dial = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, dial.getAction());
		assertEquals("tel://5550100", dial.getDataString());

		// the recharge records open over the recharge page, and the pay page gives way to them
		assertTrue(client.shouldOverrideUrlLoading(webView, links.get(2)));
		assertEquals(1112, ActivityLauncher.getCurrentFrame().getFrameType());
		assertFalse(payPage.isShowing());
		FrameNavigationTest.find(activity.findViewById(android.R.id.content), NdTopBar.class).getBackButton().performClick();
		assertSame(recharge, ActivityLauncher.getCurrentFrame());
		// the next recharge's pay page: the purchase records
		webView = recharge(recharge);
		assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, links(webView).get(3)));
		assertEquals(1107, ActivityLauncher.getCurrentFrame().getFrameType());
		FrameNavigationTest.find(activity.findViewById(android.R.id.content), NdTopBar.class).getBackButton().performClick();

		// back leaves the platform screens
		webView = recharge(recharge);
		assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, links(webView).get(4)));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void appCentresLinksOpenTheirPagesWithTheStandInsItems() throws Exception {
		web.addEntry("bbs", "Tips for the first race");
		web.addApp(100002, "Racer", "com.example.racer", "1.2", new byte[2048]);
		server.addAccount("1", "bob", "hidden", "Bob");
		NdAchieveUnlockInfo info = new NdAchieveUnlockInfo();
		info.setAchievementId("first-win");
		RequestRoundTripTest.Result unlock = new RequestRoundTripTest.Result();
		ImageLoader.unlockAchievements(java.util.Arrays.asList(info), activity, unlock);
		assertEquals(0, RequestRoundTripTest.await(unlock).code);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);

		// the games tab: this app's centre; each of its links goes to the page client
		bottomBar.getTab(3).performClick();
		GameWebPage centre = (GameWebPage) ActivityLauncher.getCurrentFrame();
		WebViewClient centreClient = shadowOf(centre.webView).getWebViewClient();
		java.util.List<String> links = links(centre.webView);
		assertEquals(7, links.size());
		for (int i = 0; i < links.size(); i++) {
			assertTrue(centreClient.shouldOverrideUrlLoading(centre.webView, links.get(i)));
			NdFrameInnerContent page = ActivityLauncher.getCurrentFrame();
			switch (i + 1) {
			case 1:
				assertTrue(page instanceof IconViewHolder);
				break;
			case 2:
				// the achievements the link names no user for: the signed-in user's
				assertEquals("first-win", firstRow(1));
				break;
			case 3:
				// who plays: the other users
				assertEquals("Bob", firstRow(1));
				break;
			case 4: {
				WebView webView = ((WebContainer) page).webView;
				String url = shadowOf(webView).getLastLoadedUrl();
				assertEquals(activity.getString(R.string.nd_bbs_url) + "?appID=" + activity.getString(R.string.nd_app_id), url);
				assertTrue(fetch(url).contains("Tips for the first race"));
				shadowOf(webView).getWebViewClient().onReceivedError(webView, WebViewClient.ERROR_HOST_LOOKUP, "host not found", url);
				assertEquals("host not found", ((TextView) page.findViewById(IdRes.errorText)).getText().toString());
				break;
			}
			case 5:
				assertTrue(page instanceof FriendSectionView);
				break;
			case 6: {
				// the download question, which is declined
				AlertDialog question = (AlertDialog) ShadowDialog.getLatestDialog();
				String message = shadowOf(question).getMessage().toString();
				assertTrue(message.contains("Racer") && message.contains("1.2"));
				question.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
				break;
			}
			default:
				// back leaves the platform screens
				assertTrue(activity.isFinishing());
			}
			if (page != centre) {
				FrameNavigationTest.find(activity.findViewById(android.R.id.content), NdTopBar.class).getBackButton().performClick();
			}
			assertTrue(activity.isFinishing() || ActivityLauncher.getCurrentFrame() == centre);
		}
	}

	@Test
	public void aPageConfirmIsAnsweredByTheButtonClicked() {
		WebContainer page = openHelp();
		WebChromeClient chrome = shadowOf(page.webView).getWebChromeClient();
		java.util.List<Boolean> confirmed = new java.util.ArrayList<Boolean>();
		JsResult.ResultReceiver receiver = result -> confirmed.add(result.getResult());

		JsResult leave = new JsResult(receiver);
		assertTrue(chrome.onJsConfirm(page.webView, null, "Leave the forum?", leave));
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		chrome.onJsConfirm(page.webView, null, "Leave the forum?", new JsResult(receiver));
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(chrome.onJsAlert(page.webView, null, "Saved", new JsResult(receiver)));
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertTrue(shadowOf(leave).wasCancelled());
		assertEquals(java.util.Arrays.asList(true, true), confirmed);
	}

	@Test
	public void backToClientCallClosesThePage() {
		WebContainer page = openHelp();
		NdFrameInnerContent root = page.getParentFrame();
		assertTrue(root instanceof AccountCenterPage);
		WebViewClient client = shadowOf(page.webView).getWebViewClient();

		assertTrue(client.shouldOverrideUrlLoading(page.webView, AuthConstants.URL_PREFIX + "BackToClient"));
		assertTrue(ActivityLauncher.getCurrentFrame() == root);
	}
}
