package com.solsatra.android91.gand.glofta7nd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.webkit.WebViewClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class IGPFreemiumActivityTest
{
	private IGPFreemiumActivity activity;

	@Before
	public void startGame()
	{
		GLGame.instance2 = Robolectric.buildActivity(GLGame.class).get();
	}

	@After
	public void stopGame()
	{
		GLGame.instance2 = null;
	}

	private IGPFreemiumActivity start(int language, String gameCode)
	{
		Intent intent = new Intent(Intent.ACTION_MAIN).setClassName("com.solsatra.android91.gand.glofta7nd", IGPFreemiumActivity.class.getName());
		intent.putExtra("language", language).putExtra("isPortrait", false).putExtra("gamecode", gameCode);
		activity = Robolectric.buildActivity(IGPFreemiumActivity.class, intent).setup().get();
		return activity;
	}

	private WebViewClient client()
	{
		return shadowOf(IGPFreemiumActivity.webView).getWebViewClient();
	}

	@Test
	public void showsThePromotionPageOfTheGameInItsLanguage()
	{
		start(1, "G7ND");
		String url = shadowOf(IGPFreemiumActivity.webView).getLastLoadedUrl();
		assertTrue(url, url.startsWith("http://127.0.0.1:18460/redir/freemium/hdfreemium.php?from=G7ND&"));
		assertTrue(url, url.contains("&lg=FR&") && url.contains("&ver=1.0.7&") && url.contains("&type=GOOGLEMP&width="));
		assertFalse(url, url.contains(" "));
		assertTrue(IGPFreemiumActivity.adShown);
		assertEquals(IGPFreemiumActivity.rootLayout, IGPFreemiumActivity.closeButton.getParent());
		assertNotNull(IGPFreemiumActivity.backgroundLayout.getBackground());

		// The loading text of the page's language shows while the page loads
		client().onPageStarted(IGPFreemiumActivity.webView, url, null);
		ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals(activity.getString(R.string.IGP_LOADING_FR), shadowOf(dialog).getMessage().toString());
		client().onPageFinished(IGPFreemiumActivity.webView, url);
		assertFalse(dialog.isShowing());
	}

	@Test
	public void withoutTheGameTheActivityClosesAtOnce()
	{
		GLGame.instance2 = null;
		IGPFreemiumActivity.webView = null;
		start(0, "G7ND");
		assertTrue(activity.isFinishing());
		assertNull(IGPFreemiumActivity.webView);
	}

	@Test
	public void languagesOutsideTheTenFallBackToTheFirst()
	{
		start(12, null);
		String url = shadowOf(IGPFreemiumActivity.webView).getLastLoadedUrl();
		assertTrue(url, url.contains("from=a7nd&") && url.contains("&lg=EN&"));
	}

	@Test
	public void linksLeaveThePageByTheirKind()
	{
		start(0, "G7ND");
		// A market link no installed app handles opens the market's web page
		assertTrue(client().shouldOverrideUrlLoading(IGPFreemiumActivity.webView, "market://details?id=com.example.other"));
		Intent market = shadowOf(activity).getNextStartedActivity();
		assertEquals("http://market.android.com/details?id=com.example.other", market.getDataString());

		// A video link goes to the app that handles it
		IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
		filter.addDataScheme("vnd.youtube");
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		shadowOf(activity.getPackageManager()).addActivityIfNotPresent(new ComponentName("video.app", "video.app.Player"));
		shadowOf(activity.getPackageManager()).addIntentFilterForActivity(new ComponentName("video.app", "video.app.Player"), filter);
		client().shouldOverrideUrlLoading(IGPFreemiumActivity.webView, "vnd.youtube:abc123");
		assertEquals("vnd.youtube:abc123", shadowOf(activity).getNextStartedActivity().getDataString());

		// Other links load in the page
		client().shouldOverrideUrlLoading(IGPFreemiumActivity.webView, "http://127.0.0.1:18460/redir/game?id=3");
		assertEquals("http://127.0.0.1:18460/redir/game?id=3", shadowOf(IGPFreemiumActivity.webView).getLastLoadedUrl());

		// A game that is not installed is not started, and the page stays
		client().shouldOverrideUrlLoading(IGPFreemiumActivity.webView, "play:com.example.missing");
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertFalse(activity.isFinishing());

		// The back signal closes the page
		client().shouldOverrideUrlLoading(IGPFreemiumActivity.webView, IGPFreemiumActivity.signalBackUrl + "/done");
		assertTrue(activity.isFinishing());
		assertFalse(IGPFreemiumActivity.adShown);
	}

	@Test
	public void backGoesBackOnGameInformationPagesAndClosesOtherwise()
	{
		start(0, "G7ND");
		client().onPageStarted(IGPFreemiumActivity.webView, IGPFreemiumActivity.gameInfoUrl + "&id=4", null);
		assertTrue(IGPFreemiumActivity.canGoBackInWebView);
		activity.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertFalse(activity.isFinishing());

		IGPFreemiumActivity.canGoBackInWebView = false;
		activity.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void closeButtonClosesOnlyWhenReleasedOnIt()
	{
		start(0, "G7ND");
		long now = SystemClock.uptimeMillis();
		IGPFreemiumActivity.closeButton.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, -5, 0, 0));
		assertFalse(activity.isFinishing());
		IGPFreemiumActivity.closeButton.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
		assertTrue(activity.isFinishing());
		assertFalse(IGPFreemiumActivity.adShown);
	}
}
