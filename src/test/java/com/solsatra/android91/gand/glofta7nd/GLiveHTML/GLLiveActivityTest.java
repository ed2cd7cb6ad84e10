/*
 * Runs the GLLiveActivity hub under Robolectric against a local WebStandIn server, which serves
 * its settings, images, user lookups and pages. Each test starts the activity with intent extras,
 * reads what it loaded through the shadow web view, and calls the LiveWebViewClient and the GLIVE
 * JavaScript interface directly, as the page would. Results of background requests are awaited
 * with waitFor. Much of the hub's state is static (webView, bitmaps, instance, running), so
 * startServer clears the cached bitmaps, and stopServer finishes the page load before the server
 * stops.
 */
package com.solsatra.android91.gand.glofta7nd.GLiveHTML;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.TextView;

import com.solsatra.android91.gand.glofta7nd.GLGame;
import com.solsatra.android91.gand.glofta7nd.R;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Set;
import java.util.TreeSet;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.WebStandIn;

@RunWith(RobolectricTestRunner.class)
public class GLLiveActivityTest
{
	/**
	 * Started before the activity so that the hub's first requests reach it.
	 */
	private WebStandIn standIn;

	@Before
	public void startServer() throws Exception
	{
		standIn = WebStandIn.start(WebStandIn.PORT);
		// The hub uses ANDROID_ID as the device id, so dev-42 shows up as udid and identifier in
		// the addresses checked below.
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "dev-42");
		// Cleared so that each test starts without images cached by an earlier one.
		GLLiveActivity.iconBitmap = null;
		GLLiveActivity.headerBitmap = null;
	}

	@After
	public void stopServer()
	{
		// the page load ends, as a browser's does, so the hub's load timer fires in no later test
		client().onPageFinished(GLLiveActivity.webView, lastUrl());
		standIn.stop();
	}

	private static GLLiveActivity start(Intent extras)
	{
		// setClassName returns the same intent, so the extras the caller added are kept.
		Intent intent = extras.setClassName("com.solsatra.android91.gand.glofta7nd", GLLiveActivity.class.getName());
		// setup carries the activity through create, start, post-create and resume until it is
		// visible.
		return Robolectric.buildActivity(GLLiveActivity.class, intent).setup().get();
	}

	// Runs the UI thread until the condition holds; the hub's tasks post to it from their threads
	private static void waitFor(BooleanSupplier condition) throws InterruptedException
	{
		// At most 250 rounds of 20 ms, about five seconds of real time, each followed by running
		// the main looper so that posted results land; the final assertTrue fails the test on a
		// timeout.
		for (int i = 0; i < 250 && !condition.getAsBoolean(); i++)
		{
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue("timed out", condition.getAsBoolean());
	}

	private static String lastUrl()
	{
		// This also records javascript: calls loaded into the view, as the keyboard and link tests
		// rely on.
		return shadowOf(GLLiveActivity.webView).getLastLoadedUrl();
	}

	private static LiveWebViewClient client()
	{
		return (LiveWebViewClient) shadowOf(GLLiveActivity.webView).getWebViewClient();
	}

	private static TextView findText(View view, String text)
	{
		// Depth-first search that returns the first TextView whose text equals the argument
		// exactly, or null when none does.
		if ((view instanceof TextView) && ((TextView) view).getText().toString().equals(text))
			return (TextView) view;
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
			{
				TextView found = findText(((ViewGroup) view).getChildAt(i), text);
				if (found != null)
					return found;
			}
		return null;
	}

	@Test
	public void hubOpensWithTheGameAndAppliesTheServerSettings() throws Exception
	{
		standIn.setOrientation("YES", "YES");
		standIn.putImage("icon", 0xcc2222);
		standIn.setIcon("icon");
		standIn.putImage("head", 0x22cc22);
		standIn.setHeader("head");
		GLLiveActivity activity = start(new Intent().putExtra("gginame", "5678").putExtra("trophies", "gold cup"));

		String url = lastUrl();
		// The address starts with the device id and the language EN.
		assertTrue(url, url.startsWith("http://127.0.0.1:18460/live3d/?udid=dev-42&lg=EN&"));
		// The extras become parameters: gginame becomes GGI, trophies is form-encoded so its space
		// turns into +, and the address ends with the type.
		assertTrue(url, url.contains("&GGI=5678&ver=1.0.7&") && url.endsWith("&leftframe=yes&trophies=gold+cup&type=GOOGLEMP"));
		// The hub stays invisible until its page has finished loading.
		assertEquals(View.INVISIBLE, GLLiveActivity.webView.getVisibility());

		// Both orientations allowed: the sensor turns the hub, the cached images are saved
		waitFor(() -> activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_SENSOR);
		// With both orientations allowed, layoutMode is 2; with landscape only it is 0, as
		// settingsWithoutAPortraitLineKeepTheGameOrientation shows.
		assertEquals(2, activity.layoutMode);
		waitFor(() -> new File(activity.getCacheDir(), "GLHeader.png").exists());
		assertTrue(new File(activity.getCacheDir(), "GLIcon.png").exists());
		// The settings request is the first one the server received.
		assertTrue(standIn.requests().get(0).startsWith("/scripts/settings.php?udid=dev-42&lg=EN&"));

		// The hub appears once its page has loaded
		client().onPageStarted(GLLiveActivity.webView, url, null);
		// onPageStarted starts the load timer, and onPageFinished stops it and shows the view.
		assertTrue(client().loadTimerRunning);
		client().onPageFinished(GLLiveActivity.webView, url);
		assertEquals(View.VISIBLE, GLLiveActivity.webView.getVisibility());
		assertFalse(client().loadTimerRunning);
	}

	@Test
	public void theHubPageTalksToTheGameThroughItsInterface() throws Exception
	{
		standIn.addUser("dev-42", "Ann");
		start(new Intent().putExtra("gginame", "5678"));
		String page;
		// The page is fetched straight from the server at the address the web view loaded.
		try (InputStream in = new URL(lastUrl()).openStream())
		{
			page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
		assertTrue(page, page.contains("GLIVE.getUserId('dev-42')") && page.contains("GLIVE.getUserName('Ann')"));
		// each call the page makes is one the game's interface offers to pages
		Object glive = shadowOf(GLLiveActivity.webView).getJavascriptInterface("GLIVE");
		Set<String> offered = new TreeSet<>();
		// getMethods lists public methods, inherited ones included; only those marked
		// @JavascriptInterface count as offered to the page.
		for (Method method : glive.getClass().getMethods())
			if (method.isAnnotationPresent(JavascriptInterface.class))
				offered.add(method.getName());
		Set<String> called = new TreeSet<>();
		// Captures each name after GLIVE. up to an opening parenthesis. Both sets drop repeats, so
		// the equality means the page calls every offered method and no other.
		Matcher call = Pattern.compile("GLIVE\\.(\\w+)\\(").matcher(page);
		while (call.find())
			called.add(call.group(1));
		assertEquals(offered, called);
		// and it has the functions the game calls back
		assertTrue(page.contains("function UpdateKeyboardInput(text, field)") && page.contains("function jumpToGame(pkg)"));
	}

	@Test
	public void settingsWithoutAPortraitLineKeepTheGameOrientation() throws Exception
	{
		// Without a portrait setting the hub stays in landscape with layoutMode 0.
		standIn.setOrientation(null, "YES");
		GLLiveActivity activity = start(new Intent());
		waitFor(() -> activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		assertEquals(0, activity.layoutMode);
	}

	@Test
	public void credentialsGoInTheAddressAndAreKeptEncrypted()
	{
		GLLiveActivity activity = start(new Intent().putExtra("username", "Ann").putExtra("password", "pw1").putExtra("createaccount", true));
		// Username and password go into the address in clear, followed by an empty trophies
		// parameter and createaccount=yes from the boolean extra.
		assertTrue(lastUrl(), lastUrl().contains("&username=Ann&password=pw1&trophies=&createaccount=yes&type=GOOGLEMP"));

		GLiveJavascriptInterface page = (GLiveJavascriptInterface) shadowOf(GLLiveActivity.webView).getJavascriptInterface("GLIVE");
		page.getUserName("Ann");
		// Once the page has reported the name, getUsername returns it in lower case, so Ann reads
		// back as ann.
		assertEquals("ann", GLLiveActivity.getUsername(activity));
		assertEquals("pw1", GLLiveActivity.getPassword(activity));
		String stored = activity.getSharedPreferences(GLLiveActivity.PREFS_FILE, 0).getString("password", "");
		// getPassword still returns pw1 while the stored preference does not contain it, so the
		// password is kept in another form.
		assertFalse(stored, stored.contains("pw1"));
	}

	@Test
	public void keyboardSendsTheTypedTextBackToThePage() throws Exception
	{
		start(new Intent());
		GLiveJavascriptInterface page = (GLiveJavascriptInterface) shadowOf(GLLiveActivity.webView).getJavascriptInterface("GLIVE");
		// The first argument is the initial text and the second the field name that is later sent
		// back to the page; the call posts to the UI thread, hence the idle.
		page.ShowKeyboard("Bo", "username", "Name");
		shadowOf(Looper.getMainLooper()).idle();
		SoftKeyboard keyboard = GLLiveActivity.instance.softKeyboard;
		waitFor(() -> keyboard.layout.getVisibility() == View.VISIBLE);
		// While it is shown, the keyboard layout is attached to keyAwareLayout, and Done detaches
		// it again.
		assertEquals(GLLiveActivity.keyAwareLayout, keyboard.layout.getParent());
		assertEquals("Bo", keyboard.editText.getText().toString());

		keyboard.editText.setText("Bob \"B\"\n");
		keyboard.doneButton.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// In the javascript: call the page receives, the quotes are escaped with backslashes and
		// the trailing newline is gone.
		assertEquals("javascript:UpdateKeyboardInput(\"Bob \\\"B\\\"\", \"username\")", lastUrl());
		assertEquals(null, keyboard.layout.getParent());
	}

	@Test
	public void popupsShowTheWelcomeAndThePageMessages() throws Exception
	{
		standIn.putImage("icon", 0x2222cc);
		standIn.setIcon("icon");
		standIn.addUser("dev-42", "Ann");
		GLLiveActivity activity = start(new Intent());

		GLLiveActivity.popupWelcomeUser(activity, GLLiveActivity.keyAwareLayout);
		// The welcome popup looks up the user by device id in the background and then shows
		// Welcome back with the name.
		waitFor(() -> findText(GLLiveActivity.keyAwareLayout, "Welcome back Ann") != null);
		assertTrue(standIn.requests().contains("/scripts/ckecklogin.php?identifier=dev-42&lg=EN"));

		GLiveJavascriptInterface page = (GLiveJavascriptInterface) shadowOf(GLLiveActivity.webView).getJavascriptInterface("GLIVE");
		page.showPopupMessage("Trophy won", false);
		// A message from the page shows in the same layout once the looper runs.
		shadowOf(Looper.getMainLooper()).idle();
		assertNotNull(findText(GLLiveActivity.keyAwareLayout, "Trophy won"));
	}

	@Test
	public void backAsksThenReturnsToTheGame()
	{
		GLLiveActivity activity = start(new Intent());
		// Back on key up asks for confirmation instead of leaving.
		activity.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(activity.getString(R.string.GLIVE_EMBED_B2G_CONFIRM_EN), shadowOf(dialog).getMessage().toString());

		// Confirming starts GLGame, finishes the hub and clears the static running flag.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(GLGame.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertTrue(activity.isFinishing());
		assertFalse(GLLiveActivity.running);
	}

	@Test
	public void aFailedPageOffersRetry()
	{
		start(new Intent().putExtra("username", "Ann").putExtra("password", "pw1"));
		// A load error shows a retry dialog and stops the load timer.
		client().onReceivedError(GLLiveActivity.webView, -2, "no network", lastUrl());
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(GLLiveActivity.instance.getString(R.string.GLIVE_EMBED_NET_ERROR_EN), shadowOf(dialog).getMessage().toString());
		assertFalse(client().loadTimerRunning);

		// Retry loads the page again without the username parameter, so the start intent's
		// credentials are not sent a second time, and the timer runs again.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(lastUrl(), lastUrl().contains("username="));
		assertTrue(client().loadTimerRunning);
	}

	@Test
	public void linksLeaveTheHubByTheirKind()
	{
		GLLiveActivity activity = start(new Intent());
		WebView view = GLLiveActivity.webView;
		// A market: link is handed to another activity, with the address as its data.
		client().shouldOverrideUrlLoading(view, "market://details?id=com.example.other");
		assertEquals("market://details?id=com.example.other", shadowOf(activity).getNextStartedActivity().getDataString());

		// A game that is not installed is offered in the hub
		client().shouldOverrideUrlLoading(view, "play:com.example.other");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(activity.getString(R.string.GLIVE_EMBED_INSTALL_GAME_EN), shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("javascript:jumpToGame(com.example.other)", lastUrl());
		assertEquals("", activity.gamePackage);

		// An http link to the hub's own server loads in the web view itself.
		client().shouldOverrideUrlLoading(view, "http://127.0.0.1:18460/live3d/news");
		assertEquals("http://127.0.0.1:18460/live3d/news", lastUrl());
	}
}
