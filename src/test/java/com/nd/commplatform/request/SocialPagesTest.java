package com.nd.commplatform.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import com.nd.commplatform.entry.NdAchieveUnlockInfo;
import com.nd.commplatform.internal.request.UserInfoDetailContent;
import com.nd.commplatform.widget.NdBottomBar;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.PlatformStandIn;

/**
 * The social pages, reached in the platform the game enters by its buttons: the friend list's
 * search menu, the strangers, the searches, a user's page, their apps and achievements. They load
 * their lists from the platform stand-in and show the blank text when there is nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class SocialPagesTest {

	/**
	 * Set by openSearchMenu or by the sign-in from the game; the tests use it to look up string
	 * resources for their assertions.
	 */
	private Activity activity;
	private PlatformStandIn server;
	/**
	 * The ids that addAccount returns, which addFriends and addApp take to link these users to
	 * others.
	 */
	private String alice;
	private String bob;

	@Before
	public void startServer() throws Exception {
		// Every test gets a fresh server on the fixed port, with only what its own setup adds.
		server = PlatformStandIn.start(PlatformStandIn.PORT);
		alice = server.addAccount("1", "alice", "secret", "Alice");
		bob = server.addAccount("1", "bob", "hidden", "Bob");
	}

	@After
	public void closeFrame() {
		// The launcher is static, so it is cleared here before the server stops; otherwise the
		// next test would see this test's frames.
		ActivityLauncher.setController(null);
		server.stop();
	}

	/** Signs alice in from the game, enters the platform and opens the friends tab's search menu. */
	private SearchCategoryView openSearchMenu() throws Exception {
		activity = FrameNavigationTest.enterPlatform("alice", "secret");
		// Tab 1 of the bottom bar is the friends tab; its current frame supplies the right-button
		// listener used below.
		FrameNavigationTest.find(activity.findViewById(android.R.id.content), NdBottomBar.class).getTab(1).performClick();
		// the friend list's Add
		ActivityLauncher.getCurrentFrame().getRightButtonListener().onClick(null);
		// Throws ClassCastException if the Add button opened any page other than the search menu.
		return (SearchCategoryView) ActivityLauncher.getCurrentFrame();
	}

	private static void click(int id) {
		// Throws NullPointerException if the current frame has no view with this id.
		ActivityLauncher.getCurrentFrame().findViewById(id).performClick();
	}

	/** Runs the main looper until the page's list has its rows, or shows its blank view. */
	private static ListView awaitList(int rows) throws InterruptedException {
		// The first ListView found depth-first in the current frame; pages with several lists are
		// checked only on that one.
		ListView list = find(ActivityLauncher.getCurrentFrame(), ListView.class);
		// The wait gives up after ten seconds.
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			// Runs the work posted to the main thread, so list updates from background responses
			// reach the adapter.
			shadowOf(Looper.getMainLooper()).idle();
			// Footer rows such as a load-more row are not counted: an adapter with 3 items and 1
			// footer counts as 2 rows, and a missing adapter counts as 0.
			int count = list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getFooterViewsCount();
			// With rows 0 the count test always passes, so the wait is only for the empty view to
			// be set; with rows above 0 the empty view is ignored.
			if (count >= rows && (rows > 0 || list.getEmptyView() != null)) {
				return list;
			}
			// The short sleep gives the background request threads time to answer between looper
			// runs.
			Thread.sleep(5);
		}
		throw new AssertionError("the list did not load");
	}

	/**
	 * A pre-order search that can match the view itself and returns the first match, or null. A
	 * null view also gives null, because both type checks fail.
	 */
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

	private static String blankText(ListView list) {
		// Fails with NullPointerException if the list has no empty view or the empty view holds no
		// TextView.
		return find(list.getEmptyView(), TextView.class).getText().toString();
	}

	private static String rowTitle(ListView list, int position) {
		// Builds a fresh row with no view to reuse; the cast fails if the adapter makes rows other
		// than NdUserListItem.
		View row = list.getAdapter().getView(position, null, list);
		return ((com.nd.commplatform.widget.NdUserListItem) row).titleView.getText().toString();
	}

	@Test
	public void achievementsAUserUnlockedListFromTheirPage() throws Exception {
		// Bob signs in first so that the unlock is stored on the server as his.
		activity = FrameNavigationTest.signInFromTheGame("bob", "hidden");
		List<NdAchieveUnlockInfo> unlocked = new ArrayList<NdAchieveUnlockInfo>();
		for (String id : new String[] { "first-win", "ten-wins" }) {
			NdAchieveUnlockInfo info = new NdAchieveUnlockInfo();
			info.setAchievementId(id);
			info.setCurrentValue(1);
			unlocked.add(info);
		}
		RequestRoundTripTest.Result unlock = new RequestRoundTripTest.Result();
		ImageLoader.unlockAchievements(unlocked, activity, unlock);
		// Code 0 is the success answer of the unlock round trip.
		assertEquals(0, RequestRoundTripTest.await(unlock).code);

		// alice finds bob among the strangers; his page's action opens his achievements
		openSearchMenu();
		click(IdRes.strangers);
		// Only alice and bob exist and they are not friends, so bob is alice's single stranger.
		ListView strangers = awaitList(1);
		strangers.performItemClick(strangers.getAdapter().getView(0, null, strangers), 0, 0);
		ProfilePanel profile = (ProfilePanel) ActivityLauncher.getCurrentFrame();
		// The profile must finish loading before its info button is clicked.
		RequestRoundTripTest.await(() -> !profile.isLoading());
		click(R.id.nd_profile_info);
		assertTrue(ActivityLauncher.getCurrentFrame() instanceof UserInfoContent);
		click(R.id.nd_user_action);
		assertTrue(ActivityLauncher.getCurrentFrame() instanceof AchieveHolder);
		ListView list = awaitList(2);
		assertEquals(2, list.getAdapter().getCount() - list.getFooterViewsCount());
		List<String> titles = new ArrayList<String>();
		titles.add(rowTitle(list, 0));
		titles.add(rowTitle(list, 1));
		// Only membership is checked, because the server's row order is not asserted here.
		assertTrue(titles.contains("first-win") && titles.contains("ten-wins"));
	}

	@Test
	public void searchByNameFindsAFriendWhosePageListsTheirApps() throws Exception {
		// Bob is alice's friend and has two apps. Bobby also matches "bob" and carol matches
		// nothing, so the search below should list exactly two rows.
		server.addFriends(alice, bob);
		server.addApp(bob, 7, "Sky Race");
		server.addApp(bob, 8, "Deep Mine");
		server.addAccount("1", "bobby", "pw", "Bobby");
		server.addAccount("1", "carol", "pw", "Carol");
		openSearchMenu();
		click(IdRes.second_search_type);
		NormalSearchFriendContent page = (NormalSearchFriendContent) ActivityLauncher.getCurrentFrame();
		assertEquals(activity.getString(R.string.nd_search_by_name), page.getTitleText());

		// a blank keyword is not searched
		page.searchInput.setText("  ");
		// The keyword is only spaces, so it is rejected with a toast and no list is loaded.
		page.getRightButtonListener().onClick(null);
		assertEquals(activity.getString(R.string.nd_search_keyword_empty), ShadowToast.getTextOfLatestToast());
		page.searchInput.setText("nobody");
		page.getRightButtonListener().onClick(null);
		assertEquals(activity.getString(R.string.nd_search_null), blankText(awaitList(0)));

		page.searchInput.setText("bob");
		page.getRightButtonListener().onClick(null);
		ListView list = awaitList(2);
		// The row order is asserted: the exact match Bob comes before Bobby.
		assertEquals("Bob", rowTitle(list, 0));
		assertEquals("Bobby", rowTitle(list, 1));

		// bob's profile, then his apps; a tap on an app opens its achievements page
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		ProfilePanel profile = (ProfilePanel) ActivityLauncher.getCurrentFrame();
		RequestRoundTripTest.await(() -> !profile.isLoading());
		click(R.id.nd_profile_apps);
		assertTrue(ActivityLauncher.getCurrentFrame() instanceof FriendAppListContent);
		ListView apps = awaitList(2);
		assertEquals(2, apps.getAdapter().getCount() - apps.getFooterViewsCount());
		View row = apps.getAdapter().getView(0, null, apps);
		assertEquals("Sky Race", ((TextView) row.findViewById(R.id.nd_app_item_name)).getText().toString());
		// Tapping an app row opens the achievements page.
		apps.performItemClick(row, 0, 0);
		assertTrue(ActivityLauncher.getCurrentFrame() instanceof AchieveHolder);
	}

	@Test
	public void advancedSearchFromTheSearchMenuListsWhomTheConditionFinds() throws Exception {
		openSearchMenu();
		click(IdRes.advanced_search);
		SearchFormView form = (SearchFormView) ActivityLauncher.getCurrentFrame();
		form.getRightButtonListener().onClick(null);
		// The default condition finds only bob; alice, who is searching, is not listed.
		assertTrue(ActivityLauncher.getCurrentFrame() instanceof StrangerSearchList);
		ListView list = awaitList(1);
		assertEquals(1, list.getAdapter().getCount() - list.getFooterViewsCount());
		assertEquals("Bob", rowTitle(list, 0));

		// back on the form, men picked: the stand-in knows no one's sex, so the search finds no one
		ActivityLauncher.launch((ProtocolPacket) null);
		form.sexText.performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		form.getRightButtonListener().onClick(null);
		assertEquals(activity.getString(StringRes.no_search_result), blankText(awaitList(0)));
	}

	@Test
	public void strangersListAndOpenTheirProfileFromTheServer() throws Exception {
		// Bob is alice's friend, so only carol and dave are strangers. Carol is expected in the
		// first row.
		String carol = server.addAccount("1", "carol", "pw", "Carol");
		server.addFriends(alice, bob);
		server.addAccount("1", "dave", "pw", "Dave");
		server.setModule(100001, 2, true);
		openSearchMenu();
		click(IdRes.strangers);
		ListView list = awaitList(2);
		// bob is a friend: carol and dave are the strangers
		assertEquals(2, list.getAdapter().getCount() - list.getFooterViewsCount());
		assertEquals("Carol", rowTitle(list, 0));
		View row = list.getAdapter().getView(0, null, list);
		list.performItemClick(row, 0, 0);
		ProfilePanel profile = (ProfilePanel) ActivityLauncher.getCurrentFrame();
		RequestRoundTripTest.await(() -> !profile.isLoading());
		assertEquals("Carol", profile.nameView.getText().toString());
		// the profile's details: the user page
		click(R.id.nd_profile_info);
		UserInfoContent page = (UserInfoContent) ActivityLauncher.getCurrentFrame();
		// Waits both for the user info to load and for the secondary switch to show its loaded
		// state.
		RequestRoundTripTest.await(() -> page.userInfo != null && page.secondarySwitch.isChecked());
		assertEquals("Carol", page.nameView.getText().toString());
		assertEquals(carol, page.uinItem.getValue());
		assertFalse(page.primarySwitch.isChecked());
		// its right button opens her details (102), not the user page again
		server.putProfile(carol, "Sex", "2");
		page.getRightButtonListener().onClick(null);
		UserInfoDetailContent details = (UserInfoDetailContent) ActivityLauncher.getCurrentFrame();
		RequestRoundTripTest.await(() -> !details.isLoading());
		assertEquals("Carol", ((TextView) details.findViewById(R.id.nd_detail_nick)).getText().toString());
		assertEquals(activity.getString(R.string.nd_female_label), ((TextView) details.findViewById(R.id.nd_detail_sex)).getText().toString());
	}

	@Test
	public void strangersFriendsListFromTheirPage() throws Exception {
		// Bob and dave are alice's friends, so carol is her only stranger. Dave is carol's friend,
		// and the list should show him rather than alice's friends.
		String carol = server.addAccount("1", "carol", "pw", "Carol");
		String dave = server.addAccount("1", "dave", "pw", "Dave");
		server.addFriends(alice, bob);
		server.addFriends(alice, dave);
		server.addFriends(carol, dave);
		openSearchMenu();
		click(IdRes.strangers);
		ListView strangers = awaitList(1);
		strangers.performItemClick(strangers.getAdapter().getView(0, null, strangers), 0, 0);
		ProfilePanel profile = (ProfilePanel) ActivityLauncher.getCurrentFrame();
		RequestRoundTripTest.await(() -> !profile.isLoading());
		click(R.id.nd_profile_friends);
		// carol's friends, not alice's: dave alone, under carol's name
		ListView friends = awaitList(1);
		assertEquals(1, friends.getAdapter().getCount() - friends.getFooterViewsCount());
		assertEquals("Dave", rowTitle(friends, 0));
		assertEquals("Carol", ActivityLauncher.getCurrentFrame().getTitleText());
	}

	@Test
	public void noStrangersShowTheBlankText() throws Exception {
		// Bob is alice's only other account and is her friend, so the strangers list stays empty.
		server.addFriends(alice, bob);
		openSearchMenu();
		click(IdRes.strangers);
		assertEquals(activity.getString(R.string.nd_no_strangers), blankText(awaitList(0)));
	}
}
