package com.nd.commplatform.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.commplatform.NdCommplatform;
import com.nd.commplatform.NdMiscCallbackListener;
import com.nd.commplatform.activity.SNSControlCenterActivity;
import com.nd.commplatform.entry.NdPayResultInfo;
import com.nd.commplatform.widget.NdBottomBar;
import com.nd.commplatform.widget.NdFrameInnerContent;

import com.solsatra.android91.gand.glofta7nd.Start;
import com.solsatra.android91.gand.glofta7nd.iab.InAppBilling;
import com.solsatra.android91.gand.glofta7nd.iab.NDHelper;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import standin.PlatformStandIn;

/**
 * A purchase from the game: InAppBilling's NDHelper signs in and pays through the platform
 * (NdCommplatform.ndUniPayAsyn), which checks the balance at the platform stand-in and opens the
 * platform activity on the buy page or, short of balance, on the recharge path; the game's
 * purchase listener hears the result when the activity closes.
 */
@RunWith(RobolectricTestRunner.class)
public class PayFlowTest {

	private final Application context = RuntimeEnvironment.getApplication();
	private PlatformStandIn server;
	private String uin;
	/** The user centre the game entered once signed in. */
	private Intent userCentre;

	/** The game's product list, as the engine hands it to InAppBilling. */
	private static final String PRODUCTS = "[{\"id\":\"gems\",\"name\":\"Gems\",\"description\":\"gems\",\"pricing\":{\"price\":\"2.5\"}}]";

	@Before
	public void start() throws Exception {
		server = PlatformStandIn.start(PlatformStandIn.PORT);
		uin = server.addAccount("1", "alice", "secret", "Alice");
	}

	@After
	public void stop() {
		ActivityLauncher.setController(null);
		NdMiscCallbackListener.setOnPayProcessListener(null);
		server.stop();
	}

	/**
	 * The game buys through its billing entry: GLGame starts the platform, the player signs in,
	 * NDHelper pays; returns the platform activity the pay call starts.
	 */
	private ActivityController<SNSControlCenterActivity> buyFromTheGame() throws Exception {
		startGame();
		assertTrue(InAppBilling.buyItem("gems"));
		return platformScreens();
	}

	/**
	 * GLGame starts the platform and its sign-in, where the player signs in, and the game enters
	 * the platform; the game's billing entry picks NDHelper.
	 */
	private void startGame() throws Exception {
		System.loadLibrary("gl2jni");
		Start.startGame();
		shadowOf(Looper.getMainLooper()).idle();
		RequestRoundTripTest.signInOnScreens("alice", "secret");
		userCentre = RequestRoundTripTest.startedActivity(SNSControlCenterActivity.class);
		// a new run: the game has picked no billing helper yet
		Field helper = InAppBilling.class.getDeclaredField("helper");
		helper.setAccessible(true);
		helper.set(null, null);
		InAppBilling.init(PRODUCTS);
	}

	/** Waits until the game's purchase threads have ended, leaving their outcome in InAppBilling. */
	private static void awaitOutcome() throws InterruptedException {
		RequestRoundTripTest.await(() -> Thread.getAllStackTraces().values().stream().noneMatch(stack -> Arrays.stream(stack)
				.anyMatch(frame -> frame.getClassName().startsWith(NDHelper.class.getName()))));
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
		server.addProduct("gems", "Gems", 250);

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
		// the game's restore finds that order paid
		InAppBilling.restoreTransactions();
		awaitToast("订单支付成功,商品名称为：Gems");
		awaitOutcome();
	}

	@Test
	public void aRefusedPaymentFailsTheGamePurchaseAndLeavesNoOrder() throws Exception {
		// enough to spend, but the game's product is not on sale at the platform
		server.setPaid(server.addOrder("recharge-1", uin, null, null, 0, 500));
		ActivityController<SNSControlCenterActivity> controller = buyFromTheGame();
		BuyInfoView page = (BuyInfoView) ActivityLauncher.getCurrentFrame();
		String serial = InAppBilling.orderNumber;
		page.findViewById(IdRes.nd_submit).performClick();
		// no way back while the payment runs; refused, the buy page stays with back allowed again
		assertFalse(page.isShowBackButton());
		idle(page);
		assertTrue(page.isShowBackButton());
		assertSame(page, ActivityLauncher.getCurrentFrame());
		controller.get().onBackPressed();
		controller.pause().stop().destroy();
		awaitOutcome();
		assertEquals(6, InAppBilling.lastItemState);
		assertEquals("购买失败", ShadowToast.getTextOfLatestToast());
		// the platform has no order under the game's serial
		RequestRoundTripTest.Result found = new RequestRoundTripTest.Result();
		NdCommplatform.ndSearchPayResultInfo(serial, context, found);
		assertEquals(-19032, RequestRoundTripTest.await(found).code);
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
	public void shortBalanceRechargesThenBuysAndTheGameFindsItsOrder() throws Exception {
		server.addProduct("gems", "Gems", 250);
		ActivityController<SNSControlCenterActivity> controller = buyFromTheGame();
		NdFrameInnerContent shortPage = ActivityLauncher.getCurrentFrame();
		assertTrue(shortPage instanceof BalanceNoEnoughView);

		shortPage.findViewById(R.id.nd_pay_recharge).performClick();
		BalancePage recharge = (BalancePage) ActivityLauncher.getCurrentFrame();
		idle(recharge);
		((EditText) recharge.findViewById(R.id.nd_pay_recharge_amount)).setText("10");
		recharge.findViewById(R.id.nd_pay_recharge).performClick();
		idle(recharge);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// the recharge is unpaid until test code pays it
		server.setPaid(server.ordersOf(uin).get(0));

		// the recharge tab shows the recharge page again, with the balance, leading back to the purchase
		FrameNavigationTest.find(controller.get().findViewById(android.R.id.content), NdBottomBar.class).getTab(2).performClick();
		BalancePage again = (BalancePage) ActivityLauncher.getCurrentFrame();
		ListView records = (ListView) again.findViewById(R.id.nd_pay_records);
		RequestRoundTripTest.await(() -> !again.isLoading()
				&& again.findViewById(R.id.nd_pay_continue).getVisibility() == View.VISIBLE
				&& records.getAdapter().getCount() - records.getFooterViewsCount() == 1);
		String row = ((TextView) records.getAdapter().getView(0, null, records)).getText().toString();
		assertTrue(row, row.endsWith(" 1 10.00 coins"));
		again.findViewById(R.id.nd_pay_continue).performClick();
		NdFrameInnerContent buyPage = ActivityLauncher.getCurrentFrame();
		idle(buyPage);
		assertEquals("10.0 coins", ((TextView) buyPage.findViewById(IdRes.nd_balance)).getText().toString());
		buyPage.findViewById(IdRes.nd_submit).performClick();
		idle(buyPage);
		((PaySuccessView) ActivityLauncher.getCurrentFrame()).confirmButton.performClick();
		controller.pause().stop().destroy();
		awaitOutcome();
		assertEquals(3, InAppBilling.lastItemState);

		// the platform keeps the purchase under the game's serial: the game's search finds it paid
		RequestRoundTripTest.Result found = new RequestRoundTripTest.Result();
		NdCommplatform.ndSearchPayResultInfo(InAppBilling.orderNumber, context, found);
		assertEquals(0, RequestRoundTripTest.await(found).code);
		assertTrue(((NdPayResultInfo) found.data).isSuccess());
	}

	@Test
	public void wrongPayPasswordIsRefusedAndNothingIsPaid() throws Exception {
		server.setPaid(server.addOrder("recharge-1", uin, null, null, 0, 500));
		server.addProduct("gems", "Gems", 250);
		startGame();
		// in the platform the game entered, the privacy page's switch has paying ask for the password
		ActivityController<SNSControlCenterActivity> centre = Robolectric.buildActivity(SNSControlCenterActivity.class,
				userCentre).setup();
		FrameNavigationTest.find(centre.get().findViewById(android.R.id.content), NdBottomBar.class).getTab(4).performClick();
		((AccountCenterPage) ActivityLauncher.getCurrentFrame()).privacyItem.performClick();
		SwitchView privacy = (SwitchView) ActivityLauncher.getCurrentFrame();
		RequestRoundTripTest.await(() -> privacy.currentPermission != null);
		privacy.permissionSwitch.performClick();
		if (!privacy.permissionSwitch.isChecked()) {
			// the SDK does not know the account to have a password: the switch asks for one first
			AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
			FrameNavigationTest.find(ask.getWindow().getDecorView(), EditText.class).setText("secret");
			ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		}
		RequestRoundTripTest.await(() -> !privacy.isLoading() && privacy.permissionSwitch.isChecked());
		centre.pause().stop().destroy();

		shadowOf(context).clearNextStartedActivities();
		assertTrue(InAppBilling.buyItem("gems"));
		ActivityController<SNSControlCenterActivity> controller = platformScreens();
		NdFrameInnerContent page = ActivityLauncher.getCurrentFrame();
		assertTrue(page instanceof BuyInfoView);
		page.findViewById(IdRes.nd_submit).performClick();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		// an empty password is not sent
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(page.isLoading());
		assertEquals(context.getString(R.string.nd_password_empty), ShadowToast.getTextOfLatestToast());
		page.findViewById(IdRes.nd_submit).performClick();
		dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		((EditText) dialog.findViewById(IdRes.nd_input_edit)).setText("wrong");
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle(page);
		// refused: the buy page stays and only the recharge is on the account
		assertSame(page, ActivityLauncher.getCurrentFrame());
		assertEquals(1, server.ordersOf(uin).size());

		page.findViewById(IdRes.nd_submit).performClick();
		dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		((EditText) dialog.findViewById(IdRes.nd_input_edit)).setText("secret");
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		RequestRoundTripTest.await(() -> ActivityLauncher.getCurrentFrame() instanceof PaySuccessView);
		assertEquals(2, server.ordersOf(uin).size());
		controller.pause().stop().destroy();
		awaitOutcome();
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
