package com.nd.commplatform.request;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.commplatform.entry.NdSex;
import com.nd.commplatform.entry.NdUserInfo;
import com.nd.commplatform.widget.AreaCsv;
import com.nd.commplatform.widget.NdFrameInnerContent;

import java.util.Calendar;
import java.util.List;

/**
 * The user's own profile page, page 1108 in the settings category (4): portrait, nickname, birthday,
 * sex (picked in a dialog, SexPickListener), date of birth (year, month, day: ItemPickListener,
 * PairPickListener, DateSelectListener) and area (province, city: ListPickListener,
 * AreaPickListener); the title's right button saves them (SubmitClickListener). The details come
 * from the server when the page has none yet (UserInfoCallback2), then the portrait
 * (IconCallback2). The page's one request in flight is kept under key 4, so a save cancels a load.
 */
public class AccountController extends NdFrameInnerContent {

	FrameLayout avatarContainer;
	View avatarPlaceholder;
	ImageView avatarImage;
	View avatarFrame;
	EditText nicknameInput;
	EditText birthdayInput;
	TextView sexView;
	TextView dateView;
	TextView cityView;
	NdSex sex;
	String year;
	String month;
	String day;
	String provinceCode;
	String cityCode;
	String pendingPassword;

	public AccountController(Context context) {
		super(context);
	}

	public static void open(Context context) {
		ActivityLauncher.launch(context, 4, 1108, null);
	}

	@Override
	protected final View createContentView(LayoutInflater inflater) {
		Context context = getContext();
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		avatarContainer = new FrameLayout(context);
		avatarPlaceholder = new ImageView(context);
		((ImageView) avatarPlaceholder).setImageResource(DrawableRes.DEFAULT_ICON);
		avatarContainer.addView(avatarPlaceholder);
		avatarImage = new ImageView(context);
		avatarImage.setVisibility(View.GONE);
		avatarContainer.addView(avatarImage);
		avatarFrame = new View(context);
		avatarFrame.setVisibility(View.GONE);
		avatarContainer.addView(avatarFrame);
		layout.addView(avatarContainer);
		nicknameInput = new EditText(context);
		layout.addView(nicknameInput);
		birthdayInput = new EditText(context);
		layout.addView(birthdayInput);
		sexView = new TextView(context);
		layout.addView(sexView);
		dateView = new TextView(context);
		layout.addView(dateView);
		cityView = new TextView(context);
		layout.addView(cityView);
		return layout;
	}

	@Override
	protected final void initFrame() {
		showTitleBar = true;
		showBackButton = true;
		titleText = null;
		showRightButton = true;
		rightButtonText = getContext().getString(StringRes.nd_confirm);
		rightButtonListener = new SubmitClickListener(this, (byte) 0);
		showHomeButton = false;
		showBottomBar = false;
	}

	@Override
	protected final void initViews(View view) {
		sexView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showSexDialog();
			}
		});
		dateView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showDatePicker(AccountController.this, year);
			}
		});
		cityView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showAreaPicker(AccountController.this, provinceCode);
			}
		});
	}

	@Override
	protected final void onShow(boolean shown, int code) {
		if (shown) {
			NdUserInfo info = BalanceManager.getInstance().getUserInfo();
			if (info == null) {
				nicknameInput.setText(ClientState.nickName);
				UserInfoCallback2 callback = new UserInfoCallback2(this);
				addCallback(4, callback, true);
				setLoading(true);
				ImageLoader.requestWithId(ImageLoader.getUserId(), 1, getContext(), callback);
				return;
			}
			applyUserInfo(this, info);
		}
	}

	/** Shows the user's details, keeps them for the other pages and loads the portrait they name. */
	static void applyUserInfo(AccountController page, NdUserInfo info) {
		BalanceManager.getInstance().setUserInfo(info);
		page.nicknameInput.setText(info.getNickName());
		page.birthdayInput.setText(info.getBirthday());
		page.sex = info.getSex();
		page.provinceCode = info.getProvinceCode();
		page.cityCode = info.getCityCode();
		if (page.sex == NdSex.Male) {
			page.sexView.setText(StringRes.male);
		} else if (page.sex == NdSex.Female) {
			page.sexView.setText(StringRes.female);
		}
		page.year = info.getIntro();
		page.month = info.getPhone();
		page.day = info.getAddress();
		if (page.year != null && page.month != null && page.day != null) {
			page.dateView.setText(page.year + "-" + page.month + "-" + page.day);
		}
		AreaCsv areas = AreaCsv.getInstance(page.getContext());
		String province = areas.getProvinceName(page.provinceCode);
		String city = areas.getCityName(page.provinceCode, page.cityCode);
		if (province != null) {
			page.cityView.setText(city == null ? province : province + city);
		}
		IconCallback2 callback = new IconCallback2(page);
		page.addCallback(4, callback, true);
		page.setLoading(true);
		ImageLoader.loadIcon(ImageLoader.getUserId(), info.getCountryCode(),
				ContextUtil.getDisplayType(page.getContext()), page.getContext(), callback);
	}

	/** The year of birth, from 1900 to this year; the month follows (setFieldValue). */
	static void showDatePicker(AccountController page, String selected) {
		int thisYear = Calendar.getInstance().get(Calendar.YEAR);
		String[] years = new String[thisYear - 1900 + 1];
		for (int i = 0; i < years.length; i++) {
			years[i] = String.valueOf(thisYear - i);
		}
		showChoices(page, years, selected, new ItemPickListener(page, years));
	}

	/** After the year: the month; the day follows (setCompositeValue). */
	final void setFieldValue(String pickedYear, String selected) {
		String[] months = new String[12];
		for (int i = 0; i < months.length; i++) {
			months[i] = String.valueOf(i + 1);
		}
		showChoices(this, months, selected, new PairPickListener(this, pickedYear, months));
	}

	/** After the year and month: the days of that month. */
	final void setCompositeValue(String pickedYear, String pickedMonth, String selected) {
		Calendar calendar = Calendar.getInstance();
		calendar.clear();
		calendar.set(Integer.parseInt(pickedYear), Integer.parseInt(pickedMonth) - 1, 1);
		String[] days = new String[calendar.getActualMaximum(Calendar.DAY_OF_MONTH)];
		for (int i = 0; i < days.length; i++) {
			days[i] = String.valueOf(i + 1);
		}
		showChoices(this, days, selected, new DateSelectListener(this, pickedYear, pickedMonth, days));
	}

	/** The provinces of the area table; the cities follow (applyFieldValue). */
	static void showAreaPicker(AccountController page, String selectedCode) {
		AreaCsv areas = AreaCsv.getInstance(page.getContext());
		List<String> provinces = areas.getProvinces();
		showChoices(page, provinces.toArray(new String[provinces.size()]), areas.getProvinceName(selectedCode),
				new ListPickListener(page, provinces));
	}

	/** After the province: its cities. */
	static void applyFieldValue(AccountController page, String province, String selected) {
		List<String> cities = AreaCsv.getInstance(page.getContext()).getCities(province);
		showChoices(page, cities.toArray(new String[cities.size()]), selected,
				new AreaPickListener(page, province, cities));
	}

	/** A dialog of choices with the one now chosen marked, and cancel. */
	private static void showChoices(AccountController page, String[] items, String selected,
			android.content.DialogInterface.OnClickListener listener) {
		int checked = -1;
		for (int i = 0; i < items.length; i++) {
			if (items[i].equals(selected)) {
				checked = i;
			}
		}
		new AlertDialog.Builder(page.getContext())
				.setSingleChoiceItems(items, checked, listener)
				.setNegativeButton(page.getContext().getString(StringRes.cancel), new CancelDialogListener3(page))
				.show();
	}

	final void setLoading(boolean loading) {
		showLoading(loading);
	}

	/** Male, female, or neither. */
	void showSexDialog() {
		String[] items = { getContext().getString(StringRes.male), getContext().getString(StringRes.female), "" };
		new android.app.AlertDialog.Builder(getContext())
				.setItems(items, new SexPickListener(this, items))
				.setNegativeButton(getContext().getString(StringRes.cancel), new CancelDialogListener3(this))
				.show();
	}
}
