package com.nd.commplatform.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.commplatform.NdMiscCallbackListener;
import com.nd.commplatform.request.FrameNavigationTest;
import com.nd.commplatform.request.RequestRoundTripTest;
import com.nd.commplatform.request.SdkFacade;
import com.nd.commplatform.request.R;
import com.solsatra.android91.gand.glofta7nd.GLGame;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import standin.PlatformStandIn;

/** The promotion list screen lists what the server promotes and tells the game when it closes. */
@RunWith(RobolectricTestRunner.class)
public class SNSAppPromotionActivityTest {

	private PlatformStandIn server;

	@Before
	public void startServer() throws Exception {
		server = PlatformStandIn.start(PlatformStandIn.PORT);
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** The game started, the SDK's promotion list (its only opener, SdkFacade.showExitPromotion) shows. */
	private static ActivityController<SNSAppPromotionActivity> openFromTheGame(NdMiscCallbackListener.ExitPromotionNotify notify) {
		GLGame game = FrameNavigationTest.startTheGame();
		SdkFacade.showExitPromotion(game, notify);
		return Robolectric.buildActivity(SNSAppPromotionActivity.class,
				RequestRoundTripTest.startedActivity(SNSAppPromotionActivity.class)).setup();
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
	public void listsThePromotionsAndNotifiesOnceWhenClosed() throws Exception {
		server.addPromotion(7, "Racer", "c7", "org.example.racer", "");
		server.addPromotion(8, "Puzzle", "c8", "org.example.puzzle", "");
		int[] notified = new int[1];
		ActivityController<SNSAppPromotionActivity> controller = openFromTheGame(new NdMiscCallbackListener.ExitPromotionNotify() {
			@Override
			public void onExitPromotion() {
				notified[0]++;
			}
		});
		ListView list = controller.get().findViewById(R.id.promotion_list);
		await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
		assertEquals("Puzzle", ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.app_name)).getText().toString());

		controller.get().finish();
		controller.pause().stop().destroy();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, notified[0]);
	}

	@Test
	public void anEmptyListShowsTheEmptyNote() throws Exception {
		SNSAppPromotionActivity activity = openFromTheGame(null).get();
		TextView empty = activity.findViewById(R.id.empty_view);
		String note = activity.getString(R.string.promotion_empty);
		await(() -> note.equals(empty.getText().toString()));
		assertEquals(0, ((ListView) activity.findViewById(R.id.promotion_list)).getAdapter().getCount());
	}

	@Test
	public void aFailedLoadOffersARetry() throws Exception {
		server.stop();
		SNSAppPromotionActivity activity = openFromTheGame(null).get();
		TextView empty = activity.findViewById(R.id.empty_view);
		String retry = activity.getString(R.string.load_failed_retry);
		await(() -> retry.equals(empty.getText().toString()));
		assertTrue(empty.hasOnClickListeners());
		server = PlatformStandIn.start(PlatformStandIn.PORT);
	}

	@Test
	public void installButtonDownloadsThePromotedApp() throws Exception {
		String url = server.putFile("racer.apk", new byte[] { 1, 2, 3 });
		server.addPromotion(7, "Racer", "c7", "org.example.racer", url);
		SNSAppPromotionActivity activity = openFromTheGame(null).get();
		ListView list = activity.findViewById(R.id.promotion_list);
		await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
		list.getAdapter().getView(0, null, list).findViewById(R.id.download_button).performClick();

		Intent[] started = new Intent[1];
		await(() -> (started[0] = shadowOf(activity).peekNextStartedService()) != null);
		assertEquals(com.nd.commplatform.service.NdDownloadService.class.getName(), started[0].getComponent().getClassName());
		assertTrue(started[0].getExtras().toString().contains(url));
	}
}
