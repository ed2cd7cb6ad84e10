package com.nd.commplatform.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.activity.SNSControlCenterActivity;
import com.nd.commplatform.widget.NdFrameInnerContent;
import com.nd.commplatform.widget.NdBottomBar;
import com.nd.commplatform.widget.NdTopBar;
import com.solsatra.android91.gand.glofta7nd.GLGame;
import com.solsatra.android91.gand.glofta7nd.Start;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.PlatformStandIn;

/**
 * The platform the game enters once signed in: each bottom bar tab opens its category's root page,
 * pages go back, and back on the last page leaves the platform screens.
 */
@RunWith(RobolectricTestRunner.class)
public class FrameNavigationTest {

	/** Not a reply to anything: only whether the frame cancels it. */
	static final class Pending extends NdCallbackListener {
		@Override
		public void onResult(int code, Object data) {
		}
	}

	private PlatformStandIn server;
	private Activity activity;
	private NdTopBar topBar;
	private NdBottomBar bottomBar;

	@Before
	public void openFrame() throws Exception {
		server = PlatformStandIn.start(PlatformStandIn.PORT);
		String alice = server.addAccount("1", "alice", "secret", "Alice");
		server.addFriends(alice, server.addAccount("1", "bob", "hidden", "Bob"));
		server.addFriends(alice, server.addAccount("1", "carol", "pw", "Carol"));
		activity = enterPlatform("alice", "secret");
		topBar = find(activity.findViewById(android.R.id.content), NdTopBar.class);
		bottomBar = find(activity.findViewById(android.R.id.content), NdBottomBar.class);
	}

	@After
	public void closeFrame() {
		ActivityLauncher.setController(null);
		server.stop();
	}

	/**
	 * Starts the game, signs in on the sign-in screens it opens, and returns the game once its
	 * listener heard the sign-in.
	 */
	public static GLGame signInFromTheGame(String account, String password) throws Exception {
		GLGame game = startTheGame();
		RequestRoundTripTest.signInOnScreens(account, password);
		return game;
	}

	/** Starts the game, which sets the SDK going and opens the sign-in screens. */
	public static GLGame startTheGame() {
		System.loadLibrary("gl2jni");
		// an earlier sign-in is left as the SDK's logout leaves it
		SdkFacade.getInstance().onLogout(1, RuntimeEnvironment.getApplication());
		GLGame game = Start.startGame();
		shadowOf(Looper.getMainLooper()).idle();
		return game;
	}

	/** Signs in from the game and shows the platform its listener enters (ndEnterPlatform). */
	static Activity enterPlatform(String account, String password) throws Exception {
		Application app = signInFromTheGame(account, password).getApplication();
		return Robolectric.buildActivity(SNSControlCenterActivity.class,
				shadowOf(app).getNextStartedActivity()).setup().get();
	}

	public static <T extends View> T find(View view, Class<T> type) {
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

	@Test
	public void tabsOpenTheRootPagesOfTheirCategories() throws Exception {
		NdFrameInnerContent root = ActivityLauncher.getCurrentFrame();
		assertTrue(root instanceof AccountDetailPage);

		// friends: the friend list, with the stand-in's two friends of alice
		bottomBar.getTab(1).performClick();
		assertEquals(1, bottomBar.getCategory());
		NdFrameInnerContent friends = ActivityLauncher.getCurrentFrame();
		assertTrue(friends instanceof FriendSectionView);
		ListView list = find(friends, ListView.class);
		RequestRoundTripTest.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
		// (the games tab: RankPagesTest)

		// the root page starts its category again: back leaves the platform screens
		ActivityLauncher.launch((ProtocolPacket) null);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void pageOverTheRootGoesBackAndCancelsItsCallbacks() throws Exception {
		bottomBar.getTab(1).performClick();
		NdFrameInnerContent root = ActivityLauncher.getCurrentFrame();
		assertEquals(View.GONE, topBar.getBackButton().getVisibility());

		// the friend list's Add opens the search menu over it
		root.getRightButtonListener().onClick(null);
		NdFrameInnerContent page = ActivityLauncher.getCurrentFrame();
		assertTrue(page instanceof SearchCategoryView);
		assertSame(root, page.getParentFrame());
		assertTrue(page.isShown());
		assertFalse(root.isShown());
		assertEquals(View.VISIBLE, topBar.getBackButton().getVisibility());
		Pending pending = new Pending();
		page.addCallback(pending);

		topBar.getBackButton().performClick();
		assertSame(root, ActivityLauncher.getCurrentFrame());
		assertTrue(root.isShown());
		assertTrue(pending.isCancelled());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void unknownCodeLeavesCurrentPage() {
		NdFrameInnerContent root = ActivityLauncher.getCurrentFrame();
		ActivityLauncher.launch(9999, null);
		assertSame(root, ActivityLauncher.getCurrentFrame());
	}
}
