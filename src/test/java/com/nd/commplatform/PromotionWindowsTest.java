package com.nd.commplatform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.commplatform.core.request.Res.IdRes;
import com.nd.commplatform.request.SdkFacade;
import com.nd.commplatform.request.UrlProvider;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.PlatformStandIn;

/** The flipper and slider windows fetch the promotions from the server and show one view each. */
@RunWith(RobolectricTestRunner.class)
public class PromotionWindowsTest {

	private PlatformStandIn server;
	private Activity activity;

	@Before
	public void startServer() throws Exception {
		server = PlatformStandIn.start(PlatformStandIn.PORT);
		SdkFacade.getInstance().onLogout(1, RuntimeEnvironment.getApplication());
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		UrlProvider.loadFrom(activity);
	}

	@After
	public void stopServer() {
		server.stop();
	}

	static void await(BooleanSupplier done) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(5);
		}
		assertTrue("nothing came", done.getAsBoolean());
	}

	@Test
	public void flipperAndSliderShowEachPromotion() throws Exception {
		server.addPromotion(7, "Racer", "c7", "org.example.racer", "");
		server.addPromotion(8, "Puzzle", "c8", "org.example.puzzle", "");

		FrameLayout frame = new FrameLayout(activity);
		NdAppPromotionFlipperWindowController flipper = NdAppPromotionFlipperWindowController.layoutTo(frame);
		await(() -> flipper.flipper.getChildCount() == 2);
		assertEquals(View.VISIBLE, flipper.flipper.getVisibility());
		assertEquals("Racer", ((TextView) flipper.flipper.getChildAt(0).findViewById(IdRes.title)).getText().toString());

		RelativeLayout box = new RelativeLayout(activity);
		NdAppPromotionSliderWindowController slider = NdAppPromotionSliderWindowController.layoutToRight(box);
		LinearLayout items = slider.itemContainer;
		await(() -> items.getChildCount() == 2);
		assertEquals(View.VISIBLE, slider.drawer.getVisibility());
		assertEquals("Puzzle", ((TextView) items.getChildAt(1).findViewById(IdRes.title)).getText().toString());
	}

	@Test
	public void noPromotionsShowNothing() throws Exception {
		FrameLayout frame = new FrameLayout(activity);
		NdAppPromotionSliderWindowController slider = NdAppPromotionSliderWindowController.layoutToBottom(frame);
		NdAppPromotionFlipperWindowController flipper = NdAppPromotionFlipperWindowController.layoutTo(frame);
		// an empty list ends in a short note from the flipper
		await(() -> ShadowToast.getLatestToast() != null);
		assertTrue(flipper.promotions.isEmpty());
		assertEquals(0, slider.itemContainer.getChildCount());
		assertEquals(View.GONE, slider.drawer.getVisibility());
		assertEquals(0, flipper.flipper.getChildCount());
		assertEquals(View.GONE, flipper.flipper.getVisibility());
	}
}
