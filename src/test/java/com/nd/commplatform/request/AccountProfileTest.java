/*
 * Drives the signed-in user's profile and user-centre pages end to end against a PlatformStandIn
 * server on a fixed port. Each test starts the server with one account, walks the UI from the
 * game's sign-in into the platform, and then checks the widgets or what the server stored. The
 * helpers chain: openProfile builds on openAccountCentre, which builds on
 * FrameNavigationTest.enterPlatform. The page-opening helpers wait for isLoading to clear, so the
 * tests see loaded fields. ActivityLauncher is reached through static calls, so close clears its
 * controller and stops the server after every test.
 */
package com.nd.commplatform.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.nd.commplatform.activity.SNSControlCenterActivity;
import com.nd.commplatform.widget.NdBottomBar;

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
 * The signed-in user's own pages: the profile (1108) the account centre opens, which loads the
 * user's details from the platform stand-in and saves them back, and the user centre's root (1),
 * which loads them too and logs out.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountProfileTest {

	private PlatformStandIn server;
	/**
	 * Account id the server returned for alice. It keys her stored profile and icon, and it is the
	 * text expected on the clipboard and in the toast.
	 */
	private String alice;
	private Application app;

	@Before
	public void startServer() throws Exception {
		// Every test binds the same PORT, so the server must be stopped in close before the next
		// test starts one.
		server = PlatformStandIn.start(PlatformStandIn.PORT);
		alice = server.addAccount("1", "alice", "secret", "Alice");
		app = RuntimeEnvironment.getApplication();
	}

	@After
	public void close() {
		// The controller set on ActivityLauncher outlives the test unless it is cleared here.
		ActivityLauncher.setController(null);
		server.stop();
	}

	/** Alice signs in from the game, which enters the platform; its last tab opens the account centre. */
	private static AccountCenterPage openAccountCentre() throws Exception {
		return openAccountCentre(FrameNavigationTest.enterPlatform("alice", "secret"));
	}

	private static AccountCenterPage openAccountCentre(Activity centre) {
		// Tab 4 opens the account centre; the cast relies on getCurrentFrame returning the page
		// that tab pushed.
		FrameNavigationTest.find(centre.findViewById(android.R.id.content), NdBottomBar.class).getTab(4).performClick();
		return (AccountCenterPage) ActivityLauncher.getCurrentFrame();
	}

	/** The profile page as the account centre's account item opens it, once its details came. */
	private AccountController openProfile() throws Exception {
		return openProfile(openAccountCentre());
	}

	private static AccountController openProfile(AccountCenterPage centre) throws Exception {
		centre.accountItem.performClick();
		AccountController page = (AccountController) ActivityLauncher.getCurrentFrame();
		// The profile loads its details asynchronously, so the field checks wait until loading has
		// ended.
		RequestRoundTripTest.await(() -> !page.isLoading());
		return page;
	}

	private static void pick(int which) {
		// Clicks an item of the most recently shown list dialog. The sex, date and area pickers
		// open dialogs one after another, so successive calls walk that chain.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(which);
	}

	@Test
	public void profileFromTheAccountCentreShowsTheDetailsTheServerKeeps() throws Exception {
		// Sex 2 shows as the female string, and the birth fields are joined as year-month-day
		// without zero padding, giving 1990-5-17.
		server.putProfile(alice, "Sex", "2");
		server.putProfile(alice, "BornYear", "1990");
		server.putProfile(alice, "BornMonth", "5");
		server.putProfile(alice, "BornDay", "17");
		server.putProfile(alice, "TrueName", "Alice Liddell");

		AccountController page = openProfile();
		assertEquals("Alice", page.nicknameInput.getText().toString());
		assertEquals(app.getString(R.string.nd_female), page.sexView.getText().toString());
		assertEquals("1990-5-17", page.dateView.getText().toString());
		assertEquals("Alice Liddell", page.birthdayInput.getText().toString());
	}

	@Test
	public void sexBirthDateAndAreaPickedAreSavedOnTheServer() throws Exception {
		AccountController page = openProfile();
		page.sexView.performClick();
		// Item 0 of the sex dialog is stored as Sex 1, checked below.
		pick(0);
		// 2000 was a leap year: its February offers a 29th
		page.dateView.performClick();
		ListView years = ShadowAlertDialog.getLatestAlertDialog().getListView();
		// The index counts 100 back from the end of the year list; the date asserted below shows
		// it lands on 2000.
		pick(years.getCount() - 1 - 100);
		// Month item 1 is February, stored as BornMonth 2.
		pick(1);
		// The day dialog is built for the chosen year and month, so February 2000 offers 29 items.
		assertEquals(29, ShadowAlertDialog.getLatestAlertDialog().getListView().getCount());
		// Day item 28 is the 29th, the last one offered.
		pick(28);
		assertEquals("2000-2-29", page.dateView.getText().toString());
		// the area table of the app's assets offers the provinces, then the province's cities
		page.cityView.performClick();
		assertEquals(3, ShadowAlertDialog.getLatestAlertDialog().getListView().getCount());
		pick(2);
		pick(1);
		// Province item 2 and then city item 1 give this label, the two names joined with no
		// separator.
		assertEquals("GuangdongShenzhen", page.cityView.getText().toString());

		// Saving goes through the right button's listener; once loading ends, the stored fields
		// are read back from the server.
		page.getRightButtonListener().onClick(null);
		RequestRoundTripTest.await(() -> !page.isLoading());
		assertEquals("1", server.profileOf(alice).get("Sex"));
		assertEquals("2000", server.profileOf(alice).get("BornYear"));
		assertEquals("2", server.profileOf(alice).get("BornMonth"));
		assertEquals("29", server.profileOf(alice).get("BornDay"));
		// The server stores the area as the codes from the asset table, not the names the page
		// shows.
		assertEquals("44", server.profileOf(alice).get("Province"));
		assertEquals("03", server.profileOf(alice).get("City"));
	}

	/** A tap on the portrait, the gallery chosen, and the photo it gives back. */
	private static void pickPhoto(AccountController page) {
		page.avatarContainer.performClick();
		// Item 1 of the portrait dialog chooses the gallery, confirmed by the GET_CONTENT intent
		// started for a result.
		pick(1);
		Activity activity = (Activity) page.getContext();
		Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals("android.intent.action.GET_CONTENT", picker.getAction());
		// The photo comes back as a 120 by 120 bitmap in the data extra. Feeding it through
		// receiveResult makes the page show it in avatarImage before any upload.
		Intent photo = new Intent().putExtra("data", Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888));
		shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, photo);
		assertEquals(View.VISIBLE, page.avatarImage.getVisibility());
	}

	@Test
	public void photoPickedFromTheGalleryIsUploadedAsThePortrait() throws Exception {
		AccountController page = openProfile();
		pickPhoto(page);
		// The refresh button uploads the picked portrait. Queued main-looper work runs first, and
		// the wait then needs both the icon on the server and the page done loading.
		page.refreshButton.performClick();
		shadowOf(Looper.getMainLooper()).runToEndOfTasks();
		RequestRoundTripTest.await(() -> server.iconOf(alice) != null && !page.isLoading());
		assertEquals(View.GONE, page.refreshButton.getVisibility());
		assertNotNull(ClientState.portraitChecksum);
	}

	@Test
	public void photoPutBackIsNotUploaded() throws Exception {
		AccountController page = openProfile();
		pickPhoto(page);
		// Restore drops the picked photo: the preview hides and no icon reaches the server.
		page.restoreButton.performClick();
		shadowOf(Looper.getMainLooper()).runToEndOfTasks();
		RequestRoundTripTest.await(() -> !page.isLoading());
		assertEquals(View.GONE, page.avatarImage.getVisibility());
		assertEquals(View.GONE, page.refreshButton.getVisibility());
		assertNull(server.iconOf(alice));
	}

	@Test
	public void detailsThatFailToLoadLeaveTheProfileUsable() throws Exception {
		// the server is out of reach once the game has signed in: the user centre's details fail too
		Application game = FrameNavigationTest.signInFromTheGame("alice", "secret").getApplication();
		// Stopping the server after sign-in but before the platform opens makes the user centre's
		// and the profile's detail requests fail.
		server.stop();
		// The platform activity is built from the intent the game started, because enterPlatform
		// would have to sign in again with the server down.
		AccountController page = openProfile(openAccountCentre(Robolectric.buildActivity(SNSControlCenterActivity.class,
				shadowOf(game).getNextStartedActivity()).setup().get()));
		// No user info was stored, yet the nickname field still shows Alice.
		assertNull(BalanceManager.getInstance().getUserInfo());
		assertEquals("Alice", page.nicknameInput.getText().toString());
	}

	/** The user centre's root as the game opens the platform once signed in, once the user's details came. */
	private AccountDetailPage openUserCentre() throws Exception {
		FrameNavigationTest.enterPlatform("alice", "secret");
		// Entering the platform lands on the user centre as the root frame; the wait lets its
		// details arrive.
		AccountDetailPage page = (AccountDetailPage) ActivityLauncher.getCurrentFrame();
		RequestRoundTripTest.await(() -> !page.isLoading());
		return page;
	}

	@Test
	public void tappingTheIdCopiesTheUserId() throws Exception {
		AccountDetailPage page = openUserCentre();
		// The older android.text ClipboardManager reads back what the id tap copied.
		android.text.ClipboardManager clipboard = (android.text.ClipboardManager) app
				.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
		page.idCardView.performClick();
		assertEquals(alice, clipboard.getText().toString());
	}

	@Test
	public void tappingTheNameShowsTheUserId() throws Exception {
		openUserCentre().nameView.performClick();
		assertEquals(alice, ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void userCentreRowsOpenTheUsersGamesAndLeaderboards() throws Exception {
		AccountDetailPage page = openUserCentre();
		page.recordItem.performClick();
		assertTrue(ActivityLauncher.getCurrentFrame() instanceof IconViewHolder);
		// Launching a null packet goes back one page to the user centre before the next row is
		// tapped.
		ActivityLauncher.launch((ProtocolPacket) null);
		page.appsItem.performClick();
		assertTrue(ActivityLauncher.getCurrentFrame() instanceof FriendAppListContent);
	}

	@Test
	public void moduleSwitchesOfTheAppShowOnlyTheRowsSwitchedOn() throws Exception {
		// The module switches come after the page's details, so the test waits for recordItem to
		// hide instead of relying on isLoading alone.
		server.setModule(100001, 1, true);
		server.setModule(100001, 2, false);
		AccountDetailPage page = openUserCentre();
		RequestRoundTripTest.await(() -> page.recordItem.getVisibility() == View.GONE);
		assertTrue(page.firstSwitch.isChecked());
		assertEquals(View.VISIBLE, page.achieveItem.getVisibility());
	}
}
