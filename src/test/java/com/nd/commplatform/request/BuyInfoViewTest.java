package com.nd.commplatform.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.commplatform.NdMiscCallbackListener;
import com.nd.commplatform.entry.NdBuyInfo;
import com.nd.commplatform.widget.NdFrameInnerContent;
import com.nd.commplatform.widget.NdPlatformPanelHelper;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.PlatformStandIn;

/**
 * The buy page (1202) in the platform frame, the way the pay flow opens it: it shows the product
 * the game gave, asks the platform stand-in for the balance and pays there; the stand-in answers
 * unpaid. The frame is built the way SNSControlCenterActivity builds it (that activity needs
 * NdCommplatform, which does not build yet), so the test hands the pay result to the game's
 * listener as the activity does when it closes.
 */
@RunWith(RobolectricTestRunner.class)
public class BuyInfoViewTest {

	private final Context context = RuntimeEnvironment.getApplication();
	private PlatformStandIn server;
	private Activity activity;
	private Integer heard;
	private String uin;

	@Before
	public void start() throws Exception {
		server = PlatformStandIn.start(PlatformStandIn.PORT);
		uin = server.addAccount("1", "alice", "secret", "Alice");
		UrlProvider.loadFrom(context);
		ImageLoader.setAppId(1);
		RequestRoundTripTest.signIn(context, "alice", "secret");
		StatisticsReporter.flush();
		LoginState.setState(0);
		NdMiscCallbackListener.setOnPayProcessListener(new NdMiscCallbackListener.OnPayProcessListener() {
			@Override
			public void onPayProcessFinished(int code) {
				heard = code;
			}
		});
	}

	@After
	public void stop() {
		ActivityLauncher.setController(null);
		NdMiscCallbackListener.setOnPayProcessListener(null);
		server.stop();
	}

	/** Opens the buy page for a product in a platform frame, as the pay flow starts it. */
	private BuyInfoView openBuyPage(double price, int count) {
		return (BuyInfoView) openPayPage(price, count, 1202);
	}

	/** Opens page code of the pay flow for a product in a platform frame. */
	private NdFrameInnerContent openPayPage(double price, int count, int code) {
		NdBuyInfo buyInfo = new NdBuyInfo();
		buyInfo.setSerial("game-order-1");
		buyInfo.setProductId("gems");
		buyInfo.setProductName("Gems");
		buyInfo.setProductPrice(price);
		buyInfo.setCount(count);
		Intent intent = new Intent(context, Activity.class).putExtra("productInfo", buyInfo);
		activity = Robolectric.buildActivity(Activity.class, intent).setup().get();
		NdPlatformPanelHelper panelHelper = new NdPlatformPanelHelper();
		panelHelper.attach(activity);
		activity.setContentView(panelHelper.getContentView());
		PanelController panelController = new PanelController(activity, panelHelper);
		ActivityLauncher.setController(panelController);
		for (int category = 0; category < 5; category++) {
			panelController.registerPanel(category, category + 1);
		}
		// what SdkFacade leaves before the pay pages open: closing unpaid is a cancel
		StatisticsReporter.report(2, -18004);
		ActivityLauncher.showView(-1, code, null);
		NdFrameInnerContent page = ActivityLauncher.getCurrentFrame();
		idleWhileLoading(page);
		return page;
	}

	private static void idleWhileLoading(NdFrameInnerContent page) {
		long end = System.currentTimeMillis() + 10000;
		do {
			shadowOf(Looper.getMainLooper()).idle();
			if (!page.isLoading()) {
				return;
			}
			try {
				Thread.sleep(5);
			} catch (InterruptedException e) {
				return;
			}
		} while (System.currentTimeMillis() < end);
		throw new AssertionError("no reply");
	}

	/** What SNSControlCenterActivity does when the platform screens close. */
	private void closePlatformScreens() {
		if (StatisticsReporter.hasPending(2)) {
			int code = StatisticsReporter.getResult(2);
			StatisticsReporter.clear(2);
			NdMiscCallbackListener.finishPayProcess(code);
		}
	}

	private static String text(View page, int id) {
		return ((TextView) page.findViewById(id)).getText().toString();
	}

	@Test
	public void unpaidAccountPaysAndTheGameHearsFailure() {
		BuyInfoView page = openBuyPage(1.5, 3);
		assertEquals("Gems", text(page, IdRes.nd_product_name));
		assertEquals("3", text(page, IdRes.nd_product_count));
		assertEquals("4.50 coins in total", text(page, IdRes.nd_total_price));
		// the balance came from the stand-in: nothing paid, nothing to spend
		assertEquals("0.0 coins", text(page, IdRes.nd_balance));

		page.findViewById(IdRes.nd_submit).performClick();
		assertFalse(page.isShowBackButton());
		idleWhileLoading(page);

		assertTrue(page.isShowBackButton());
		assertTrue(ActivityLauncher.getCurrentFrame() instanceof BuyInfoView);
		closePlatformScreens();
		assertEquals(Integer.valueOf(-18003), heard);
	}

	@Test
	public void quantityMustBeAboveZeroAndTheTotalWithinTheLimit() {
		BuyInfoView page = openBuyPage(100, 1);
		String[] entries = { "0", "x", "10001", "4" };
		for (String entry : entries) {
			page.showInputDialog();
			AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
			((EditText) dialog.findViewById(IdRes.nd_input_edit)).setText(entry);
			dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals("4", text(page, IdRes.nd_product_count));
		assertEquals("400.00 coins in total", text(page, IdRes.nd_total_price));
	}

	@Test
	public void aFriendChosenToPayForIsAskedToPayOnThePayForAnotherPage() throws Exception {
		String bob = server.addAccount("2", "bob", "secret", "Bob");
		server.addFriends(uin, bob);
		FriendCache.getInstance().load(context, uin);
		ImageLoader.loadFriendSections(new FriendDataListener() {
			@Override
			void onFriendsLoaded(List list) {
			}
		});
		long end = System.currentTimeMillis() + 10000;
		while (ImageLoader.getFriendList().isEmpty() && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(5);
		}
		openBuyPage(2, 1);
		ProtocolPacket packet = new ProtocolPacket(5002);
		packet.putParam("productInfo", activity.getIntent().getParcelableExtra("productInfo"));
		ActivityLauncher.launch(1206, packet);
		NdFrameInnerContent page = ActivityLauncher.getCurrentFrame();
		shadowOf(Looper.getMainLooper()).idle();

		ListView friends = (ListView) page.findViewById(IdRes.nd_friend_list);
		View row = friends.getAdapter().getView(0, null, friends);
		assertEquals("Bob", text(row, IdRes.name));
		// choosing with no friend marked stays on the list
		page.getRightButtonListener().onClick(null);
		assertTrue(ActivityLauncher.getCurrentFrame() instanceof FriendSelectView);
		friends.performItemClick(row, 0, 0);
		page.getRightButtonListener().onClick(null);
		NdFrameInnerContent payPage = ActivityLauncher.getCurrentFrame();
		assertTrue(payPage instanceof PayForAnotherView);
		assertEquals(bob, packet.getParam("uin"));

		// the pay button sends the order to the friend; the buy page shows again
		((EditText) payPage.findViewById(IdRes.nd_message_input)).setText("Please pay for my gems");
		payPage.getRightButtonListener().onClick(null);
		idleWhileLoading(payPage);
		assertTrue(ActivityLauncher.getCurrentFrame() instanceof BuyInfoView);
		List<String> orders = server.ordersOf(bob);
		assertEquals(1, orders.size());
		assertTrue(orders.get(0).startsWith("A"));
	}
}
