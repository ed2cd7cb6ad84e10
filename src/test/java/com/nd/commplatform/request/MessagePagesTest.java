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

import standin.PlatformStandIn;

/**
 * The message page (110) lists the users the signed-in user has messages with, a tap opens the chat
 * (113) with its records, and what is sent there reaches the stand-in and shows in the chat.
 */
@RunWith(RobolectricTestRunner.class)
public class MessagePagesTest {

	private Activity activity;
	private PlatformStandIn server;
	private String alice;
	private String bob;
	private String carol;

	@Before
	public void openFrame() throws Exception {
		server = PlatformStandIn.start(PlatformStandIn.PORT);
		alice = server.addAccount("1", "alice", "secret", "Alice");
		bob = server.addAccount("1", "bob", "hidden", "Bob");
		carol = server.addAccount("1", "carol", "pw", "Carol");
		ImageLoader.setAppId(1);
		FrameNavigationTest.usePages((activity, code) -> switch (code) {
			case 1 -> new FrameContent2(activity);
			case 110 -> new MessageMainView(activity);
			case 113 -> new ChatView(activity);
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

	/** Runs the main looper until the shown list has the rows, or shows its blank view. */
	private static ListView awaitList(int rows) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			ListView list = SocialPagesTest.find(ActivityLauncher.getCurrentFrame(), ListView.class);
			int count = list == null || list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getFooterViewsCount();
			if (list != null && count >= rows && (rows > 0 || list.getEmptyView() != null)) {
				return list;
			}
			Thread.sleep(5);
		}
		throw new AssertionError("the list did not load");
	}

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
		signIn();

		ActivityLauncher.launch(110, null);
		assertTrue(ActivityLauncher.getCurrentFrame() instanceof MessageMainView);
		ListView users = awaitList(2);
		// newest first: carol, then bob
		View row = users.getAdapter().getView(1, null, users);
		assertEquals("Bob|lunch?|", texts(row).substring(0, "Bob|lunch?|".length()));

		users.performItemClick(row, 1, 1);
		ChatView chat = (ChatView) ActivityLauncher.getCurrentFrame();
		ListView records = awaitList(1);
		assertTrue(texts(records.getAdapter().getView(0, null, records)).contains("lunch?"));

		chat.inputField.setText("at noon");
		chat.sendButton.performClick();
		records = awaitList(2);
		View sent = records.getAdapter().getView(0, null, records);
		assertTrue(texts(sent).contains("at noon"));
		assertEquals(android.view.Gravity.RIGHT, ((android.widget.LinearLayout) sent).getGravity() & android.view.Gravity.HORIZONTAL_GRAVITY_MASK);
	}

	@Test
	public void systemMessagesListOnTheirTab() throws Exception {
		server.addSystemMessage(alice, 100001, "Game", "welcome");
		server.addSystemMessage(alice, 100001, "Game", "a gift");
		signIn();
		ActivityLauncher.launch(110, null);
		awaitList(0);
		((MessageMainView) ActivityLauncher.getCurrentFrame()).secondRadio.setChecked(true);
		ListView messages = awaitList(2);
		// newest first
		assertTrue(texts(messages.getAdapter().getView(0, null, messages)).contains("a gift"));
	}

	@Test
	public void noMessagesShowsTheBlankTextAndBlankInputIsNotSent() throws Exception {
		server.addFriends(alice, bob);
		signIn();
		ActivityLauncher.launch(110, null);
		ListView users = awaitList(0);
		assertEquals(activity.getString(R.string.nd_no_messages),
				SocialPagesTest.find(users.getEmptyView(), TextView.class).getText().toString());

		com.nd.commplatform.entry.NdBaseUserInfo user = new com.nd.commplatform.entry.NdBaseUserInfo();
		user.setUserId(bob);
		user.setUserName("Bob");
		ChatView.open(user);
		ChatView chat = (ChatView) ActivityLauncher.getCurrentFrame();
		awaitList(0);
		chat.inputField.setText("   ");
		chat.sendButton.performClick();
		assertEquals(activity.getString(R.string.nd_empty_message), ShadowToast.getTextOfLatestToast());
		assertTrue(chat.sendButton.isEnabled());
	}

	@Test
	public void messageToANonFriendShowsTheErrorAndFreesTheButton() throws Exception {
		server.addFriends(alice, bob);
		signIn();
		com.nd.commplatform.entry.NdBaseUserInfo user = new com.nd.commplatform.entry.NdBaseUserInfo();
		user.setUserId(carol);
		user.setUserName("Carol");
		ChatView.open(user);
		ChatView chat = (ChatView) ActivityLauncher.getCurrentFrame();
		ListView records = awaitList(0);
		chat.inputField.setText("hello stranger");
		chat.sendButton.performClick();
		assertTrue(!chat.sendButton.isEnabled());
		long end = System.currentTimeMillis() + 10000;
		while (!chat.sendButton.isEnabled() && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(5);
		}
		assertTrue(chat.sendButton.isEnabled());
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith(activity.getString(R.string.nd_error_message)));
		assertEquals(0, records.getAdapter().getCount() - records.getFooterViewsCount());
	}
}
