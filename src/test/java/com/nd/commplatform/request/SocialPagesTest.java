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

import com.nd.commplatform.core.request.FriendMsgListRequest;
import com.nd.commplatform.entry.DynamicInfo;
import com.nd.commplatform.entry.NdPageList;
import com.nd.commplatform.entry.NdPagination;
import org.robolectric.shadows.ShadowToast;
import com.nd.commplatform.entry.NdAchieveUnlockInfo;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.PlatformStandIn;

/**
 * The social pages open in the platform frame by their codes, load their lists from the platform
 * stand-in and show the blank text when there is nothing. The frame is built the way
 * SNSControlCenterActivity builds it (that activity does not build yet).
 */
@RunWith(RobolectricTestRunner.class)
public class SocialPagesTest {

	private Activity activity;
	private PlatformStandIn server;
	private String alice;
	private String bob;

	@Before
	public void openFrame() throws Exception {
		server = PlatformStandIn.start(PlatformStandIn.PORT);
		alice = server.addAccount("1", "alice", "secret", "Alice");
		bob = server.addAccount("1", "bob", "hidden", "Bob");
		ImageLoader.setAppId(1);
		FrameNavigationTest.usePages((activity, code) -> switch (code) {
			case 1 -> new FrameContent2(activity);
			case 106 -> new AchieveHolder(activity);
			case 111 -> new FriendAppListContent(activity);
			case 3009 -> new UserInfoContent(activity);
			case 103 -> new ProfilePanel(activity);
			case 112 -> new MessageInputPanel(activity);
			case 114 -> new FriendSectionView(activity);
			case 3002 -> new StrangerList(activity);
			case 3003 -> new NormalSearchFriendContent(activity);
			case 3001 -> new SearchCategoryView(activity);
			case 3005 -> new SearchFormView(activity);
			case 3006 -> new StrangerSearchList(activity);
			default -> null;
		});
		activity = FrameNavigationTest.platformFrame();
	}

	@After
	public void closeFrame() {
		ActivityLauncher.setController(null);
		PanelController.setPageSource(new PanelController.FactoryPageSource());
		server.stop();
	}

	/** Signs alice in as the game does, then opens the platform frame again. */
	private void signIn() throws Exception {
		RequestRoundTripTest.signIn(activity, "alice", "secret");
		activity = FrameNavigationTest.platformFrame();
	}

	/** Runs the main looper until the page's list has its rows, or shows its blank view. */
	private static ListView awaitList(int rows) throws InterruptedException {
		ListView list = find(ActivityLauncher.getCurrentFrame(), ListView.class);
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			int count = list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getFooterViewsCount();
			if (count >= rows && (rows > 0 || list.getEmptyView() != null)) {
				return list;
			}
			Thread.sleep(5);
		}
		throw new AssertionError("the list did not load");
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

	private static String blankText(ListView list) {
		return find(list.getEmptyView(), TextView.class).getText().toString();
	}

	private static String rowTitle(ListView list, int position) {
		View row = list.getAdapter().getView(position, null, list);
		return ((com.nd.commplatform.widget.NdUserListItem) row).titleView.getText().toString();
	}

	@Test
	public void unlockedAchievementsListOnTheirPage() throws Exception {
		signIn();
		List<NdAchieveUnlockInfo> unlocked = new ArrayList<NdAchieveUnlockInfo>();
		for (String id : new String[] { "first-win", "ten-wins" }) {
			NdAchieveUnlockInfo info = new NdAchieveUnlockInfo();
			info.setAchievementId(id);
			info.setCurrentValue(1);
			unlocked.add(info);
		}
		RequestRoundTripTest.Result unlock = new RequestRoundTripTest.Result();
		ImageLoader.unlockAchievements(unlocked, activity, unlock);
		assertEquals(0, RequestRoundTripTest.await(unlock).code);

		AchieveHolder.openAchievements(alice, 7);
		assertTrue(ActivityLauncher.getCurrentFrame() instanceof AchieveHolder);
		ListView list = awaitList(2);
		assertEquals(2, list.getAdapter().getCount() - list.getFooterViewsCount());
		List<String> titles = new ArrayList<String>();
		titles.add(rowTitle(list, 0));
		titles.add(rowTitle(list, 1));
		assertTrue(titles.contains("first-win") && titles.contains("ten-wins"));

		// bob has unlocked nothing: his page shows the blank text
		AchieveHolder.openAchievements(bob, 7);
		assertEquals(activity.getString(R.string.nd_achieve_list_blank), blankText(awaitList(0)));
	}

	@Test
	public void friendsAppsListOnTheirPage() throws Exception {
		server.addFriends(alice, bob);
		server.addApp(bob, 7, "Sky Race");
		server.addApp(bob, 8, "Deep Mine");
		signIn();

		FriendAppListContent.openAppList(bob, "Bob");
		ListView list = awaitList(2);
		assertEquals(2, list.getAdapter().getCount() - list.getFooterViewsCount());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("Sky Race", ((TextView) row.findViewById(R.id.nd_app_item_name)).getText().toString());

		// a tap on an app opens its achievements page
		list.performItemClick(row, 0, 0);
		assertTrue(ActivityLauncher.getCurrentFrame() instanceof AchieveHolder);
		awaitList(0);

		FriendAppListContent.openAppList(alice, "Alice");
		assertEquals(activity.getString(R.string.nd_app_list_blank), blankText(awaitList(0)));
	}

	@Test
	public void advancedSearchFromTheSearchMenuListsWhomTheConditionFinds() throws Exception {
		signIn();
		ActivityLauncher.launch(3001, null);
		ActivityLauncher.getCurrentFrame().findViewById(IdRes.advanced_search).performClick();
		SearchFormView form = (SearchFormView) ActivityLauncher.getCurrentFrame();
		form.getRightButtonListener().onClick(null);
		assertTrue(ActivityLauncher.getCurrentFrame() instanceof StrangerSearchList);
		ListView list = awaitList(1);
		assertEquals(1, list.getAdapter().getCount() - list.getFooterViewsCount());
		assertEquals("Bob", rowTitle(list, 0));

		// the stand-in knows no one's sex: a search for men finds no one
		form.sex = com.nd.commplatform.entry.NdSex.Male;
		form.onClick(null);
		assertEquals(activity.getString(StringRes.no_search_result), blankText(awaitList(0)));
	}

	@Test
	public void userPageShowsTheUserFromTheServer() throws Exception {
		signIn();
		server.setModule(ImageLoader.getInstance().getAppId(), 2, true);
		UserInfoContent.openInfoPage(bob);
		UserInfoContent page = (UserInfoContent) ActivityLauncher.getCurrentFrame();
		RequestRoundTripTest.await(() -> page.userInfo != null && page.secondarySwitch.isChecked());
		assertEquals("Bob", page.nameView.getText().toString());
		assertEquals(bob, page.uinItem.getValue());
		assertFalse(page.primarySwitch.isChecked());
	}

	@Test
	public void messageGoesToAFriendChosenOnTheFriendsPage() throws Exception {
		String carol = server.addAccount("1", "carol", "pw", "Carol");
		server.addFriends(alice, bob);
		server.addFriends(alice, carol);
		signIn();

		MessageInputPanel.open();
		MessageInputPanel compose = (MessageInputPanel) ActivityLauncher.getCurrentFrame();
		compose.receiverView.performClick();
		assertTrue(ActivityLauncher.getCurrentFrame() instanceof FriendSectionView);
		ListView friends = awaitList(2);
		assertEquals(2, friends.getAdapter().getCount());
		friends.performItemClick(null, 0, 0);
		ActivityLauncher.launch((ProtocolPacket) null);
		assertTrue(ActivityLauncher.getCurrentFrame() == compose);
		assertEquals(bob, compose.targetUser);

		compose.inputEdit.setText("see you at eight");
		compose.sendButton.performClick();
		long end = System.currentTimeMillis() + 10000;
		while (ActivityLauncher.getCurrentFrame() == compose && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(5);
		}
		assertEquals(activity.getString(R.string.nd_send_success), ShadowToast.getTextOfLatestToast());
		RequestRoundTripTest.Result page = new RequestRoundTripTest.Result();
		new FriendMsgListRequest().request(bob, new NdPagination(), activity, page);
		NdPageList sent = (NdPageList) RequestRoundTripTest.await(page).data;
		assertEquals("see you at eight", ((DynamicInfo) sent.getList().get(0)).getContent().getText());
	}

	@Test
	public void emptyMessageIsNotSent() throws Exception {
		server.addFriends(alice, bob);
		signIn();
		MessageInputPanel.setTarget(bob, "Bob");
		ActivityLauncher.launch(112, null);
		MessageInputPanel compose = (MessageInputPanel) ActivityLauncher.getCurrentFrame();
		compose.sendButton.performClick();
		assertEquals(null, compose.findPending(102));
		assertEquals(activity.getString(StringRes.emptyMessage), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void strangersListAndOpenTheirPage() throws Exception {
		server.addAccount("1", "carol", "pw", "Carol");
		server.addFriends(alice, bob);
		server.addAccount("1", "dave", "pw", "Dave");
		signIn();
		server.setModule(ImageLoader.getInstance().getAppId(), 2, false);
		StrangerList.openUserList();
		ListView list = awaitList(2);
		// bob is a friend: carol and dave are the strangers
		assertEquals(2, list.getAdapter().getCount() - list.getFooterViewsCount());
		assertEquals("Carol", rowTitle(list, 0));
		View row = list.getAdapter().getView(0, null, list);
		list.performItemClick(row, 0, 0);
		ProfilePanel profile = (ProfilePanel) ActivityLauncher.getCurrentFrame();
		RequestRoundTripTest.await(() -> !profile.isLoading() && !profile.secondaryModuleSwitch.isEnabled());
		assertEquals("Carol", profile.nameView.getText().toString());
		// module 2 is off, and so is the news row; module 1 is not sent, so the games row stays on
		assertTrue(profile.primaryModuleSwitch.isEnabled());
	}

	@Test
	public void noStrangersShowTheBlankText() throws Exception {
		server.addFriends(alice, bob);
		signIn();
		StrangerList.openUserList();
		assertEquals(activity.getString(R.string.nd_no_strangers), blankText(awaitList(0)));
	}

	@Test
	public void searchByNameListsTheUsersFound() throws Exception {
		server.addAccount("1", "bobby", "pw", "Bobby");
		server.addAccount("1", "carol", "pw", "Carol");
		signIn();
		NormalSearchFriendContent.saveSearchType(NormalSearchFriendContent.TYPE_NAME);
		NormalSearchFriendContent page = (NormalSearchFriendContent) ActivityLauncher.getCurrentFrame();
		assertEquals(activity.getString(R.string.nd_search_by_name), page.getTitleText());
		page.searchInput.setText("bob");
		page.getRightButtonListener().onClick(null);
		ListView list = awaitList(2);
		assertEquals("Bob", rowTitle(list, 0));
		assertEquals("Bobby", rowTitle(list, 1));

		// a blank keyword is not searched
		page.searchInput.setText("  ");
		page.getRightButtonListener().onClick(null);
		assertEquals(activity.getString(R.string.nd_search_keyword_empty), ShadowToast.getTextOfLatestToast());

		page.searchInput.setText("nobody");
		page.getRightButtonListener().onClick(null);
		assertEquals(activity.getString(R.string.nd_search_null), blankText(awaitList(0)));
	}
}
