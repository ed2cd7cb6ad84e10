package com.nd.commplatform.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.nd.commplatform.core.request.FriendMsgListRequest;
import com.nd.commplatform.entry.DynamicInfo;
import com.nd.commplatform.entry.NdPageList;
import com.nd.commplatform.entry.NdPagination;
import com.nd.commplatform.widget.NdBottomBar;

import standin.PlatformStandIn;
import standin.WebStandIn;

/**
 * The message page (110) lists the users the signed-in user has messages with, a tap opens the chat
 * (113) with its records, and what is sent there reaches the stand-in and shows in the chat. An
 * invitation from the app centre goes to the friend picked on the friends page (114).
 */
@RunWith(RobolectricTestRunner.class)
public class MessagePagesTest {

	/**
	 * Set by the sign-in step and used only to resolve string resources for comparison.
	 */
	private Activity activity;
	private PlatformStandIn server;
	/**
	 * The values addAccount returns; they serve as user keys in addFriends, addMessage and the
	 * message-list requests.
	 */
	private String alice;
	private String bob;
	private String carol;

	@Before
	public void openFrame() throws Exception {
		server = PlatformStandIn.start(PlatformStandIn.PORT);
		alice = server.addAccount("1", "alice", "secret", "Alice");
		bob = server.addAccount("1", "bob", "hidden", "Bob");
		carol = server.addAccount("1", "carol", "pw", "Carol");
	}

	@After
	public void closeFrame() {
		ActivityLauncher.setController(null);
		server.stop();
	}

	/** Alice enters the platform from the game; the user centre's messages row opens the messages page. */
	private MessageMainView openMessages() throws Exception {
		activity = FrameNavigationTest.enterPlatform("alice", "secret");
		((AccountDetailPage) ActivityLauncher.getCurrentFrame()).messagesItem.performClick();
		return (MessageMainView) ActivityLauncher.getCurrentFrame();
	}

	/** Runs the main looper until the shown list has the rows, or shows its blank view. */
	private static ListView awaitList(int rows) throws InterruptedException {
		// A 10-second limit; each pass idles the main looper so posted replies can run, then
		// sleeps 5 ms to give the request threads time.
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			ListView list = SocialPagesTest.find(ActivityLauncher.getCurrentFrame(), ListView.class);
			// Footer rows are not counted. For example, an adapter count of 3 with one footer
			// gives 2. A missing list or adapter counts as 0.
			int count = list == null || list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getFooterViewsCount();
			// A count of 0 or more always holds, so a wait for zero rows also needs the blank view
			// to be set; otherwise it would return before loading ended.
			if (list != null && count >= rows && (rows > 0 || list.getEmptyView() != null)) {
				return list;
			}
			Thread.sleep(5);
		}
		throw new AssertionError("the list did not load");
	}

	/**
	 * Joins every child's text with a trailing '|', such as "Bob|lunch?|". The row must be a
	 * ViewGroup whose children are all TextViews, or the casts throw.
	 */
	private static String texts(View row) {
		StringBuilder all = new StringBuilder();
		for (int i = 0; i < ((android.view.ViewGroup) row).getChildCount(); i++) {
			all.append(((TextView) ((android.view.ViewGroup) row).getChildAt(i)).getText()).append('|');
		}
		return all.toString();
	}

	@Test
	public void messageListOpensTheChatAndSendsFromIt() throws Exception {
		server.addFriends(alice, bob);
		server.addFriends(alice, carol);
		server.addMessage(bob, alice, "lunch?", 0, false);
		server.addMessage(carol, alice, "hi there", 0, false);
		openMessages();
		ListView users = awaitList(2);
		// newest first: carol, then bob
		View row = users.getAdapter().getView(1, null, users);
		// Position 1 is Bob because the newest conversation comes first. Only the prefix is
		// compared, since the row may hold more text children.
		assertEquals("Bob|lunch?|", texts(row).substring(0, "Bob|lunch?|".length()));

		users.performItemClick(row, 1, 1);
		ChatView chat = (ChatView) ActivityLauncher.getCurrentFrame();
		// Looks the list up again in the chat frame, which is now current.
		ListView records = awaitList(1);
		assertTrue(texts(records.getAdapter().getView(0, null, records)).contains("lunch?"));

		// blank input is not sent
		chat.inputField.setText("   ");
		chat.sendButton.performClick();
		assertEquals(activity.getString(R.string.nd_empty_message), ShadowToast.getTextOfLatestToast());
		assertTrue(chat.sendButton.isEnabled());

		chat.inputField.setText("at noon");
		chat.sendButton.performClick();
		// The sent message is the newest record, so it sits at position 0. The right gravity marks
		// it as the user's own.
		records = awaitList(2);
		View sent = records.getAdapter().getView(0, null, records);
		assertTrue(texts(sent).contains("at noon"));
		assertEquals(android.view.Gravity.RIGHT, ((android.widget.LinearLayout) sent).getGravity() & android.view.Gravity.HORIZONTAL_GRAVITY_MASK);
	}

	@Test
	public void systemMessagesListOnTheirTab() throws Exception {
		server.addSystemMessage(alice, 100001, "Game", "welcome");
		server.addSystemMessage(alice, 100001, "Game", "a gift");
		// The second radio switches the page to the system-messages tab.
		openMessages().secondRadio.setChecked(true);
		ListView messages = awaitList(2);
		// newest first, from their sender
		String row = texts(messages.getAdapter().getView(0, null, messages));
		assertTrue(row.contains("a gift"));
		assertTrue(row.startsWith("Game|"));
	}

	@Test
	public void noMessagesShowsTheBlankText() throws Exception {
		server.addFriends(alice, bob);
		openMessages();
		// With no conversations, this returns only once the blank view exists.
		ListView users = awaitList(0);
		assertEquals(activity.getString(R.string.nd_no_messages),
				SocialPagesTest.find(users.getEmptyView(), TextView.class).getText().toString());
	}

	@Test
	public void messageToANonFriendShowsTheErrorAndFreesTheButton() throws Exception {
		server.addFriends(alice, bob);
		server.addMessage(carol, alice, "hello stranger", 0, false);
		openMessages();
		ListView users = awaitList(1);
		users.performItemClick(users.getAdapter().getView(0, null, users), 0, 0);
		ChatView chat = (ChatView) ActivityLauncher.getCurrentFrame();
		ListView records = awaitList(1);
		chat.inputField.setText("who are you?");
		chat.sendButton.performClick();
		// The button is disabled while the send is in flight and enabled again after the error
		// reply. The record count stays at 1, so the failed message is not added.
		assertTrue(!chat.sendButton.isEnabled());
		RequestRoundTripTest.await(() -> chat.sendButton.isEnabled());
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith(activity.getString(R.string.nd_error_message)));
		assertEquals(1, records.getAdapter().getCount() - records.getFooterViewsCount());
	}

	@Test
	public void messageWrittenFromTheMessagesPageGoesToAFriendChosenOnTheFriendsPage() throws Exception {
		server.addFriends(alice, bob);
		server.addFriends(alice, carol);
		openMessages().switchButton.performClick();
		MessageInputPanel compose = (MessageInputPanel) ActivityLauncher.getCurrentFrame();
		compose.receiverView.performClick();
		assertTrue(ActivityLauncher.getCurrentFrame() instanceof FriendSectionView);
		ListView friends = awaitList(2);
		assertEquals(2, friends.getAdapter().getCount());
		// A null view is passed, so the friends page acts on position 0 alone, which is Bob.
		friends.performItemClick(null, 0, 0);
		assertTrue(ActivityLauncher.getCurrentFrame() == compose);
		assertEquals(bob, compose.targetUser);

		// an empty message is not sent
		compose.sendButton.performClick();
		// After the empty send, nothing is pending under 102.
		assertEquals(null, compose.findPending(102));
		assertEquals(activity.getString(StringRes.emptyMessage), ShadowToast.getTextOfLatestToast());

		compose.inputEdit.setText("see you at eight");
		compose.sendButton.performClick();
		// The compose frame closes once the send succeeds.
		RequestRoundTripTest.await(() -> ActivityLauncher.getCurrentFrame() != compose);
		assertEquals(activity.getString(R.string.nd_send_success), ShadowToast.getTextOfLatestToast());
		RequestRoundTripTest.Result page = new RequestRoundTripTest.Result();
		new FriendMsgListRequest().request(bob, new NdPagination(), activity, page);
		NdPageList sent = (NdPageList) RequestRoundTripTest.await(page).data;
		assertEquals("see you at eight", ((DynamicInfo) sent.getList().get(0)).getContent().getText());
	}

	@Test
	public void anInvitationFromTheAppCentreReachesTheFriendPicked() throws Exception {
		server.addFriends(alice, bob);
		server.addFriends(alice, carol);
		WebStandIn web = WebStandIn.start(WebStandIn.PORT);
		try {
			// the games tab: this app's centre, whose invitation link opens the friends page
			activity = FrameNavigationTest.enterPlatform("alice", "secret");
			FrameNavigationTest.find(activity.findViewById(android.R.id.content), NdBottomBar.class).getTab(3).performClick();
			GameWebPage centre = (GameWebPage) ActivityLauncher.getCurrentFrame();
			// Only links containing GoInviteFriend are passed to the WebView client, as a page
			// navigation would pass them.
			for (String link : WebPagesTest.links(centre.webView)) {
				if (link.contains("GoInviteFriend")) {
					shadowOf(centre.webView).getWebViewClient().shouldOverrideUrlLoading(centre.webView, link);
				}
			}
			assertTrue(ActivityLauncher.getCurrentFrame() instanceof FriendSectionView);
			// Position 1 is Carol. Picking her returns to the centre page.
			awaitList(2).performItemClick(null, 1, 1);
			assertTrue(ActivityLauncher.getCurrentFrame() == centre);

			// the stand-in holds the invitation to this app for carol, the friend picked
			RequestRoundTripTest.await(() -> server.received(411) == 1);
			RequestRoundTripTest.Result page = new RequestRoundTripTest.Result();
			new FriendMsgListRequest().request(carol, new NdPagination(), activity, page);
			NdPageList sent = (NdPageList) RequestRoundTripTest.await(page).data;
			// The expected text is the invite string formatted with the app id, parsed from its
			// resource to an Integer.
			assertEquals(activity.getString(R.string.nd_invite_message, Integer.valueOf(activity.getString(R.string.nd_app_id))),
					((DynamicInfo) sent.getList().get(0)).getContent().getText());
		} finally {
			web.stop();
		}
	}
}
