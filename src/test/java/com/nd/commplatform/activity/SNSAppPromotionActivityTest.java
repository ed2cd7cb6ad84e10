/*
 * Runs the SDK's promotion screens against a local server started fresh for each test on a fixed
 * port. Promotions are added to the server before a screen loads, then each test polls the main
 * looper until the views show the result. The tests check the list, the empty and retry notes, the
 * download start, and the docked windows.
 */
package com.nd.commplatform.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SlidingDrawer;
import android.widget.TextView;

import com.nd.commplatform.NdAppPromotionFlipperWindowController;
import com.nd.commplatform.NdAppPromotionSliderWindowController;
import com.nd.commplatform.NdMiscCallbackListener;
import com.nd.commplatform.core.request.Res.IdRes;
import com.nd.commplatform.request.ActivityLauncher;
import com.nd.commplatform.request.DrawableRes;
import com.nd.commplatform.request.FrameNavigationTest;
import com.nd.commplatform.request.RequestRoundTripTest;
import com.nd.commplatform.request.SdkFacade;
import com.nd.commplatform.request.R;
import com.nd.commplatform.request.StringRes;
import com.solsatra.android91.gand.glofta7nd.GLGame;

import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import standin.PlatformStandIn;

/**
 * The promotion list screen lists what the server promotes and tells the game when it closes; the
 * promotion windows a game docks show the same promotions.
 */
@RunWith(RobolectricTestRunner.class)
public class SNSAppPromotionActivityTest {

	private PlatformStandIn server;

	@Before
	public void startServer() throws Exception {
		server = PlatformStandIn.start(PlatformStandIn.PORT);
	}

	@After
	public void stopServer() {
		// Stops whatever server instance the test left in the field, which is why the retry test
		// starts a new one before it ends.
		server.stop();
	}

	/** The game started, the SDK's promotion list (its only opener, SdkFacade.showExitPromotion) shows. */
	private static ActivityController<SNSAppPromotionActivity> openFromTheGame(NdMiscCallbackListener.ExitPromotionNotify notify) {
		GLGame game = FrameNavigationTest.startTheGame();
		SdkFacade.showExitPromotion(game, notify);
		// showExitPromotion only issues the start intent; the activity is built here from that
		// intent, and setup takes it through create, start and resume.
		return Robolectric.buildActivity(SNSAppPromotionActivity.class,
				RequestRoundTripTest.startedActivity(SNSAppPromotionActivity.class)).setup();
	}

	static void await(BooleanSupplier done) throws InterruptedException {
		// Polls for at most 10 seconds, running the main looper's queued work before each 5 ms
		// sleep so posts from the load can land.
		long end = System.currentTimeMillis() + 10000;
		while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(5);
		}
		assertTrue("nothing came", done.getAsBoolean());
	}

	@Test
	public void listsThePromotionsAndNotifiesOnceWhenClosed() throws Exception {
		server.addPromotion(7, "Racer", "c7", "org.example.racer", "");
		server.addPromotion(8, "Puzzle", "c8", "org.example.puzzle", "");
		// A one-slot array lets the anonymous listener count its calls.
		int[] notified = new int[1];
		ActivityController<SNSAppPromotionActivity> controller = openFromTheGame(new NdMiscCallbackListener.ExitPromotionNotify() {
			@Override
			public void onExitPromotion() {
				notified[0]++;
			}
		});
		ListView list = controller.get().findViewById(R.id.promotion_list);
		// The list loads asynchronously, so the test waits for the adapter to exist and hold both
		// promotions.
		await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
		assertEquals("Puzzle", ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.app_name)).getText().toString());

		controller.get().finish();
		// The controller drives pause, stop and destroy after finish. The looper is then idled so
		// a posted close callback runs before the count is checked against exactly one.
		controller.pause().stop().destroy();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, notified[0]);
	}

	@Test
	public void anEmptyListShowsTheEmptyNote() throws Exception {
		SNSAppPromotionActivity activity = openFromTheGame(null).get();
		TextView empty = activity.findViewById(R.id.empty_view);
		String note = activity.getString(R.string.promotion_empty);
		// Once the load completes, the empty view shows the empty note and the adapter holds zero
		// rows.
		await(() -> note.equals(empty.getText().toString()));
		assertEquals(0, ((ListView) activity.findViewById(R.id.promotion_list)).getAdapter().getCount());
	}

	@Test
	public void aFailedLoadOffersARetry() throws Exception {
		// With the server stopped the load cannot succeed, so the empty view should show the retry
		// text and be clickable.
		server.stop();
		SNSAppPromotionActivity activity = openFromTheGame(null).get();
		TextView empty = activity.findViewById(R.id.empty_view);
		String retry = activity.getString(R.string.load_failed_retry);
		await(() -> retry.equals(empty.getText().toString()));
		assertTrue(empty.hasOnClickListeners());
		// The server is restarted on the same port so the @After stop has a live server.
		server = PlatformStandIn.start(PlatformStandIn.PORT);
	}

	@Test
	public void installButtonDownloadsThePromotedApp() throws Exception {
		// putFile serves three bytes and returns their URL, which becomes the promotion's download
		// address.
		String url = server.putFile("racer.apk", new byte[] { 1, 2, 3 });
		server.addPromotion(7, "Racer", "c7", "org.example.racer", url);
		SNSAppPromotionActivity activity = openFromTheGame(null).get();
		ListView list = activity.findViewById(R.id.promotion_list);
		await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
		list.getAdapter().getView(0, null, list).findViewById(R.id.download_button).performClick();

		Intent[] started = new Intent[1];
		// The assignment inside the lambda keeps the started intent; its component and the URL in
		// its extras show what gets downloaded.
		await(() -> (started[0] = shadowOf(activity).peekNextStartedService()) != null);
		assertEquals(com.nd.commplatform.service.NdDownloadService.class.getName(), started[0].getComponent().getClassName());
		assertTrue(started[0].getExtras().toString().contains(url));
	}

	/** A second of the game's frames, then the layout drawn as the screen draws it. */
	private static void showFrames(View layout) {
		// Advancing the looper clock by a second lets scroll animations finish before the draw
		// pass runs over a bitmap the size of the layout.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		layout.draw(new Canvas(Bitmap.createBitmap(layout.getWidth(), layout.getHeight(), Bitmap.Config.ARGB_8888)));
	}

	/**
	 * The windows a game docks into layouts of its own: with nothing to promote the flipper stays
	 * hidden and says so; the arrows of the sliders at the bottom and at the right scroll the
	 * promotions, and a tapped one opens its app's page.
	 */
	@Test
	public void dockedWindowsScrollAndATappedPromotionOpensItsAppsPage() throws Exception {
		GLGame game = FrameNavigationTest.startTheGame();
		FrameLayout frame = new FrameLayout(game);
		RelativeLayout relative = new RelativeLayout(game);
		game.addContentView(frame, new ViewGroup.LayoutParams(100, 100));
		game.addContentView(relative, new ViewGroup.LayoutParams(100, 100));
		// With no promotions on the server yet, the flipper should show the unavailable toast and
		// hide its first child.
		NdAppPromotionFlipperWindowController.layoutTo(frame);
		String unavailable = game.getString(StringRes.promotionUnavailable);
		await(() -> unavailable.equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(View.GONE, frame.getChildAt(0).getVisibility());

		ByteArrayOutputStream png = new ByteArrayOutputStream();
		// One blank 48 by 48 PNG serves as the icon for both promotions, keyed by promotion id.
		Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
		server.addPromotion(100002, "Racer", "c2", "org.example.racer", "");
		server.addPromotion(100003, "Puzzle", "c3", "org.example.puzzle", "");
		server.putIcon("100002", png.toByteArray());
		server.putIcon("100003", png.toByteArray());
		NdAppPromotionSliderWindowController.layoutToBottom(frame);
		NdAppPromotionSliderWindowController.layoutToRight(relative);
		// The two arrays are parallel: the bottom slider in the frame expects the horizontal
		// closed handle, and the right slider in the relative layout the vertical one.
		int[] closedArt = { DrawableRes.handleClosedHorizontal, DrawableRes.handleClosedVertical };
		ViewGroup[] layouts = { frame, relative };
		for (int i = 0; i < layouts.length; i++) {
			ViewGroup layout = layouts[i];
			ViewGroup items = layout.findViewById(IdRes.itemContainer);
			await(() -> items.getChildCount() == 2);
			View handle = ((SlidingDrawer) layout.findViewById(IdRes.drawer)).getHandle();
			assertEquals(closedArt[i], shadowOf(handle.getBackground()).getCreatedFromResId());
			handle.performClick();
			View scroll = (View) items.getParent();
			layout.findViewById(IdRes.rightArrow).performClick();
			showFrames(layout);
			// Summing both offsets lets one check cover a horizontal and a vertical slider.
			assertTrue(scroll.getScrollX() + scroll.getScrollY() > 0);
			layout.findViewById(IdRes.leftArrow).performClick();
			showFrames(layout);
			// The left arrow has to bring the scroll back to zero on both axes.
			assertEquals(0, scroll.getScrollX() + scroll.getScrollY());
		}

		((ViewGroup) relative.findViewById(IdRes.itemContainer)).getChildAt(1).performClick();
		// Tapping the second item, promotion 100003, should make the server count exactly one
		// request under 1002.
		await(() -> server.received(1002) == 1);
		// The tap starts the control center activity; building it from that intent lets the test
		// find the web view in its current frame.
		Robolectric.buildActivity(SNSControlCenterActivity.class,
				RequestRoundTripTest.startedActivity(SNSControlCenterActivity.class)).setup();
		WebView page = FrameNavigationTest.find(ActivityLauncher.getCurrentFrame(), WebView.class);
		assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("appcenter?appID=100003"));
	}
}
