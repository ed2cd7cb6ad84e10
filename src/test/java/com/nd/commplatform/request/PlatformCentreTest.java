/*
 * Drives the platform's own pages after a sign-in from the game, against a local PlatformStandIn
 * server that each test fills with accounts, bindings, platforms and service data before it opens
 * any screen. Each step moves through the bottom bar's tabs or a page's items, then casts
 * ActivityLauncher's current frame to the page it expects. Launching a null packet steps back one
 * frame. Pages load over the network, so each check waits with RequestRoundTripTest.await until
 * the page stops loading or the wanted state appears. It then reads toasts, dialogs, views or the
 * server's own answers. The launcher's controller and the switch-account listener are static, so
 * they are cleared after each test.
 */
package com.nd.commplatform.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Arrays;

import com.nd.commplatform.NdCommplatform;
import com.nd.commplatform.NdMiscCallbackListener;
import com.nd.commplatform.activity.SNSLoginActivity;
import com.nd.commplatform.activity.SNSControlCenterActivity;
import com.nd.commplatform.core.request.FriendMsgListRequest;
import com.nd.commplatform.entry.DynamicInfo;
import com.nd.commplatform.entry.NdPageList;
import com.nd.commplatform.entry.NdPagination;
import com.nd.commplatform.entry.NdPermission;
import com.nd.commplatform.widget.NdBottomBar;
import com.nd.commplatform.widget.NdFrameInnerContent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import standin.PlatformStandIn;

/**
 * The platform the game enters: it opens on the user centre, the bottom bar's last tab opens the
 * account centre, and its items open their pages, which ask the platform stand-in for their data.
 */
@RunWith(RobolectricTestRunner.class)
public class PlatformCentreTest {

	/**
	 * A fresh server for each test, started in startServer and stopped in close.
	 */
	private PlatformStandIn server;
	/**
	 * The key addAccount returns for the signed-in account; bind and addFriends take this key, not
	 * the account name.
	 */
	private String alice;
	/**
	 * Robolectric's application, used to resolve expected strings and as the context for direct
	 * requests.
	 */
	private Application app;

	@Before
	public void startServer() throws Exception {
		server = PlatformStandIn.start(PlatformStandIn.PORT);
		alice = server.addAccount("1", "alice", "secret", "Alice");
		app = RuntimeEnvironment.getApplication();
	}

	@After
	public void close() {
		// Resets the launcher and the switch-account listener, because both are static and would
		// otherwise carry one test's frames and callback into the next.
		ActivityLauncher.setController(null);
		NdMiscCallbackListener.setOnSwitchAccountListener(null);
		// Every test starts the server on the same fixed PORT, so it has to be stopped before the
		// next test starts it again.
		server.stop();
	}

	/** Alice signs in from the game, which enters the platform; the bottom bar's last tab opens the account centre. */
	private static AccountCenterPage openAccountCentre() throws Exception {
		Activity centre = FrameNavigationTest.enterPlatform("alice", "secret");
		// Tab index 4 is the account centre; the first test checks this through getCategory().
		FrameNavigationTest.find(centre.findViewById(android.R.id.content), NdBottomBar.class).getTab(4).performClick();
		return (AccountCenterPage) ActivityLauncher.getCurrentFrame();
	}

	@Test
	public void platformOpensOnUserCentreAndTheAccountCentreOpensSettings() throws Exception {
		// Binds the account on platform "3" only, so platform "4" later shows as unbound.
		server.bind(alice, "3", "alice@other");
		server.addPlatform("3", "Other", "", 0);
		server.addPlatform("4", "Far", "", 0);

		Activity centre = FrameNavigationTest.enterPlatform("alice", "secret");
		assertTrue(ActivityLauncher.getCurrentFrame() instanceof AccountDetailPage);

		NdBottomBar bottomBar = FrameNavigationTest.find(centre.findViewById(android.R.id.content), NdBottomBar.class);
		bottomBar.getTab(4).performClick();
		AccountCenterPage accountCentre = (AccountCenterPage) ActivityLauncher.getCurrentFrame();
		assertEquals(4, bottomBar.getCategory());

		accountCentre.bindItem.performClick();
		SettingsPage settings = (SettingsPage) ActivityLauncher.getCurrentFrame();
		// the profile, the bound accounts, then the other platforms
		RequestRoundTripTest.await(() -> settings.allList != null && settings.recentList != null
				&& settings.statusText.getText().length() > 0);
		assertEquals(1, settings.allList.size());
		assertEquals(centre.getString(R.string.nd_unbound_status_text), settings.statusText.getText().toString());

		// the bound-accounts row: each platform with the account bound on it, or none
		settings.listContainer.performClick();
		FrameContent1115 bound = (FrameContent1115) ActivityLauncher.getCurrentFrame();
		// One row for each added platform: "Other" with the bound account in the formatted tip,
		// then "Far" with the unbound status text after its name.
		assertEquals(2, bound.listView.getAdapter().getCount());
		assertEquals(centre.getString(R.string.nd_bound_account_tip, "Other", "alice@other"), bound.listView.getAdapter().getItem(0));
		assertEquals("Far: " + centre.getString(R.string.nd_unbound_status_text), bound.listView.getAdapter().getItem(1));
		// The first null launch leaves the bound-accounts list for the settings page; the second
		// one, below, reaches the account centre.
		ActivityLauncher.launch((ProtocolPacket) null);

		// back goes to the account centre, a tab back to the user centre
		ActivityLauncher.launch((ProtocolPacket) null);
		assertTrue(ActivityLauncher.getCurrentFrame() instanceof AccountCenterPage);
		bottomBar.getTab(0).performClick();
		assertTrue(ActivityLauncher.getCurrentFrame() instanceof AccountDetailPage);
	}

	@Test
	public void logoutFromTheUserCentreSignsOutAndOpensSignIn() throws Exception {
		FrameNavigationTest.enterPlatform("alice", "secret");
		// A one-element array, so the lambda can count calls while the local reference stays
		// effectively final.
		int[] switched = {0};
		NdMiscCallbackListener.setOnSwitchAccountListener(() -> switched[0]++);
		AccountDetailPage page = (AccountDetailPage) ActivityLauncher.getCurrentFrame();
		assertEquals("Alice", page.nameView.getText().toString());

		page.logoutButton.performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs the work posted by the dialog's button, so the logout and the listener call have
		// happened before the checks.
		shadowOf(Looper.getMainLooper()).idle();
		// The switch-account listener fires exactly once for one confirmed logout.
		assertEquals(1, switched[0]);
		assertFalse(NdCommplatform.isLogined());
		RequestRoundTripTest.startedActivity(SNSLoginActivity.class);
	}

	@Test
	public void switchFromTheAccountCentreOpensTheGamesSignInForAnotherAccount() throws Exception {
		String bob = server.addAccount("1", "bob", "hidden", "Bob");
		// The account centre's logout item also asks for confirmation in a dialog; the positive
		// button below confirms it.
		openAccountCentre().logoutItem.performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(NdCommplatform.isLogined());
		// the game's sign-in opens again: bob signs in there, and the game enters the platform
		RequestRoundTripTest.signInOnScreens("bob", "hidden");
		assertEquals(bob, ClientState.userKey);
		RequestRoundTripTest.startedActivity(SNSControlCenterActivity.class);
	}

	@Test
	public void profileSavedFromTheAccountCentreRenamesTheUser() throws Exception {
		openAccountCentre().accountItem.performClick();
		AccountController page = (AccountController) ActivityLauncher.getCurrentFrame();
		assertEquals("Alice", page.nicknameInput.getText().toString());

		page.nicknameInput.setText("");
		// The right button listener is the save action of this page's title bar; a null view is
		// enough because only the click matters.
		page.getRightButtonListener().onClick(null);
		// An empty nickname is refused on the page with a toast; the next save with a name goes to
		// the server.
		assertEquals(app.getString(R.string.nd_nickname_empty), ShadowToast.getTextOfLatestToast());
		page.nicknameInput.setText("Alicia");
		page.getRightButtonListener().onClick(null);
		RequestRoundTripTest.await(() -> !page.isLoading());
		assertEquals(app.getString(R.string.nd_user_info_saved), ShadowToast.getTextOfLatestToast());
		assertEquals("Alicia", ClientState.nickName);
	}

	@Test
	public void passwordChangedFromTheAccountCentreSignsIn() throws Exception {
		openAccountCentre().passwordItem.performClick();
		PasswordChangeView page = (PasswordChangeView) ActivityLauncher.getCurrentFrame();

		page.passwordInput.setText("newpass1");
		page.confirmInput.setText("newpass2");
		page.submitButton.performClick();
		// Mismatched entries are refused before any request; only the matching pair below is sent.
		assertEquals(app.getString(R.string.nd_passwords_not_match), ShadowToast.getTextOfLatestToast());
		page.confirmInput.setText("newpass1");
		page.submitButton.performClick();
		RequestRoundTripTest.await(() -> !page.isLoading());
		assertEquals(app.getString(R.string.nd_password_set_success), ShadowToast.getTextOfLatestToast());
		assertTrue(ActivityLauncher.getCurrentFrame() instanceof AccountCenterPage);

		RequestRoundTripTest.Result login = new RequestRoundTripTest.Result();
		// A fresh login with the new password returns code 0, so the server itself holds the
		// change, not only the page.
		new LoginRequest().login("alice", "newpass1", app, login);
		assertEquals(0, RequestRoundTripTest.await(login).code);
	}

	@Test
	public void privacyChoiceIsSavedOnThePlatform() throws Exception {
		openAccountCentre().privacyItem.performClick();
		SwitchView page = (SwitchView) ActivityLauncher.getCurrentFrame();
		// currentPermission stays null until the server's reply arrives; before the reply the
		// radio state means nothing.
		RequestRoundTripTest.await(() -> page.currentPermission != null);
		assertTrue(page.allowAllView.isChecked());

		page.denyAllView.performClick();
		RequestRoundTripTest.await(() -> !page.isLoading());
		assertEquals(app.getString(R.string.nd_setting_saved), ShadowToast.getTextOfLatestToast());
		RequestRoundTripTest.Result kept = new RequestRoundTripTest.Result();
		// Reads the setting back from the server: after deny-all, the add-friend permission comes
		// back as 2.
		new FriendPermissionRequest().requestFriendPermission(ClientState.uin, null, null, null, app, kept);
		RequestRoundTripTest.await(kept);
		assertEquals(2, ((NdPermission) kept.data).getAddFriendPermission().getPermission());

		// paying with a password needs one set first: the switch asks for it and stays off
		page.permissionSwitch.performClick();
		assertFalse(page.permissionSwitch.isChecked());
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}

	@Test
	public void helpShowsTheHelpPageTheSettingNames() throws Exception {
		openAccountCentre().helpItem.performClick();
		WebContainer help = (WebContainer) ActivityLauncher.getCurrentFrame();
		// The help page loads the URL kept in the nd_help_url string resource.
		assertEquals(app.getString(R.string.nd_help_url), shadowOf(help.webView).getLastLoadedUrl());
	}

	@Test
	public void aboutShowsTheServiceInfoAndFeedbackReachesTheServer() throws Exception {
		server.setServiceInfo("Merchant Ltd", "5550100");
		AccountCenterPage centre = openAccountCentre();
		centre.aboutItem.performClick();
		AboutPage about = (AboutPage) ActivityLauncher.getCurrentFrame();
		RequestRoundTripTest.await(() -> !about.isLoading());
		assertEquals("Merchant Ltd", about.copyrightView.getText().toString());
		// the app's name is its label
		assertEquals("Game", ((TextView) about.findViewById(IdRes.appName)).getText().toString());

		// Steps back from the about page to the account centre, whose feedback item is clicked
		// next.
		ActivityLauncher.launch((ProtocolPacket) null);
		centre.feedbackItem.performClick();
		RegisterPage feedback = (RegisterPage) ActivityLauncher.getCurrentFrame();
		RequestRoundTripTest.await(() -> !feedback.isLoading());
		assertEquals("5550100", feedback.agreementView.getText().toString());
		assertEquals("Game customer service: Merchant Ltd", ((TextView) feedback.findViewById(IdRes.serviceTitle)).getText().toString());
		View send = feedback.findViewById(IdRes.nd_submit);
		// Whitespace-only feedback counts as empty and is refused with a toast.
		feedback.accountEdit.setText("  ");
		send.performClick();
		assertEquals(app.getString(R.string.nd_input_empty), ShadowToast.getTextOfLatestToast());
		// The padded text reaches the server trimmed, as the server's feedback list shows, and the
		// field is cleared after success.
		feedback.accountEdit.setText(" The game is fun ");
		feedback.passwordEdit.setText("5550111");
		send.performClick();
		RequestRoundTripTest.await(() -> !feedback.isLoading());
		assertEquals(app.getString(R.string.nd_submit_success), ShadowToast.getTextOfLatestToast());
		assertEquals(Arrays.asList("The game is fun"), server.feedback());
		assertEquals("", feedback.accountEdit.getText().toString());
	}

	/** The rows of the current page's list, without its footer. */
	private static int rows() {
		ListView list = FrameNavigationTest.find(ActivityLauncher.getCurrentFrame(), ListView.class);
		// Before data arrives the list has no adapter, so it counts as 0 rows. Footer views are
		// counted by the adapter, so they are subtracted. For example, two results plus a loading
		// footer give 3 - 1 = 2.
		return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getFooterViewsCount();
	}

	/** From the friend list's Add button, searches by name and opens the profile of the one found. */
	private static ProfilePanel findByName(String keyword) throws InterruptedException {
		// On the friend list the right button opens the add-friend page; second_search_type picks
		// a search by name.
		ActivityLauncher.getCurrentFrame().getRightButtonListener().onClick(null);
		ActivityLauncher.getCurrentFrame().findViewById(IdRes.second_search_type).performClick();
		NormalSearchFriendContent search = (NormalSearchFriendContent) ActivityLauncher.getCurrentFrame();
		search.searchInput.setText(keyword);
		search.getRightButtonListener().onClick(null);
		// Waits for exactly one result, so the keyword must match a single account.
		RequestRoundTripTest.await(() -> rows() == 1);
		ListView list = FrameNavigationTest.find(search, ListView.class);
		// Builds a real row view for position 0, so the item click handler gets a view as it would
		// from a tap.
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		ProfilePanel profile = (ProfilePanel) ActivityLauncher.getCurrentFrame();
		RequestRoundTripTest.await(() -> !profile.isLoading());
		return profile;
	}

	@Test
	public void strangerFoundBySearchIsAddedAsAFriendAndDeleted() throws Exception {
		String bob = server.addAccount("1", "bob", "hidden", "Bob");
		server.setModule(100001, 2, false);
		Activity centre = FrameNavigationTest.enterPlatform("alice", "secret");
		NdBottomBar bottomBar = FrameNavigationTest.find(centre.findViewById(android.R.id.content), NdBottomBar.class);
		bottomBar.getTab(1).performClick();
		assertTrue(ActivityLauncher.getCurrentFrame() instanceof FriendSectionView);
		// The new account has no friends, so the friend list starts empty.
		assertEquals(0, rows());

		ProfilePanel stranger = findByName("bob");
		assertEquals("Bob", stranger.nameView.getText().toString());
		// module 2 (friends) is off, and so is the friends row; module 1 is not sent, so the games row stays on
		RequestRoundTripTest.await(() -> !stranger.secondaryModuleSwitch.isEnabled());
		assertTrue(stranger.primaryModuleSwitch.isEnabled());
		// A stranger's profile shows add but not delete; after a successful add the two buttons
		// swap.
		assertEquals(View.GONE, stranger.deleteButton.getVisibility());
		stranger.addButton.performClick();
		RequestRoundTripTest.await(() -> stranger.deleteButton.getVisibility() == View.VISIBLE);
		assertEquals(app.getString(R.string.nd_friend_added), ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, stranger.addButton.getVisibility());

		// Reopening the friend tab reloads the list, which now holds the added friend.
		bottomBar.getTab(1).performClick();
		RequestRoundTripTest.await(() -> rows() == 1);

		// carol takes no friends: she stays a stranger
		server.setAddPermission(server.addAccount("1", "carol", "pw", "Carol"), 2);
		ProfilePanel carol = findByName("carol");
		carol.addButton.performClick();
		RequestRoundTripTest.await(() -> app.getString(R.string.nd_friend_not_added).equals(ShadowToast.getTextOfLatestToast()));
		// The refused add leaves the add button showing.
		assertEquals(View.VISIBLE, carol.addButton.getVisibility());
		// findByName starts from the friend list's right button, so the friend tab is reopened
		// before each search.
		bottomBar.getTab(1).performClick();

		ProfilePanel friend = findByName("bob");
		// cancel keeps the friend
		friend.deleteButton.performClick();
		// Cancelling the delete dialog keeps the friend, and the friend's image stays cached.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		assertTrue(ImageLoader.isCached(bob));
		friend.deleteButton.performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		RequestRoundTripTest.await(() -> ActivityLauncher.getCurrentFrame() != friend);
		// A confirmed delete leaves the profile and drops the friend's cached image.
		assertFalse(ImageLoader.isCached(bob));
		RequestRoundTripTest.Result kept = new RequestRoundTripTest.Result();
		// The server's friend list, read directly, is empty as well.
		new FriendListRequest4().getFriendList("", 1, 10, app, kept);
		assertEquals(0, ((com.nd.commplatform.entry.NdPageList) RequestRoundTripTest.await(kept).data).getList().size());
		bottomBar.getTab(1).performClick();
		RequestRoundTripTest.await(() -> rows() == 0);
	}

	@Test
	public void messageWrittenOnAFriendsProfileReachesThem() throws Exception {
		String bob = server.addAccount("1", "bob", "hidden", "Bob");
		server.addFriends(alice, bob);
		Activity centre = FrameNavigationTest.enterPlatform("alice", "secret");
		FrameNavigationTest.find(centre.findViewById(android.R.id.content), NdBottomBar.class).getTab(1).performClick();
		ProfilePanel profile = findByName("bob");

		profile.findViewById(R.id.nd_profile_message).performClick();
		FriendAddHelper page = (FriendAddHelper) ActivityLauncher.getCurrentFrame();
		page.messageInput.setText("see you at eight");
		page.sendButton.performClick();
		// Sending returns to the profile that opened the message page.
		RequestRoundTripTest.await(() -> ActivityLauncher.getCurrentFrame() == profile);
		assertEquals(app.getString(R.string.nd_send_success), ShadowToast.getTextOfLatestToast());
		RequestRoundTripTest.Result sent = new RequestRoundTripTest.Result();
		// Reading the friend's messages from the server: the first entry is the text just sent.
		new FriendMsgListRequest().request(bob, new NdPagination(), app, sent);
		NdPageList list = (NdPageList) RequestRoundTripTest.await(sent).data;
		assertEquals("see you at eight", ((DynamicInfo) list.getList().get(0)).getContent().getText());
	}

	@Test
	public void friendListKeepsTheFriendsWhoseNameHoldsTheSearchAndOpensTheirProfile() throws Exception {
		server.addFriends(alice, server.addAccount("1", "bob", "hidden", "Bob"));
		server.addFriends(alice, server.addAccount("1", "carol", "pw", "Carol"));
		// no page of the game's reaches this list (only the unused page 101 and the private
		// ndEnterFriendCenter open it): the SDK's opener, once signed in from the game
		FrameNavigationTest.signInFromTheGame("alice", "secret");
		// openFriends returns 0, and the activity it started is taken from the application's queue
		// of started intents.
		assertEquals(0, SdkFacade.getInstance().openFriends(app));
		Robolectric.buildActivity(SNSControlCenterActivity.class, shadowOf(app).getNextStartedActivity()).setup();
		ProfileListPanel friends = (ProfileListPanel) ActivityLauncher.getCurrentFrame();
		ListView list = FrameNavigationTest.find(friends, ListView.class);
		// Both added friends load before the filter is typed.
		RequestRoundTripTest.await(() -> list.getAdapter().getCount() == 2);

		// The uppercase "CAR" still keeps "Carol", so the name filter ignores case.
		friends.searchInput.setText("CAR");
		RequestRoundTripTest.await(() -> list.getAdapter().getCount() == 1);
		list.performItemClick(null, 0, 0);
		ProfilePanel profile = (ProfilePanel) ActivityLauncher.getCurrentFrame();
		RequestRoundTripTest.await(() -> !profile.isLoading());
		assertEquals("Carol", profile.nameView.getText().toString());
	}
}
