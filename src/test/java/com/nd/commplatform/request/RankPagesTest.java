/*
 * Checks that scores uploaded through ImageLoader.submitList come back ranked on the leaderboard
 * pages. Each test starts a PlatformStandIn server on its fixed port with two accounts, signs
 * users in through the FrameNavigationTest helpers and uploads scores. It then clicks through from
 * the games tab's web page to the list of boards and into one board's ranks. awaitList runs the
 * main looper until a page's rows arrive, so every assertion on a list follows it.
 * shareALeaderboard is package-visible so other tests can reach the share page the same way.
 */
package com.nd.commplatform.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.commplatform.entry.NdUploadRankInfo;
import com.nd.commplatform.widget.NdBottomBar;
import com.nd.commplatform.widget.NdUserListItem;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.PlatformStandIn;

/**
 * Scores uploaded to the stand-in show on the leaderboard page (107), which the app centre's
 * leaderboards link opens from the platform's games tab: its leaderboards, then a leaderboard's
 * ranks best first; a rank opens the user's profile.
 */
@RunWith(RobolectricTestRunner.class)
public class RankPagesTest {

	/**
	 * Reassigned on each sign-in, because later steps must use the activity of the newest sign-in.
	 */
	private Activity activity;
	private PlatformStandIn server;
	private String alice;
	private String bob;

	@Before
	public void startServer() throws Exception {
		// Each test gets a fresh server on the same port, which is why closeFrame must stop it.
		server = PlatformStandIn.start(PlatformStandIn.PORT);
		alice = server.addAccount("1", "alice", "secret", "Alice");
		bob = server.addAccount("1", "bob", "hidden", "Bob");
	}

	@After
	public void closeFrame() {
		// ActivityLauncher is used through static calls, so its controller outlives the test
		// unless it is reset here.
		ActivityLauncher.setController(null);
		server.stop();
	}

	/** The games tab: this app's centre, whose leaderboards link opens the leaderboards page. */
	private static void openLeaderboardsFromTheGamesTab(Activity activity) {
		// Tab 3 is the games tab; its click makes a GameWebPage the current frame.
		FrameNavigationTest.find(activity.findViewById(android.R.id.content), NdBottomBar.class).getTab(3).performClick();
		GameWebPage games = (GameWebPage) ActivityLauncher.getCurrentFrame();
		String appId = activity.getString(R.string.nd_app_id);
		// For an app id of 5 the page must have loaded the app centre URL plus "?appID=5"; the
		// client must then take over the leaderboards link rather than let the web view load it.
		assertEquals(activity.getString(R.string.nd_app_center_url) + "?appID=" + appId, shadowOf(games.webView).getLastLoadedUrl());
		// the link the stand-in's app centre page holds
		assertTrue(shadowOf(games.webView).getWebViewClient().shouldOverrideUrlLoading(games.webView,
				AuthConstants.URL_PREFIX + "GoLeaderBoard?appID=" + appId));
	}

	/**
	 * The score reaches the server before the next step, because the call blocks until the
	 * listener's reply arrives and requires code 0.
	 */
	private static void upload(Activity activity, String board, int score) throws InterruptedException {
		NdUploadRankInfo info = new NdUploadRankInfo();
		info.setLeaderBoardId(board);
		info.setCurrentScore(score);
		List<NdUploadRankInfo> list = new ArrayList<NdUploadRankInfo>();
		list.add(info);
		RequestRoundTripTest.Result result = new RequestRoundTripTest.Result();
		ImageLoader.submitList(list, activity, result);
		assertEquals(0, RequestRoundTripTest.await(result).code);
	}

	/**
	 * Polls for up to ten seconds, idling the main looper every 5 ms. With rows 0 the count check
	 * always passes, so only a set empty view shows that the page has finished loading. On timeout
	 * it fails with an AssertionError.
	 */
	private static ListView awaitList(int rows) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			ListView list = SocialPagesTest.find(ActivityLauncher.getCurrentFrame(), ListView.class);
			// The footer row is not counted: an adapter count of 6 with one footer gives 5 rows.
			int count = list == null || list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getFooterViewsCount();
			if (list != null && count >= rows && (rows > 0 || list.getEmptyView() != null)) {
				return list;
			}
			Thread.sleep(5);
		}
		throw new AssertionError("the list did not load");
	}

	private static String title(ListView list, int position) {
		// Each call builds a fresh row view, since no view is passed in to reuse.
		return ((NdUserListItem) list.getAdapter().getView(position, null, list)).titleView.getText().toString();
	}

	@Test
	public void uploadedScoresRankOnTheLeaderboardPage() throws Exception {
		// Bob scores 90 and Alice 70 on "speed", and Alice also scores 5 on "coins", so two boards
		// must appear.
		activity = FrameNavigationTest.signInFromTheGame("bob", "hidden");
		upload(activity, "speed", 90);
		activity = FrameNavigationTest.enterPlatform("alice", "secret");
		upload(activity, "speed", 70);
		upload(activity, "coins", 5);

		openLeaderboardsFromTheGamesTab(activity);
		ListView boards = awaitList(2);
		// The order of the boards is not fixed, so the index of "speed" is looked up first.
		int speed = title(boards, 0).equals("speed") ? 0 : 1;
		assertEquals("speed", title(boards, speed));
		boards.performItemClick(boards.getAdapter().getView(speed, null, boards), speed, speed);

		IconViewHolder page = (IconViewHolder) ActivityLauncher.getCurrentFrame();
		assertEquals("speed", page.board.getLeaderBoardId());
		ListView ranks = awaitList(2);
		// The best score comes first, so 90 puts Bob at 1 and 70 puts Alice at 2; the row's
		// subtitle carries the score.
		assertEquals("1. Bob", title(ranks, 0));
		assertEquals("2. Alice", title(ranks, 1));
		View row = ranks.getAdapter().getView(0, null, ranks);
		assertEquals("90", ((NdUserListItem) row).subtitleView.getText().toString());

		ranks.performItemClick(row, 0, 0);
		ProfilePanel profile = (ProfilePanel) ActivityLauncher.getCurrentFrame();
		// Opening the profile counts only once its loading finishes within the wait.
		RequestRoundTripTest.await(() -> !profile.isLoading());
	}

	/**
	 * In the platform the game entered, the user's score on board "speed" goes up, and the
	 * leaderboards page (from the games tab) shares that board: returns the share page it opens.
	 */
	static ThirdAccountBindContent shareALeaderboard(Activity activity) throws Exception {
		upload(activity, "speed", 70);
		openLeaderboardsFromTheGamesTab(activity);
		ListView boards = awaitList(1);
		IconViewHolder page = (IconViewHolder) ActivityLauncher.getCurrentFrame();
		// The leaderboards page hides its right button before any board is picked; its listener is
		// invoked after the pick to open the share page.
		assertTrue(!page.isShowRightButton());
		boards.performItemClick(boards.getAdapter().getView(0, null, boards), 0, 0);
		page.getRightButtonListener().onClick(null);
		return (ThirdAccountBindContent) ActivityLauncher.getCurrentFrame();
	}

	@Test
	public void aLeaderboardIsSharedWithTheUsersScore() throws Exception {
		ThirdAccountBindContent share = shareALeaderboard(FrameNavigationTest.enterPlatform("alice", "secret"));
		RequestRoundTripTest.await(() -> share.titleEdit.getText().toString().equals("speed: 70"));
	}

	@Test
	public void ranksComePageByPageAndAFailedPageEndsTheList() throws Exception {
		// Eleven users score 0 to 10 on "speed", so User10 ranks first.
		for (int i = 0; i < 11; i++) {
			server.addAccount("1", "user" + i, "pw", "User" + i);
			activity = FrameNavigationTest.signInFromTheGame("user" + i, "pw");
			upload(activity, "speed", i);
		}
		activity = FrameNavigationTest.enterPlatform("alice", "secret");
		openLeaderboardsFromTheGamesTab(activity);
		ListView boards = awaitList(1);
		boards.performItemClick(boards.getAdapter().getView(0, null, boards), 0, 0);
		// A first page of 5 rows comes with one footer for loading more.
		ListView ranks = awaitList(5);
		assertEquals(1, ranks.getFooterViewsCount());
		assertEquals("1. User10", title(ranks, 0));

		// The footer at position 5 loads the next page; rows 6 to 10 hold scores 5 to 1, so row 5
		// reads "6. User5".
		ranks.getAdapter().getView(5, null, ranks).performClick();
		awaitList(10);
		assertEquals("6. User5", title(ranks, 5));
		// With the sessions ended, the request for the third page fails. The footer is removed and
		// the list stays at 10 rows, without User0.
		server.endSessions();
		ranks.getAdapter().getView(10, null, ranks).performClick();
		RequestRoundTripTest.await(() -> ranks.getFooterViewsCount() == 0);
		assertEquals(10, ranks.getAdapter().getCount());
	}

	@Test
	public void noScoresShowTheBlankText() throws Exception {
		activity = FrameNavigationTest.enterPlatform("alice", "secret");
		openLeaderboardsFromTheGamesTab(activity);
		// With no uploads, the list shows the rank-empty text in a TextView inside its empty view.
		ListView boards = awaitList(0);
		assertEquals(activity.getString(R.string.nd_no_rank_data),
				SocialPagesTest.find(boards.getEmptyView(), TextView.class).getText().toString());
	}
}
