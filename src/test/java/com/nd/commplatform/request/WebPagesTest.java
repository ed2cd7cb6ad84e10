package com.nd.commplatform.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.nd.commplatform.widget.NdFrameInnerContent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.PlatformStandIn;

/**
 * The web container (1011) shows the page a forum link names, and its error view when the page
 * fails. The frame is built as FrameNavigationTest builds it.
 */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {

	private PlatformStandIn server;

	@Before
	public void openFrame() throws Exception {
		server = PlatformStandIn.start(PlatformStandIn.PORT);
		FrameNavigationTest.platformFrame();
	}

	@After
	public void closeFrame() {
		ActivityLauncher.setController(null);
		AuthConstants.actAppCenterUrl = null;
		server.stop();
	}

	@Test
	public void forumPageLoadsAndShowsItsErrorOnFailure() {
		String url = server.putFile("forum.html", "<html><body>forum</body></html>".getBytes());
		new ForumPage(ActivityLauncher.getActivity()).openForum(url);

		WebContainer page = (WebContainer) ActivityLauncher.getCurrentFrame();
		WebView webView = page.webView;
		assertEquals(url, shadowOf(webView).getLastLoadedUrl());

		WebViewClient client = shadowOf(webView).getWebViewClient();
		client.onReceivedError(webView, WebViewClient.ERROR_HOST_LOOKUP, "host not found", url);
		TextView error = (TextView) page.findViewById(IdRes.errorText);
		assertEquals("host not found", error.getText().toString());
		assertEquals(1, page.getChildCount());
	}

	@Test
	public void aPageConfirmIsAnsweredByTheButtonClicked() {
		new ForumPage(ActivityLauncher.getActivity()).openForum(server.putFile("ask.html", new byte[0]));
		WebContainer page = (WebContainer) ActivityLauncher.getCurrentFrame();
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
		NdFrameInnerContent root = ActivityLauncher.getCurrentFrame();
		new ForumPage(ActivityLauncher.getActivity()).openForum(server.putFile("a.html", new byte[0]));
		WebContainer page = (WebContainer) ActivityLauncher.getCurrentFrame();
		WebViewClient client = shadowOf(page.webView).getWebViewClient();

		assertTrue(client.shouldOverrideUrlLoading(page.webView, AuthConstants.URL_PREFIX + "BackToClient"));
		assertTrue(ActivityLauncher.getCurrentFrame() == root);
	}

	@Test
	public void feedbackReachesTheServerAndAnEmptyOneIsRefused() throws Exception {
		UrlProvider.loadFrom(ActivityLauncher.getActivity());
		RequestRoundTripTest.Result sent = new RequestRoundTripTest.Result();
		new GenericRequest().request(1, "the map does not load", "", ActivityLauncher.getActivity(), sent);
		assertEquals(0, RequestRoundTripTest.await(sent).code);
		assertEquals(java.util.Arrays.asList("the map does not load"), server.feedback());

		RequestRoundTripTest.Result empty = new RequestRoundTripTest.Result();
		new GenericRequest().request(1, "", "", ActivityLauncher.getActivity(), empty);
		assertEquals(ResultMapper.mapCode(3), RequestRoundTripTest.await(empty).code);
		assertEquals(1, server.feedback().size());
	}

	@Test
	public void appCentreLoadsForTheAppAndItsForumLinkOpensTheForum() {
		String url = server.putFile("centre.html", "<html><body>centre</body></html>".getBytes());
		AuthConstants.actAppCenterUrl = url;
		ProtocolPacket packet = new ProtocolPacket(GameWebPage.APP_PACKET);
		packet.putParam("appId", Integer.valueOf(7));
		ActivityLauncher.launch(105, packet);

		GameWebPage page = (GameWebPage) ActivityLauncher.getCurrentFrame();
		assertEquals(url + "?appID=7", shadowOf(page.webView).getLastLoadedUrl());

		WebViewClient client = shadowOf(page.webView).getWebViewClient();
		assertTrue(client.shouldOverrideUrlLoading(page.webView, AuthConstants.URL_PREFIX + "GoBBS?appID=7"));
		assertTrue(ActivityLauncher.getCurrentFrame() instanceof WebContainer);
	}

	@Test
	public void payPageRecordLinksOpenTheConsumeAndRechargeRecords() {
		WebPageView view = new WebPageView(ActivityLauncher.getActivity());
		WebViewClient client = shadowOf(view.webView).getWebViewClient();

		assertTrue(client.shouldOverrideUrlLoading(view.webView, AuthConstants.URL_PREFIX + "QueryConsumeRecord"));
		assertTrue(client.shouldOverrideUrlLoading(view.webView, AuthConstants.URL_PREFIX + "QueryCreditRecord"));
		assertEquals(1112, ActivityLauncher.getCurrentFrame().getFrameType());
		assertEquals(1107, ActivityLauncher.getCurrentFrame().getParentFrame().getFrameType());
	}
}
