package com.nd.commplatform.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.commplatform.NdCommplatform;
import com.nd.commplatform.activity.SNSControlCenterActivity;
import com.nd.commplatform.widget.NdUserFangleItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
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
	public void signIn() throws Exception {
		server = PlatformStandIn.start(PlatformStandIn.PORT);
		alice = server.addAccount("1", "alice", "secret", "Alice");
		bob = server.addAccount("1", "bob", "hidden", "Bob");
		app = RuntimeEnvironment.getApplication();
		UrlProvider.loadFrom(app);
		ImageLoader.setAppId(100001);
		RequestRoundTripTest.Result session = new RequestRoundTripTest.Result();
		new DataRequest().requestData(Integer.parseInt(alice), app, session);
		assertEquals(0, RequestRoundTripTest.await(session).code);
		RequestRoundTripTest.Result login = new RequestRoundTripTest.Result();
		new LoginRequest().login("alice", "secret", app, login);
		assertEquals(0, RequestRoundTripTest.await(login).code);
	}

	@After
	public void close() {
		ActivityLauncher.setController(null);
		server.stop();
	}

	/** Enters the platform on the user centre and taps its feed item. */
	private DynamicListContent openFeed() {
		assertEquals(0, NdCommplatform.ndEnterPlatform(0, app));
		Robolectric.buildActivity(SNSControlCenterActivity.class, shadowOf(app).getNextStartedActivity()).setup();
		((AccountDetailPage) ActivityLauncher.getCurrentFrame()).feedItem.performClick();
		return (DynamicListContent) ActivityLauncher.getCurrentFrame();
	}

	/** Runs the main looper until the feed has its rows, or shows its blank view. */
	private static ListView awaitList(DynamicListContent page, int rows) throws InterruptedException {
		ListView list = page.listView;
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			int count = list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getFooterViewsCount();
			if (count >= rows && (rows > 0 || list.getEmptyView() != null)) {
				return list;
			}
			Thread.sleep(5);
		}
		throw new AssertionError("the feed did not load");
	}

	@Test
	public void feedFromTheUserCentreListsTheActivitiesAndATapOpensTheAddressee() throws Exception {
		server.addFriends(alice, bob);
		server.addActivity(alice, ActivityInfo.TYPE_PLAIN, "finished the first level");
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
		assertEquals(app.getString(R.string.nd_uap_activity_tag, "Alice"), action.getText().toString());
		assertEquals(View.VISIBLE, action.getVisibility());
		action.performClick();
		assertTrue(ActivityLauncher.getCurrentFrame() instanceof UserInfoContent);
	}

	@Test
	public void feedWithoutActivitiesShowsItsBlankText() throws Exception {
		// a stranger's activity is not in alice's feed
		server.addActivity(bob, ActivityInfo.TYPE_PLAIN, "finished the first level");

		ListView list = awaitList(openFeed(), 0);
		TextView blank = SocialPagesTest.find(list.getEmptyView(), TextView.class);
		assertEquals(app.getString(R.string.nd_list_blank_dynamic), blank.getText().toString());
	}
}
