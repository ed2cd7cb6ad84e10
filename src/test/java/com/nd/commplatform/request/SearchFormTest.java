package com.nd.commplatform.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.ListView;

import com.nd.commplatform.entry.NdSex;
import com.nd.commplatform.widget.NdBottomBar;
import com.nd.commplatform.widget.NdUserListItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.PlatformStandIn;

/**
 * The advanced search form (3005) the friends tab's search menu opens: its sex, age and area fields
 * open pickers, and a pick sets the form's value and the field's text; the search asks with them.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchFormTest {

	private PlatformStandIn server;
	private Activity activity;
	private SearchFormView form;

	@Before
	public void openForm() throws Exception {
		server = PlatformStandIn.start(PlatformStandIn.PORT);
		server.addAccount("1", "alice", "secret", "Alice");
		activity = FrameNavigationTest.enterPlatform("alice", "secret");
		// the friends tab, its list's Add, then the search menu's advanced search
		FrameNavigationTest.find(activity.findViewById(android.R.id.content), NdBottomBar.class).getTab(1).performClick();
		ActivityLauncher.getCurrentFrame().getRightButtonListener().onClick(null);
		ActivityLauncher.getCurrentFrame().findViewById(IdRes.advanced_search).performClick();
		form = (SearchFormView) ActivityLauncher.getCurrentFrame();
	}

	@After
	public void closeFrame() {
		ActivityLauncher.setController(null);
		server.stop();
	}

	private static AlertDialog pick(int item) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		shadowOf(dialog).clickOnItem(item);
		return dialog;
	}

	@Test
	public void sexPickerSetsTheSexAndAnyClearsIt() {
		form.sexText.performClick();
		pick(1);
		assertEquals(NdSex.Female, form.sex);
		assertEquals(activity.getString(StringRes.female), form.sexText.getText().toString());

		// the picker opens on the sex chosen; its last item, any, clears it
		form.sexText.performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(1, dialog.getListView().getCheckedItemPosition());
		pick(2);
		assertNull(form.sex);
		assertEquals("", form.sexText.getText().toString());
	}

	@Test
	public void agePickersSetTheRangeAndAHigherLowerBoundDropsTheUpper() {
		String any = activity.getString(StringRes.unlimited);
		form.ageText.performClick();
		// the lower bound list runs from 12: item 8 is 20; the upper bound list then starts at 20
		pick(8);
		assertEquals("20", form.minAge);
		assertEquals("20-" + any, form.ageText.getText().toString());
		assertEquals("20", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems()[0].toString());
		pick(10);
		assertEquals("30", form.maxAge);
		assertEquals("20-30", form.ageText.getText().toString());

		form.ageText.performClick();
		pick(28);
		assertEquals("40", form.minAge);
		assertNull(form.maxAge);
		assertEquals("40-" + any, form.ageText.getText().toString());

		// cancelling the upper bound picker keeps what was set
		AlertDialog upper = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(upper.isShowing());
		upper.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		assertEquals("40-" + any, form.ageText.getText().toString());
		assertNull(form.maxAge);
	}

	@Test
	public void areaPickerOpensWithNoAreaPickedAndItsPickSearches() throws Exception {
		// no area yet: the provinces of the table and any, none checked
		form.areaText.performClick();
		assertEquals(-1, ShadowAlertDialog.getLatestAlertDialog().getListView().getCheckedItemPosition());
		// Guangdong, then its city Shenzhen
		pick(2);
		pick(1);
		assertEquals("44", form.province);
		assertEquals("03", form.city);
		assertEquals("GuangdongShenzhen", form.areaText.getText().toString());
		// the picker opens again on the province picked
		form.areaText.performClick();
		assertEquals(2, ShadowAlertDialog.getLatestAlertDialog().getListView().getCheckedItemPosition());
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();

		// the search asks with the area: of the users who saved one, it finds who lives there
		String bob = server.addAccount("1", "bob", "hidden", "Bob");
		server.putProfile(bob, "Province", "44");
		server.putProfile(bob, "City", "03");
		String carol = server.addAccount("1", "carol", "hidden", "Carol");
		server.putProfile(carol, "Province", "44");
		server.putProfile(carol, "City", "01");
		form.getRightButtonListener().onClick(null);
		ListView list = FrameNavigationTest.find((StrangerSearchList) ActivityLauncher.getCurrentFrame(), ListView.class);
		RequestRoundTripTest.await(() -> list.getAdapter() != null && list.getAdapter().getCount() - list.getFooterViewsCount() == 1);
		assertEquals("Bob", ((NdUserListItem) list.getAdapter().getView(0, null, list)).titleView.getText().toString());
	}
}
