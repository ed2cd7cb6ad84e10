package com.nd.commplatform.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.nd.commplatform.NdCommplatform;
import com.nd.commplatform.NdMiscCallbackListener;
import com.nd.commplatform.activity.SNSControlCenterActivity;
import com.nd.commplatform.entry.NdBuyInfo;
import com.nd.commplatform.entry.NdPayResultInfo;
import com.nd.commplatform.widget.NdFrameInnerContent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.PlatformStandIn;

/**
 * The game's pay call (NdCommplatform.ndUniPayAsyn, what NDHelper's PurchaseTask calls) checks the
 * balance at the platform stand-in and opens the platform activity on the buy page or, short of
 * balance, on the recharge path; the pay listener hears the result when the activity closes.
 * The page factory does not build yet, so the pay pages are made here as it makes them.
 */
@RunWith(RobolectricTestRunner.class)
public class PayFlowTest {

	private final Application context = RuntimeEnvironment.getApplication();
	private PlatformStandIn server;
	private String uin;
	private Integer heard;

	private final NdMiscCallbackListener.OnPayProcessListener listener = new NdMiscCallbackListener.OnPayProcessListener() {
		@Override
		public void onPayProcessFinished(int code) {
			heard = code;
		}
	};

	@Before
	public void start() throws Exception {
		server = PlatformStandIn.start(PlatformStandIn.PORT);
		uin = server.addAccount("1", "alice", "secret", "Alice");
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
		PanelController.setPageSource(new PanelController.PageSource() {
			@Override
			public NdFrameInnerContent createContent(Activity activity, int code) {
				NdFrameInnerContent page;
				switch (code) {
				case 3: page = new BalancePage(activity); break;
				case 1114: page = new BalanceNoEnoughView(activity); break;
				case 1202: page = new BuyInfoView(activity); break;
				case 1303: page = new PaySuccessView(activity); break;
				default: page = new FrameContent1(activity); break;
				}
				page.setParentFrame(ActivityLauncher.getCurrentFrame());
				return page;
			}
		});
	}

	@After
	public void stop() {
		ActivityLauncher.setController(null);
		PanelController.setPageSource(new PanelController.FactoryPageSource());
		NdMiscCallbackListener.setOnPayProcessListener(null);
		server.stop();
	}

	private static NdBuyInfo product(double price) {
		NdBuyInfo buyInfo = new NdBuyInfo();
		buyInfo.setSerial("game-order-7");
		buyInfo.setProductId("gems");
		buyInfo.setProductName("Gems");
		buyInfo.setProductPrice(price);
		buyInfo.setCount(1);
		return buyInfo;
	}

	/** Pays as the game does and opens the platform activity the pay call starts. */
	private ActivityController<SNSControlCenterActivity> pay(NdBuyInfo buyInfo) throws InterruptedException {
		assertEquals(0, NdCommplatform.ndUniPayAsyn(buyInfo, context, listener));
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
	public void paidAccountReachesTheBuyPageWithTheProductAndPrice() throws Exception {
		// test code pays a recharge: the account has 5.00 to spend
		server.setPaid(server.addOrder("recharge-1", uin, null, null, 0, 500));

		ActivityController<SNSControlCenterActivity> controller = pay(product(2.5));
		NdFrameInnerContent page = ActivityLauncher.getCurrentFrame();
		assertTrue(page instanceof BuyInfoView);
		assertEquals("Gems", ((TextView) page.findViewById(IdRes.nd_product_name)).getText().toString());
		assertEquals("2.50 coins in total", ((TextView) page.findViewById(IdRes.nd_total_price)).getText().toString());
		assertEquals("5.0 coins", ((TextView) page.findViewById(IdRes.nd_balance)).getText().toString());

		// closing the buy page unpaid: the game hears the cancel
		controller.get().onBackPressed();
		controller.pause().stop().destroy();
		assertEquals(Integer.valueOf(-18004), heard);
	}

	@Test
	public void unpaidAccountGoesDownTheRechargePath() throws Exception {
		pay(product(2));
		// the balance of 0.00 does not cover it: the short-of-balance page, which leads to recharge
		assertTrue(ActivityLauncher.getCurrentFrame() instanceof BalanceNoEnoughView);
		assertTrue(LoginState.hasBuyInfo());
	}

	@Test
	public void searchPayResultReportsAnOrderAndNoOrderForAnUnknownSerial() throws Exception {
		server.setPaid(server.addOrder("game-order-9", uin, "gems", "Gems", 1, 250));

		RequestRoundTripTest.Result known = new RequestRoundTripTest.Result();
		NdCommplatform.ndSearchPayResultInfo("game-order-9", context, known);
		assertEquals(0, RequestRoundTripTest.await(known).code);
		NdPayResultInfo info = (NdPayResultInfo) known.data;
		assertTrue(info.isSuccess());
		assertEquals("Gems", info.productName);

		RequestRoundTripTest.Result unknown = new RequestRoundTripTest.Result();
		NdCommplatform.ndSearchPayResultInfo("game-order-10", context, unknown);
		RequestRoundTripTest.await(unknown);
		assertTrue(unknown.code != 0);
		assertFalse(((NdPayResultInfo) unknown.data).isSuccess());
	}
}
