/*
 * Exercises the activity feed end to end. Tests seed the PlatformStandIn server with accounts,
 * friendships and activities, enter the platform as alice, open the feed from the user centre, and
 * check the rows and the page each tap opens. Activity text carries inline user and app markers;
 * rows show these as plain names, and detail pages turn them into actions. Loading is
 * asynchronous, so awaitList and userRow poll the main looper for up to ten seconds before
 * asserting. ActivityLauncher.launch with a null packet goes back one page.
 */
package com.nd.commplatform.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.commplatform.entry.NdPagination;
import com.nd.commplatform.uap.widget.NdActivityDescriptionExtView;
import com.nd.commplatform.uap.widget.NdActivityUserView;
import com.nd.commplatform.widget.NdUserFangleItem;
import com.nd.commplatform.widget.NdUserListItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.PlatformStandIn;

/**
 * The activity feed opens from the user centre, lists what the signed-in user and their friends
 * did as the platform stand-in keeps it, and a tap on an activity that names one user opens the
 * addresser page.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityFeedTest {

	private PlatformStandIn server;
	private String alice;
	private String bob;
	private Application app;

	@Before
	public void startServer() throws Exception {
		server = PlatformStandIn.start(PlatformStandIn.PORT);
		alice = server.addAccount("1", "alice", "secret", "Alice");
		bob = server.addAccount("1", "bob", "hidden", "Bob");
		app = RuntimeEnvironment.getApplication();
	}

	@After
	public void close() {
		ActivityLauncher.setController(null);
		server.stop();
	}

	/** Alice signs in from the game, which enters the platform on the user centre; taps its feed item. */
	private static DynamicListContent openFeed() throws Exception {
		FrameNavigationTest.enterPlatform("alice", "secret");
		((AccountDetailPage) ActivityLauncher.getCurrentFrame()).feedItem.performClick();
		return (DynamicListContent) ActivityLauncher.getCurrentFrame();
	}

	/** Runs the main looper until the feed has its rows, or shows its blank view. */
	private static ListView awaitList(DynamicListContent page, int rows) throws InterruptedException {
		return awaitList(page.listView, rows);
	}

	private static ListView awaitList(ListView list, int rows) throws InterruptedException {
		// Polls for at most ten seconds. Each turn idles the main looper so posted adapter updates
		// run, then sleeps 5 ms so the server thread can reply.
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			// Footer rows such as the load-more item are not counted, and a list with no adapter
			// yet counts 0.
			int count = list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getFooterViewsCount();
			// With rows 0, the wait ends only once the list has an empty view, so awaiting 0 waits
			// for the blank state rather than returning at once.
			if (count >= rows && (rows > 0 || list.getEmptyView() != null)) {
				return list;
			}
			Thread.sleep(5);
		}
		// Reaching the deadline fails the test with this message.
		throw new AssertionError("the feed did not load");
	}

	@Test
	public void feedFromTheUserCentreListsTheActivitiesAndATapOpensTheAddressee() throws Exception {
		server.addFriends(alice, bob);
		server.addActivity(alice, ActivityInfo.TYPE_PLAIN, "finished the first level");
		// Added last, Bob's activity is row 0; its user marker shows as the plain name Alice.
		server.addActivity(bob, ActivityInfo.TYPE_TAG, "played a round with <U1|" + alice + ">Alice</U>");

		DynamicListContent page = openFeed();
		ListView list = awaitList(page, 2);
		assertEquals(2, list.getAdapter().getCount() - list.getFooterViewsCount());
		NdUserFangleItem newest = (NdUserFangleItem) list.getAdapter().getView(0, null, list);
		assertEquals("Bob", newest.nameView.getText().toString());
		assertEquals("played a round with Alice", newest.descView.getText().toString());
		NdUserFangleItem older = (NdUserFangleItem) list.getAdapter().getView(1, null, list);
		assertEquals("Alice", older.nameView.getText().toString());

		// the activity names one user: the addresser page shows it, its button opens that user
		list.performItemClick(newest, 0, 0);
		ActivityAddresserView addresser = (ActivityAddresserView) ActivityLauncher.getCurrentFrame();
		TextView action = (TextView) addresser.findViewById(Res.id.uap_addresser_action);
		// The action button's text is the tag string filled with the user the activity names.
		assertEquals(app.getString(R.string.nd_uap_activity_tag, "Alice"), action.getText().toString());
		assertEquals(View.VISIBLE, action.getVisibility());
		action.performClick();
		ProfilePanel profile = (ProfilePanel) ActivityLauncher.getCurrentFrame();
		// The button opens that user's ProfilePanel, and the test ends once it has loaded.
		RequestRoundTripTest.await(() -> !profile.isLoading());
	}

	@Test
	public void aProfilesNewsListsOnlyThatUsersActivities() throws Exception {
		server.addFriends(alice, bob);
		server.addActivity(alice, ActivityInfo.TYPE_PLAIN, "finished the first level");
		server.addActivity(bob, ActivityInfo.TYPE_TAG, "played a round with <U1|" + alice + ">Alice</U>");
		ListView feed = awaitList(openFeed(), 2);
		// Row 0 is Bob's tag activity. Its action opens Alice's profile, whose news entry should
		// list her one activity only.
		feed.performItemClick(feed.getAdapter().getView(0, null, feed), 0, 0);
		((ActivityAddresserView) ActivityLauncher.getCurrentFrame()).findViewById(Res.id.uap_addresser_action).performClick();
		ProfilePanel profile = (ProfilePanel) ActivityLauncher.getCurrentFrame();
		RequestRoundTripTest.await(() -> !profile.isLoading());

		profile.findViewById(R.id.nd_profile_news).performClick();
		FriendSearchContent page = (FriendSearchContent) ActivityLauncher.getCurrentFrame();
		ListView list = awaitList(page.listView, 1);
		assertEquals(1, list.getAdapter().getCount() - list.getFooterViewsCount());
		NdUserFangleItem row = (NdUserFangleItem) list.getAdapter().getView(0, null, list);
		assertEquals("Alice", row.nameView.getText().toString());
		assertEquals("finished the first level", row.descView.getText().toString());
	}

	@Test
	public void anActionActivityOffersItsFirstActionWhichOpensTheApp() throws Exception {
		// The action activity names two apps; only the first, Sky Race, is offered as the action.
		server.addActivity(alice, ActivityInfo.TYPE_ACTION, "reached level 5 in <U2|7>Sky Race</U> and <U2|8>Deep Mine</U>");

		DynamicListContent page = openFeed();
		ListView feed = awaitList(page, 1);
		feed.performItemClick(feed.getAdapter().getView(0, null, feed), 0, 0);
		ActivityAddresserView addresser = (ActivityAddresserView) ActivityLauncher.getCurrentFrame();
		assertEquals("Alice", SocialPagesTest.find(addresser, NdActivityUserView.class).nameView.getText().toString());
		TextView action = (TextView) addresser.findViewById(Res.id.uap_addresser_action);
		assertEquals(app.getString(R.string.nd_uap_activity_action, "Sky Race"), action.getText().toString());
		action.performClick();
		// Tapping the action opens an AchieveHolder page.
		assertTrue(ActivityLauncher.getCurrentFrame() instanceof AchieveHolder);
	}

	/** The title and subtitle a user row shows once it is drawn, after the looper has run. */
	private static String userRow(ListView list, int position) throws InterruptedException {
		// Rebuilds the row on every turn because its user details arrive after the feed; the
		// holder's isLoaded says when they have come.
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			NdUserListItem row = (NdUserListItem) list.getAdapter().getView(position, null, list);
			if (((UserListItemHolder) row.getTag()).isLoaded()) {
				// Gives title and subtitle joined by a slash, as in Ally / Alice: the name the
				// activity used, then the account's nickname.
				return row.titleView.getText() + " / " + row.subtitleView.getText();
			}
			Thread.sleep(5);
		}
		throw new AssertionError("the user did not load");
	}

	@Test
	public void activitiesOpenThePageOfTheirKind() throws Exception {
		String carol = server.addAccount("1", "carol", "other", "Carol");
		server.addFriends(alice, bob);
		server.addActivity(bob, ActivityInfo.TYPE_TAG,
				"met <U1|" + alice + ">Ally</U> and <U1|" + carol + ">Caz</U>");
		// Added last, the plain activity becomes row 0 and the two-user one row 1.
		server.addActivity(bob, ActivityInfo.TYPE_PLAIN, "finished the first level");

		DynamicListContent page = openFeed();
		ListView feed = awaitList(page, 2);

		// several users: their list under the activity's text, each row with what the server says
		feed.performItemClick(feed.getAdapter().getView(1, null, feed), 1, 1);
		ActivityUserListView users = (ActivityUserListView) ActivityLauncher.getCurrentFrame();
		ListView list = SocialPagesTest.find(users, ListView.class);
		// The one header is the activity's text, so user rows start at position 1 and Carol's is
		// at 2.
		assertEquals(1, list.getHeaderViewsCount());
		assertEquals("Ally / Alice", userRow(list, 1));
		assertEquals("Caz / Carol", userRow(list, 2));

		// no user named and no action: the detail page shows who did it and what
		ActivityLauncher.launch((ProtocolPacket) null);
		feed = awaitList(page, 2);
		feed.performItemClick(feed.getAdapter().getView(0, null, feed), 0, 0);
		ActivityDetailView detail = (ActivityDetailView) ActivityLauncher.getCurrentFrame();
		NdActivityDescriptionExtView description = SocialPagesTest.find(detail, NdActivityDescriptionExtView.class);
		assertEquals("finished the first level", description.textView.getText().toString());
		assertEquals("Bob", SocialPagesTest.find(detail, NdActivityUserView.class).nameView.getText().toString());
	}

	@Test
	public void aLongFeedLoadsItsNextPageFromTheFooterUntilTheTotal() throws Exception {
		int pageSize = NdPagination.DEFAULT_PAGE_SIZE;
		// The loop adds pageSize + 1 activities, one more than a page, so the first load leaves
		// exactly one for the footer to fetch.
		for (int i = 0; i <= pageSize; i++) {
			server.addActivity(alice, ActivityInfo.TYPE_PLAIN, "finished level " + i);
		}

		DynamicListContent page = openFeed();
		ListView list = awaitList(page, pageSize);
		// A full page keeps one footer, the load-more row at position pageSize.
		assertEquals(1, list.getFooterViewsCount());
		list.getAdapter().getView(pageSize, null, list).performClick();
		list = awaitList(page, pageSize + 1);
		// Once the total is reached the footer is gone, so getCount counts only the pageSize + 1
		// activities.
		assertEquals(0, list.getFooterViewsCount());
		assertEquals(pageSize + 1, list.getAdapter().getCount());

		// back from an activity, the feed keeps both pages and asks for none again
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		ActivityLauncher.launch((ProtocolPacket) null);
		assertEquals(page, ActivityLauncher.getCurrentFrame());
		assertEquals(pageSize + 1, page.listView.getAdapter().getCount());
		// The server received code 408 twice, once for each page, and not again on coming back.
		assertEquals(2, server.received(408));
	}

	@Test
	public void feedWithoutActivitiesShowsItsBlankText() throws Exception {
		// a stranger's activity is not in alice's feed
		server.addActivity(bob, ActivityInfo.TYPE_PLAIN, "finished the first level");

		// Awaiting 0 rows returns only once the empty view is set.
		ListView list = awaitList(openFeed(), 0);
		TextView blank = SocialPagesTest.find(list.getEmptyView(), TextView.class);
		assertEquals(app.getString(R.string.nd_list_blank_dynamic), blank.getText().toString());
	}
}
