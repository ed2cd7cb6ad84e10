/*
 * Checks the IGPFreemiumActivity promotion page under Robolectric: the address it builds from the
 * language and game code, the loading dialog, how each kind of link leaves the page, and the ways
 * the page closes. The activity reads GLGame.instance2, so startGame sets it to a built but not
 * created GLGame and stopGame clears it; when it is null the activity finishes at once. The web
 * view, layouts and flags are static, so tests read them directly after start has built the
 * activity through setup.
 */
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

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.WebStandIn;

@RunWith(RobolectricTestRunner.class)
public class IGPFreemiumActivityTest
{
	private IGPFreemiumActivity activity;

	@Before
	public void startGame()
	{
		// Only built, not created, so the game's own start-up does not run; it just has to be
		// present.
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
		// isPortrait is false in every test here; language is an index, and gamecode is sent as
		// from.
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
		// The game code goes into from, and language 1 becomes lg=FR.
		assertTrue(url, url.startsWith("http://127.0.0.1:18460/redir/freemium/hdfreemium.php?from=G7ND&"));
		assertTrue(url, url.contains("&lg=FR&") && url.contains("&ver=1.0.7&") && url.contains("&type=GOOGLEMP&width="));
		// The address must contain no spaces.
		assertFalse(url, url.contains(" "));
		assertTrue(IGPFreemiumActivity.adShown);
		// The close button sits directly on rootLayout, over the page.
		assertEquals(IGPFreemiumActivity.rootLayout, IGPFreemiumActivity.closeButton.getParent());
		assertNotNull(IGPFreemiumActivity.backgroundLayout.getBackground());

		// The loading text of the page's language shows while the page loads
		client().onPageStarted(IGPFreemiumActivity.webView, url, null);
		// onPageStarted shows a ProgressDialog with the loading text for the page's language, FR
		// here, and onPageFinished dismisses it.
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
		// Cleared first so that a web view left by an earlier test cannot make the null check
		// pass.
		IGPFreemiumActivity.webView = null;
		start(0, "G7ND");
		assertTrue(activity.isFinishing());
		assertNull(IGPFreemiumActivity.webView);
	}

	@Test
	public void languagesOutsideTheTenFallBackToTheFirst()
	{
		// Index 12 is outside the ten languages, so EN is used, and a null game code falls back to
		// a7nd.
		start(12, null);
		String url = shadowOf(IGPFreemiumActivity.webView).getLastLoadedUrl();
		assertTrue(url, url.contains("from=a7nd&") && url.contains("&lg=EN&"));
	}

	// The page at the address, as the web view gets it
	private static String fetch(String address) throws Exception
	{
		try (InputStream in = new URL(address).openStream())
		{
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	private static List<String> links(String page)
	{
		List<String> links = new ArrayList<>();
		// Collects each href value in page order and turns &amp; back into &; the checks below
		// rely on the six links coming in the server's order.
		Matcher link = Pattern.compile("href=\"([^\"]*)\"").matcher(page);
		while (link.find())
			links.add(link.group(1).replace("&amp;", "&"));
		return links;
	}

	@Test
	public void linksOfThePageLeaveItByTheirKind() throws Exception
	{
		WebStandIn server = WebStandIn.start(WebStandIn.PORT);
		try
		{
			server.addPromotion("Space Run", "com.example.other", "abc123");
			start(0, "G7ND");
			List<String> links = links(fetch(shadowOf(IGPFreemiumActivity.webView).getLastLoadedUrl()));
			assertEquals(links.toString(), 6, links.size());

			// A game that is not installed is not started, and the page stays
			client().shouldOverrideUrlLoading(IGPFreemiumActivity.webView, links.get(0));
			assertEquals("play:com.example.other", links.get(0));
			assertNull(shadowOf(activity).getNextStartedActivity());
			assertFalse(activity.isFinishing());

			// A market link no installed app handles opens the market's web page
			assertTrue(client().shouldOverrideUrlLoading(IGPFreemiumActivity.webView, links.get(1)));
			assertEquals("http://market.android.com/details?id=com.example.other", shadowOf(activity).getNextStartedActivity().getDataString());

			// The Amazon store's link goes to the app that handles it
			client().shouldOverrideUrlLoading(IGPFreemiumActivity.webView, links.get(2));
			assertEquals("amzn://apps/android?p=com.example.other", shadowOf(activity).getNextStartedActivity().getDataString());

			// A video link goes to the app that handles it
			IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
			// An activity registered for this scheme lets the video link resolve to it.
			filter.addDataScheme("vnd.youtube");
			filter.addCategory(Intent.CATEGORY_DEFAULT);
			shadowOf(activity.getPackageManager()).addActivityIfNotPresent(new ComponentName("video.app", "video.app.Player"));
			shadowOf(activity.getPackageManager()).addIntentFilterForActivity(new ComponentName("video.app", "video.app.Player"), filter);
			client().shouldOverrideUrlLoading(IGPFreemiumActivity.webView, links.get(3));
			assertEquals("vnd.youtube:abc123", shadowOf(activity).getNextStartedActivity().getDataString());

			// Other links load in the page: the game's own page
			client().shouldOverrideUrlLoading(IGPFreemiumActivity.webView, links.get(4));
			String gamePage = shadowOf(IGPFreemiumActivity.webView).getLastLoadedUrl();
			assertEquals(links.get(4), gamePage);
			assertTrue(gamePage, gamePage.startsWith("http://127.0.0.1:18460/redir/freemium/"));
			assertTrue(fetch(gamePage).contains("Space Run"));

			// The back signal closes the page
			client().shouldOverrideUrlLoading(IGPFreemiumActivity.webView, links.get(5));
			assertTrue(activity.isFinishing());
			assertFalse(IGPFreemiumActivity.adShown);
		}
		finally
		{
			server.stop();
		}
	}

	@Test
	public void backGoesBackOnGameInformationPagesAndClosesOtherwise()
	{
		start(0, "G7ND");
		// A page under gameInfoUrl sets canGoBackInWebView, and back then goes back in the web
		// view instead of closing.
		client().onPageStarted(IGPFreemiumActivity.webView, IGPFreemiumActivity.gameInfoUrl + "&id=4", null);
		assertTrue(IGPFreemiumActivity.canGoBackInWebView);
		activity.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertFalse(activity.isFinishing());

		// Set to false directly, as on any other page, so the next back finishes the activity.
		IGPFreemiumActivity.canGoBackInWebView = false;
		activity.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void closeButtonClosesOnlyWhenReleasedOnIt()
	{
		start(0, "G7ND");
		long now = SystemClock.uptimeMillis();
		// An up event at x = -5 lies outside the button and is ignored; at (0, 0) it is inside and
		// closes the activity.
		IGPFreemiumActivity.closeButton.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, -5, 0, 0));
		assertFalse(activity.isFinishing());
		IGPFreemiumActivity.closeButton.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
		assertTrue(activity.isFinishing());
		assertFalse(IGPFreemiumActivity.adShown);
	}
}
