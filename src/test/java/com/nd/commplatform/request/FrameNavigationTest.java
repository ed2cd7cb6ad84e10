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
		PanelController.setPageSource(new PanelController.PageSource() {
			@Override
			public NdFrameInnerContent createContent(Activity activity, int code) {
				NdFrameInnerContent page;
				switch (code) {
				case 1: page = new FrameContent2(activity); break;
				case 2: page = new FrameContent2(activity); break;
				case 3: page = new FrameContent108(activity); break;
				case 4: page = new FrameContent4(activity); break;
				case 102: page = new FrameContent102(activity); break;
				case 103: page = new FrameContent103(activity); break;
				default: return null;
				}
				page.setParentFrame(ActivityLauncher.getCurrentFrame());
				return page;
			}
		});
		ImageLoader.setAppId(1);
		activity = Robolectric.buildActivity(SNSControlCenterActivity.class,
				new Intent().putExtra("intent_category", 0)).setup().get();
		View root = activity.findViewById(android.R.id.content);
		topBar = find(root, NdTopBar.class);
		bottomBar = find(root, NdBottomBar.class);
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
		assertTrue(page instanceof FrameContent102);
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
