/*
 * Drives InAppBilling and BillingService against IMarketBillingService.Market, bound in-process as
 * the service that the key(0) action resolves to. Requests, and the broadcasts the Market answers
 * with, therefore pass through the game's BillingReceiver and BillingService. setUp registers the
 * Market, starts the game with Start.startGame, then clears the static helper, binding and request
 * maps that would otherwise survive from earlier tests. Started services are not run by themselves
 * here, so pump and respond build and start each requested BillingService by hand. Assertions
 * compare the method names the Market recorded and the notification ids it confirmed with
 * InAppBilling's static state.
 */
package com.solsatra.android91.gand.glofta7nd.iab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.android.vending.billing.IMarketBillingService;
import com.solsatra.android91.gand.glofta7nd.R;
import com.solsatra.android91.gand.glofta7nd.Start;

import java.util.Arrays;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;

@RunWith(RobolectricTestRunner.class)
public class InAppBillingTest
{
	/**
	 * Two products, both with validation true, in the JSON form InAppBilling.init takes.
	 */
	private static final String PRODUCTS = "[{\"id\":\"gems\",\"accountNumber\":\"market.gems\",\"validation\":\"true\"},"
		+ "{\"id\":\"coins\",\"accountNumber\":\"market.coins\",\"validation\":\"true\"}]";

	private Application app;
	private ShadowApplication shadowApp;
	private IMarketBillingService.Market market;
	/**
	 * Start id passed to each startCommand; it increases with every service start within a test.
	 */
	private int startId = 0;

	@Before
	public void setUp()
	{
		app = RuntimeEnvironment.getApplication();
		shadowApp = shadowOf(app);
		// the host's part: the market app, installed for the billing action, that the service binds to
		market = new IMarketBillingService.Market(app);
		ComponentName marketApp = new ComponentName(IMarketBillingService.class.getPackage().getName(), IMarketBillingService.Market.class.getName());
		// The component gets an intent filter for action key(0), and the shadow application
		// returns the market binder for that intent, so a bind from BillingService reaches this
		// instance.
		shadowOf(app.getPackageManager()).addServiceIfNotPresent(marketApp);
		shadowOf(app.getPackageManager()).addIntentFilterForService(marketApp, new IntentFilter(key(0)));
		shadowApp.setComponentNameAndServiceForBindServiceForIntent(new Intent(key(0)).setComponent(marketApp), marketApp, market);
		Start.startGame();
		InAppBilling.helper = null;
		// a build for the market: the platform has no app id for the game (nd_app_id 0)
		com.nd.commplatform.request.ImageLoader.setAppId(0);
		// BillingService keeps its binding and request maps in static fields; clearing them makes
		// each test bind and queue afresh.
		BillingService.marketService = null;
		BillingService.pendingRequests.clear();
		BillingService.requestsById.clear();
	}

	@After
	public void tearDown()
	{
		// paid is static on Market, so it is reset after every test, including the one that sets
		// it.
		IMarketBillingService.Market.paid = false;
	}

	private static String key(int index)
	{
		// Index into InAppBilling's string table for actions, extras and method names; the Market
		// looks up the same table, so both sides agree on the names.
		return InAppBilling.getString(0, index);
	}

	private void startService(Intent intent)
	{
		// create followed by startCommand with a new id, as Android does for a startService call.
		Robolectric.buildService(BillingService.class, intent).create().startCommand(0, ++startId);
	}

	/** Runs the main thread and the services the receiver starts until both are quiet. */
	private void pump()
	{
		while (true)
		{
			// An idle may deliver broadcasts whose receiver starts services, and those services
			// may post more work. The loop repeats until an idle leaves no service start pending.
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
		for (String product : Arrays.asList("gems", "coins"))
		{
			assertTrue(InAppBilling.buyItem(product));
			pump();
			// Both rounds end with these values: without paid, the Market records each order as
			// CANCELED.
			assertEquals(6, InAppBilling.lastItemState);
			assertEquals(0, InAppBilling.transactionState);
			assertNull(InAppBilling.productId);
		}
		// Each purchase makes the Market see key(16), key(17) and key(18). The Market numbers
		// requests from 1 across both rounds, so gems is request 1 (notify-1), and coins, after
		// two follow-ups, is request 4 (notify-4).
		assertEquals(Arrays.asList(key(16), key(17), key(18), key(16), key(17), key(18)), market.requests);
		assertEquals(Arrays.asList("notify-1", "notify-4"), market.confirmed);
		assertNull(InAppBilling.orderId);
		assertTrue(IABPurchaseObserver.pendingPurchases.isEmpty());
	}

	@Test
	public void restoreAsksTheMarketForOwnedItems() throws InterruptedException
	{
		InAppBilling.init(PRODUCTS);
		InAppBilling.restoreTransactions();
		// Waits, idling the main looper between checks, until the Market has recorded key(20),
		// then pumps the services its broadcasts start.
		for (int i = 0; i < 200 && !market.requests.contains(key(20)); i++)
		{
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		pump();
		// The Market lists only PURCHASED orders and holds none, so no confirmation follows the
		// restore request.
		assertEquals(Collections.singletonList(key(20)), market.requests);
		assertEquals(3, InAppBilling.lastItemState);
		assertTrue(market.confirmed.isEmpty());
	}

	@Test
	public void confirmTellsTheMarketTheNotification()
	{
		InAppBilling.init(PRODUCTS);
		// confirmTransaction sends the id held in notifyId as a key(18) request, and the Market
		// records it as confirmed.
		InAppBilling.notifyId = "notify-7";
		InAppBilling.confirmTransaction();
		pump();
		assertEquals(Collections.singletonList(key(18)), market.requests);
		assertEquals(Collections.singletonList("notify-7"), market.confirmed);
	}

	private void respond(long requestId, Consts$ResponseCode code)
	{
		// Earlier starts are cleared so the one service start the receiver asks for is the one
		// picked up and run.
		shadowApp.clearStartedServices();
		Intent response = new Intent(key(5));
		response.putExtra(key(10), requestId);
		// The response code travels as the enum's ordinal, the same int form the Market uses.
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
		AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
		InAppBilling.buyItem("gems");
		// A user-canceled response ends the pending purchase with state 7 and clears productId.
		// The latest alert dialog stays the same one, so no new dialog is shown.
		respond(2, Consts$ResponseCode.RESULT_USER_CANCELED);
		assertEquals(7, InAppBilling.lastItemState);
		assertNull(InAppBilling.productId);
		assertSame(shown, ShadowAlertDialog.getLatestAlertDialog());

		InAppBilling.buyItem("gems");
		// An item-unavailable response gives state 6 and, once the looper idles, an alert titled
		// billing_not_supported_title.
		respond(3, Consts$ResponseCode.RESULT_ITEM_UNAVAILABLE);
		assertEquals(6, InAppBilling.lastItemState);
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(app.getString(R.string.billing_not_supported_title), shadowOf(dialog).getTitle());
	}

	@Test
	public void paidPurchaseWithoutAValidSignatureGrantsNothing()
	{
		// With paid set, the order is PURCHASED but carries a signature that no key verifies. Only
		// key(16) and key(17) are requested, nothing is confirmed and no order id is kept.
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
		// This notify broadcast comes before any InAppBilling.init, and setUp cleared the helper,
		// so no service is started and canHandlePurchase stays false.
		new BillingReceiver().onReceive(app, notify);
		assertNull(shadowApp.getNextStartedService());
		assertFalse(InAppBilling.canHandlePurchase());
	}
}
