package com.solsatra.android91.gand.glofta7nd.iab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.android.vending.billing.IMarketBillingService;
import com.solsatra.android91.gand.glofta7nd.GLGame;
import com.solsatra.android91.gand.glofta7nd.GLUtils.SUtils;
import com.solsatra.android91.gand.glofta7nd.R;

import java.util.Arrays;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowContextImpl;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = InAppBillingTest.ActionBinding.class)
public class InAppBillingTest
{
	/** The service binds to the market by action alone, as apps could before Android 5. */
	@Implements(className = "android.app.ContextImpl")
	public static class ActionBinding extends ShadowContextImpl
	{
		@Override
		protected void validateServiceIntent(Intent service) {}
	}

	private static final String PRODUCTS = "[{\"id\":\"gems\",\"accountNumber\":\"market.gems\",\"validation\":\"true\"}]";

	private Application app;
	private ShadowApplication shadowApp;
	private IMarketBillingService.Market market;
	private int startId = 0;

	@Before
	public void setUp()
	{
		System.loadLibrary("gl2jni");
		app = RuntimeEnvironment.getApplication();
		shadowApp = shadowOf(app);
		GLGame.instance2 = Robolectric.buildActivity(GLGame.class).get();
		SUtils.setContext(GLGame.instance2);
		// the host's part: the market app the service binds to
		market = new IMarketBillingService.Market(app);
		shadowApp.setComponentNameAndServiceForBindService(new ComponentName("market", "billing"), market);
		InAppBilling.helper = null;
		// the platform SDK is not started here (a GLGame started in another test may have): the
		// market sells
		com.nd.commplatform.request.ImageLoader.setAppId(0);
		BillingService.marketService = null;
		BillingService.pendingRequests.clear();
		BillingService.requestsById.clear();
	}

	@After
	public void tearDown()
	{
		IMarketBillingService.Market.paid = false;
	}

	private static String key(int index)
	{
		return InAppBilling.getString(0, index);
	}

	private void startService(Intent intent)
	{
		Robolectric.buildService(BillingService.class, intent).create().startCommand(0, ++startId);
	}

	/** Runs the main thread and the services the receiver starts until both are quiet. */
	private void pump()
	{
		while (true)
		{
			shadowOf(Looper.getMainLooper()).idle();
			Intent next = shadowApp.getNextStartedService();
			if (next == null)
				return;
			startService(next);
		}
	}

	@Test
	public void purchaseGoesToTheMarketAndEndsUnpaid()
	{
		InAppBilling.init(PRODUCTS);
		assertTrue(InAppBilling.buyItem("gems"));
		pump();
		assertEquals(Arrays.asList(key(16), key(17), key(18)), market.requests);
		assertEquals(Collections.singletonList("notify-1"), market.confirmed);
		assertEquals(6, InAppBilling.lastItemState);
		assertEquals(0, InAppBilling.transactionState);
		assertNull(InAppBilling.productId);
	}

	@Test
	public void restoreAsksTheMarketForOwnedItems() throws InterruptedException
	{
		InAppBilling.init(PRODUCTS);
		InAppBilling.restoreTransactions();
		for (int i = 0; i < 200 && !market.requests.contains(key(20)); i++)
		{
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		pump();
		assertEquals(Collections.singletonList(key(20)), market.requests);
		assertEquals(3, InAppBilling.lastItemState);
		assertTrue(market.confirmed.isEmpty());
	}

	@Test
	public void confirmTellsTheMarketTheNotification()
	{
		InAppBilling.init(PRODUCTS);
		InAppBilling.notifyId = "notify-7";
		InAppBilling.confirmTransaction();
		pump();
		assertEquals(Collections.singletonList(key(18)), market.requests);
		assertEquals(Collections.singletonList("notify-7"), market.confirmed);
	}

	private void respond(long requestId, Consts$ResponseCode code)
	{
		shadowApp.clearStartedServices();
		Intent response = new Intent(key(5));
		response.putExtra(key(10), requestId);
		response.putExtra(key(11), code.ordinal());
		new BillingReceiver().onReceive(app, response);
		startService(shadowApp.getNextStartedService());
	}

	@Test
	public void responseCodesEndTheRequestedPurchase()
	{
		InAppBilling.init(PRODUCTS);
		InAppBilling.buyItem("gems");
		shadowOf(Looper.getMainLooper()).idle();
		// the market is bound now: these codes come before the market's own broadcasts
		InAppBilling.buyItem("gems");
		respond(2, Consts$ResponseCode.RESULT_USER_CANCELED);
		assertEquals(7, InAppBilling.lastItemState);
		assertNull(InAppBilling.productId);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		InAppBilling.buyItem("gems");
		respond(3, Consts$ResponseCode.RESULT_ITEM_UNAVAILABLE);
		assertEquals(6, InAppBilling.lastItemState);
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(app.getString(R.string.billing_not_supported_title), shadowOf(dialog).getTitle());
	}

	@Test
	public void paidPurchaseWithoutAValidSignatureGrantsNothing()
	{
		IMarketBillingService.Market.paid = true;
		InAppBilling.init(PRODUCTS);
		InAppBilling.buyItem("gems");
		pump();
		assertEquals(Arrays.asList(key(16), key(17)), market.requests);
		assertTrue(market.confirmed.isEmpty());
		assertEquals(1, InAppBilling.transactionState);
		assertEquals(1, InAppBilling.lastItemState);
		assertNull(InAppBilling.orderId);
		assertTrue(IABPurchaseObserver.pendingPurchases.isEmpty());
	}

	@Test
	public void marketBroadcastsWaitUntilTheGamePicksTheMarket()
	{
		Intent notify = new Intent(key(4));
		notify.putExtra(key(7), "notify-1");
		new BillingReceiver().onReceive(app, notify);
		assertNull(shadowApp.getNextStartedService());
		assertFalse(InAppBilling.canHandlePurchase());
	}
}
