package com.nd.commplatform.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.nd.commplatform.NdMiscCallbackListener;
import com.nd.commplatform.activity.SNSControlCenterActivity;
import com.nd.commplatform.widget.NdFrameInnerContent;

import com.solsatra.android91.gand.glofta7nd.Start;
import com.solsatra.android91.gand.glofta7nd.iab.InAppBilling;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import standin.PlatformStandIn;

/**
 * A purchase from the game: InAppBilling's NDHelper signs in and pays through the platform
 * (NdCommplatform.ndUniPayAsyn), which checks the balance at the platform stand-in and opens the
 * platform activity on the buy page or, short of balance, on the recharge path; the game's
 * purchase listener hears the result when the activity closes.
 * The page factory does not build yet, so the pay pages are made here as it makes them.
 */
@RunWith(RobolectricTestRunner.class)
public class PayFlowTest {

	private final Application context = RuntimeEnvironment.getApplication();
	private PlatformStandIn server;
	private String uin;

	/** The game's product list, as the engine hands it to InAppBilling. */
	private static final String PRODUCTS = "[{\"id\":\"gems\",\"name\":\"Gems\",\"description\":\"gems\",\"pricing\":{\"price\":\"2.5\"}}]";

	@Before
	public void start() throws Exception {
		server = PlatformStandIn.start(PlatformStandIn.PORT);
		uin = server.addAccount("1", "alice", "secret", "Alice");
		signIn();
		FrameNavigationTest.usePages((activity, code) -> switch (code) {
			case 3 -> new BalancePage(activity);
			case 1114 -> new BalanceNoEnoughView(activity);
			case 1202 -> new BuyInfoView(activity);
			case 1303 -> new PaySuccessView(activity);
			default -> new FrameContent2(activity);
		});
	}

	private void signIn() throws Exception {
		ClientState.loggedIn = false;
		ClientState.sessionToken = null;
		ClientState.needCheckPayPassword = null;
		UrlProvider.loadFrom(context);
		ImageLoader.setAppId(1);
		RequestRoundTripTest.Result login = new RequestRoundTripTest.Result();
		new DataRequest().requestData(Integer.parseInt(uin), context, login);
		assertEquals(0, RequestRoundTripTest.await(login).code);
		// what the sign-in's user information brings
		ClientState.nickName = "Alice";
		StatisticsReporter.flush();
		LoginState.setState(0);
	}

	@After
	public void stop() {
		ActivityLauncher.setController(null);
		PanelController.setPageSource(new PanelController.FactoryPageSource());
		NdMiscCallbackListener.setOnPayProcessListener(null);
		server.stop();
	}

	/**
	 * The game buys through its billing entry: GLGame starts the platform, NDHelper signs in
	 * (the test has signed in already) and pays; returns the platform activity the pay call starts.
	 */
	private ActivityController<SNSControlCenterActivity> buyFromTheGame() throws Exception {
		startGame();
		assertTrue(InAppBilling.buyItem("gems"));
		return platformScreens();
	}

	/** GLGame starts the platform; the game's billing entry picks NDHelper. */
	private void startGame() throws Exception {
		System.loadLibrary("gl2jni");
		Start.startGame();
		shadowOf(Looper.getMainLooper()).idle();
		// the game's own sign-in screen: starting the platform signed out, the test signs in here
		shadowOf(context).clearNextStartedActivities();
		signIn();
		Field helper = InAppBilling.class.getDeclaredField("helper");
		helper.setAccessible(true);
		helper.set(null, null);
		InAppBilling.init(PRODUCTS);
		// an earlier test's outcome stays in the static field
		InAppBilling.lastItemState = 0;
	}

	/** Waits until the game's purchase thread has left its outcome in InAppBilling. */
	private static void awaitOutcome() throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (InAppBilling.lastItemState == 0 && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
	}

	private ActivityController<SNSControlCenterActivity> platformScreens() throws InterruptedException {
		Intent started = null;
		long end = System.currentTimeMillis() + 10000;
		while (started == null && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			started = shadowOf(context).getNextStartedActivity();
			Thread.sleep(5);
		}
		assertNotNull("the platform activity did not start", started);
		ActivityController<SNSControlCenterActivity> controller = Robolectric.buildActivity(
				SNSControlCenterActivity.class, started).setup();
		idle(ActivityLauncher.getCurrentFrame());
		return controller;
	}

	private static void idle(NdFrameInnerContent page) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		do {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(5);
		} while (page.isLoading() && System.currentTimeMillis() < end);
	}

	@Test
	public void gamePurchaseOnAPaidAccountEndsInSuccess() throws Exception {
		// test code pays a recharge (5.00 to spend) and puts the game's product on sale
		server.setPaid(server.addOrder("recharge-1", uin, null, null, 0, 500));
		server.addProduct("gems", 250);

		ActivityController<SNSControlCenterActivity> controller = buyFromTheGame();
		NdFrameInnerContent page = ActivityLauncher.getCurrentFrame();
		assertTrue(page instanceof BuyInfoView);
		assertEquals("Gems", ((TextView) page.findViewById(IdRes.nd_product_name)).getText().toString());
		assertEquals("2.50 coins in total", ((TextView) page.findViewById(IdRes.nd_total_price)).getText().toString());
		assertEquals("5.0 coins", ((TextView) page.findViewById(IdRes.nd_balance)).getText().toString());

		page.findViewById(IdRes.nd_submit).performClick();
		idle(page);
		PaySuccessView done = (PaySuccessView) ActivityLauncher.getCurrentFrame();
		done.confirmButton.performClick();
		controller.pause().stop().destroy();
		awaitOutcome();
		// the game's listener heard success: the item is purchased under the game's order serial
		assertEquals(3, InAppBilling.lastItemState);
		assertEquals(3, InAppBilling.transactionState);
		assertEquals(InAppBilling.orderNumber, InAppBilling.orderId);
	}

	@Test
	public void closingTheBuyPageCancelsTheGamePurchase() throws Exception {
		server.setPaid(server.addOrder("recharge-1", uin, null, null, 0, 500));
		ActivityController<SNSControlCenterActivity> controller = buyFromTheGame();
		assertTrue(ActivityLauncher.getCurrentFrame() instanceof BuyInfoView);
		controller.get().onBackPressed();
		controller.pause().stop().destroy();
		awaitOutcome();
		assertEquals(6, InAppBilling.lastItemState);
		// what the game's listener says for the cancel code
		assertEquals("取消购买", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void unpaidAccountGoesDownTheRechargePath() throws Exception {
		ActivityController<SNSControlCenterActivity> controller = buyFromTheGame();
		// the balance of 0.00 does not cover it: the short-of-balance page, which leads to recharge
		assertTrue(ActivityLauncher.getCurrentFrame() instanceof BalanceNoEnoughView);
		assertTrue(LoginState.hasBuyInfo());
		// a bank plug-in's answer reaches the running platform screens and goes on, to this app alone
		controller.newIntent(new Intent().putExtra("xml", "<pay/>".getBytes("UTF-8")));
		List<Intent> sent = shadowOf(context).getBroadcastIntents();
		Intent result = sent.get(sent.size() - 1);
		assertEquals("android.intent.action.hj.unionpay.result", result.getAction());
		assertEquals(context.getPackageName(), result.getPackage());
		assertEquals("<pay/>", result.getStringExtra("xml"));
		// leaving unpaid: the game's purchase fails
		controller.get().onBackPressed();
		controller.pause().stop().destroy();
		awaitOutcome();
		assertEquals(6, InAppBilling.lastItemState);
	}

	@Test
	public void gameRestoreFindsItsPaidOrderAndNoOrderForAnUnknownSerial() throws Exception {
		server.setPaid(server.addOrder("game-order-9", uin, "gems", "Gems", 1, 250));
		startGame();

		InAppBilling.orderNumber = "game-order-10";
		InAppBilling.restoreTransactions();
		awaitToast("无此订单");
		assertEquals(0, InAppBilling.lastItemState);

		InAppBilling.orderNumber = "game-order-9";
		InAppBilling.restoreTransactions();
		awaitOutcome();
		assertEquals(3, InAppBilling.lastItemState);
		assertTrue(ShadowToast.getTextOfLatestToast().endsWith("Gems"));
	}

	/** Waits until the game shows this note. */
	private static void awaitToast(String text) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (!text.equals(ShadowToast.getTextOfLatestToast()) && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		assertEquals(text, ShadowToast.getTextOfLatestToast());
	}
}
