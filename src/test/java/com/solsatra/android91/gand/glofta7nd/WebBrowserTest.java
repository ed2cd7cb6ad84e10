/*
 * Starts WebBrowser with chosen extras and drives by hand the WebViewClient installed on the
 * static WebBrowser.webView. The tests check the loading dialog, what a load error does, which
 * links are sent to other activities, and that the activity finishes when no address is given.
 */
package com.solsatra.android91.gand.glofta7nd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Intent;
import android.webkit.WebViewClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class WebBrowserTest
{
	private static WebBrowser start(Intent extras)
	{
		// The explicit component is set on the caller's intent so its url and language extras
		// reach the activity.
		Intent intent = extras.setClassName("com.solsatra.android91.gand.glofta7nd", WebBrowser.class.getName());
		return Robolectric.buildActivity(WebBrowser.class, intent).setup().get();
	}

	@Test
	public void browserShowsThePageWithTheLoadingTextAndSendsMarketLinksOut()
	{
		WebBrowser browser = start(new Intent().putExtra("url", "http://127.0.0.1:18460/news/").putExtra("language", 2));
		assertEquals("http://127.0.0.1:18460/news/", shadowOf(WebBrowser.webView).getLastLoadedUrl());

		WebViewClient client = shadowOf(WebBrowser.webView).getWebViewClient();
		// Starting a page shows a ProgressDialog whose message, with language 2, is
		// IGP_LOADING_DE. A receive error then dismisses it.
		client.onPageStarted(WebBrowser.webView, "http://127.0.0.1:18460/news/", null);
		ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals(browser.getString(R.string.IGP_LOADING_DE), shadowOf(dialog).getMessage().toString());
		client.onReceivedError(WebBrowser.webView, -2, "no network", "http://127.0.0.1:18460/news/");
		assertFalse(dialog.isShowing());

		// A market link is handed to another activity and returns true. An http link also returns
		// true but is loaded in the same WebView.
		assertTrue(client.shouldOverrideUrlLoading(WebBrowser.webView, "market://details?id=com.example.other"));
		assertEquals("market://details?id=com.example.other", shadowOf(browser).getNextStartedActivity().getDataString());
		assertTrue(client.shouldOverrideUrlLoading(WebBrowser.webView, "http://127.0.0.1:18460/news/2"));
		assertEquals("http://127.0.0.1:18460/news/2", shadowOf(WebBrowser.webView).getLastLoadedUrl());
	}

	@Test
	public void withoutAnAddressTheBrowserCloses()
	{
		// Without a url extra the activity is already finishing once setup returns.
		assertTrue(start(new Intent().putExtra("language", 2)).isFinishing());
	}
}
