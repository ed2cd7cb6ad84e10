package com.nd.commplatform.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.activity.SNSControlCenterActivity;
import com.nd.commplatform.widget.NdFrameInnerContent;
import com.nd.commplatform.widget.NdPlatformPanelHelper;
import com.nd.commplatform.widget.NdBottomBar;
import com.nd.commplatform.widget.NdTopBar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The platform frame opens pages by code, goes back, and switches root pages by bottom bar
 * category. The host is SNSControlCenterActivity, started on the first category; placeholders
 * stand for the pages, so no page asks the server for anything.
 */
@RunWith(RobolectricTestRunner.class)
public class FrameNavigationTest {

	/** Not a reply to anything: only whether the frame cancels it. */
	static final class Pending extends NdCallbackListener {
		@Override
		public void onResult(int code, Object data) {
		}
	}

	private Activity activity;
	private NdTopBar topBar;
	private NdBottomBar bottomBar;

	@Before
	public void openFrame() {
		// The placeholders stand for the pages here, made the way the factory makes them.
		usePages((activity, code) -> switch (code) {
			case 1 -> new FrameContent2(activity);
			case 2 -> new FrameContent2(activity);
			case 3 -> new FrameContent108(activity);
			case 4 -> new FrameContent4(activity);
			case 102 -> new FrameContent109(activity);
			case 103 -> new FrameContent116(activity);
			default -> null;
		});
		ImageLoader.setAppId(1);
		activity = Robolectric.buildActivity(SNSControlCenterActivity.class,
				new Intent().putExtra("intent_category", 0)).setup().get();
		View root = activity.findViewById(android.R.id.content);
		topBar = find(root, NdTopBar.class);
		bottomBar = find(root, NdBottomBar.class);
	}

	/** Makes the frame build its pages with source, each page over the one below it. */
	static void usePages(PanelController.PageSource source) {
		PanelController.setPageSource((activity, code) -> {
			NdFrameInnerContent page = source.createContent(activity, code);
			if (page != null) {
				page.setParentFrame(ActivityLauncher.getCurrentFrame());
			}
			return page;
		});
	}

	/** A plain activity holding the platform frame, shown on its root page 1. */
	static Activity platformFrame() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		UrlProvider.loadFrom(activity);
		NdPlatformPanelHelper panelHelper = new NdPlatformPanelHelper();
		panelHelper.attach(activity);
		activity.setContentView(panelHelper.getContentView());
		PanelController panelController = new PanelController(activity, panelHelper);
		ActivityLauncher.setController(panelController);
		panelController.registerPanel(0, 1);
		panelHelper.selectCategory(0);
		ActivityLauncher.showView(0, -1, null);
		return activity;
	}

	static <T extends View> T find(View view, Class<T> type) {
		if (type.isInstance(view)) {
			return type.cast(view);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				T found = find(((ViewGroup) view).getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	@After
	public void closeFrame() {
		ActivityLauncher.setController(null);
		PanelController.setPageSource(new PanelController.FactoryPageSource());
	}

	@Test
	public void opensPageByCodeAndGoesBack() {
		NdFrameInnerContent root = ActivityLauncher.getCurrentFrame();
		assertTrue(root instanceof FrameContent2);
		assertEquals(View.GONE, topBar.getBackButton().getVisibility());

		ProtocolPacket packet = new ProtocolPacket(3011);
		ActivityLauncher.launch(102, packet);
		NdFrameInnerContent page = ActivityLauncher.getCurrentFrame();
		assertTrue(page instanceof FrameContent109);
		assertSame(root, page.getParentFrame());
		assertSame(packet, ActivityLauncher.getPacket(3011));
		assertTrue(page.isShown());
		assertFalse(root.isShown());
		assertEquals(View.VISIBLE, topBar.getBackButton().getVisibility());
		Pending pending = new Pending();
		page.addCallback(pending);

		// The top bar's back button closes the page and its callbacks.
		topBar.getBackButton().performClick();
		assertSame(root, ActivityLauncher.getCurrentFrame());
		assertTrue(root.isShown());
		assertTrue(pending.isCancelled());
		assertFalse(activity.isFinishing());

		// Back on the last page leaves the platform screens.
		ActivityLauncher.launch((ProtocolPacket) null);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void bottomBarCategorySwitchesRootPage() {
		ActivityLauncher.launch(102, null);
		ActivityLauncher.launch(103, null);

		bottomBar.getTab(2).performClick();

		assertTrue(ActivityLauncher.getCurrentFrame() instanceof FrameContent108);
		assertEquals(2, bottomBar.getCategory());
		// The root page starts its category again: back leaves the platform screens.
		ActivityLauncher.launch((ProtocolPacket) null);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void unknownCodeLeavesCurrentPage() {
		NdFrameInnerContent root = ActivityLauncher.getCurrentFrame();
		ActivityLauncher.launch(9999, null);
		assertSame(root, ActivityLauncher.getCurrentFrame());
	}
}
