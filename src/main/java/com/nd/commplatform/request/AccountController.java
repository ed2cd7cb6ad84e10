package com.nd.commplatform.request;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdSex;
import com.nd.commplatform.entry.NdUserInfo;
import com.nd.commplatform.widget.AreaCsv;
import com.nd.commplatform.widget.NdFrameInnerContent;

import java.io.ByteArrayOutputStream;
import java.util.Calendar;
import java.util.List;

/**
 * The user's own profile page, page 1108 in the settings category (4): portrait, nickname, birthday,
 * sex (picked in a dialog, SexPickListener), date of birth (year, month, day: ItemPickListener,
 * PairPickListener, DateSelectListener) and area (province, city: ListPickListener,
 * AreaPickListener); the title's right button saves them (SubmitClickListener). The details come
 * from the server when the page has none yet (UserInfoCallback2), then the portrait
 * (IconCallback2). The page's one request in flight is kept under key 4, so a save cancels a load.
 * A tap on the portrait offers the camera or the gallery (ViewClickListener); the photo taken
 * shows with two buttons: one uploads it as the new portrait (ViewRefreshTask, PortraitRequest),
 * the other puts the portrait back (ViewRestoreTask).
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
	Button refreshButton;
	Button restoreButton;
	byte[] photoData;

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
		refreshButton = new Button(context);
		refreshButton.setId(IdRes.refresh_button);
		refreshButton.setText(R.string.nd_modify_head_portrait);
		refreshButton.setVisibility(View.GONE);
		layout.addView(refreshButton);
		restoreButton = new Button(context);
		restoreButton.setId(IdRes.restore_button);
		restoreButton.setText(StringRes.cancel);
		restoreButton.setVisibility(View.GONE);
		layout.addView(restoreButton);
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
		ViewClickListener listener = new ViewClickListener(this, (byte) 0);
		avatarContainer.setOnClickListener(listener);
		sexView.setOnClickListener(listener);
		dateView.setOnClickListener(listener);
		cityView.setOnClickListener(listener);
		refreshButton.setOnClickListener(listener);
		restoreButton.setOnClickListener(listener);
	}

	/** The camera or the gallery, as on the photo share page; the photo comes back to onActivityResult. */
	static void showAvatarOptions(final AccountController page) {
		TipDialog dialog = new TipDialog(page.getContext());
		dialog.setOnItemClickListener(new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface d, int which) {
				Intent intent = new Intent(which == 0 ? "android.media.action.IMAGE_CAPTURE" : "android.intent.action.GET_CONTENT");
				if (which != 0) {
					intent.setType("image/*").putExtra("crop", "true");
				}
				intent.putExtra("aspectX", 1).putExtra("aspectY", 1).putExtra("outputX", 120).putExtra("outputY", 120)
						.putExtra("return-data", true);
				((Activity) page.getContext()).startActivityForResult(intent, which == 0 ? 1 : 3);
			}
		});
		dialog.show();
	}

	static void showSexPicker(AccountController page, NdSex selected) {
		page.showSexDialog();
	}

	/** The photo taken or picked shows in place of the portrait until it is uploaded or put back. */
	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		Bundle extras = data == null ? null : data.getExtras();
		if (resultCode != Activity.RESULT_OK || extras == null || extras.getParcelable("data") == null) {
			return;
		}
		Bitmap bitmap = (Bitmap) extras.getParcelable("data");
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
		photoData = stream.toByteArray();
		avatarImage.setImageBitmap(bitmap);
		avatarPlaceholder.setVisibility(View.GONE);
		avatarImage.setVisibility(View.VISIBLE);
		refreshButton.setVisibility(View.VISIBLE);
		restoreButton.setVisibility(View.VISIBLE);
	}

	/** Uploads the photo shown as the user's portrait. */
	static void access$6300(final AccountController page) {
		if (page.photoData == null) {
			return;
		}
		page.setLoading(true);
		NdCallbackListener callback = new NdCallbackListener() {
			@Override
			public void onResult(int code, Object path) {
				page.setLoading(false);
				if (code != 0) {
					ErrorHandler.handleError(this, page.getContext(), code);
					return;
				}
				page.photoData = null;
				page.refreshButton.setVisibility(View.GONE);
				page.restoreButton.setVisibility(View.GONE);
				ErrorHandler.showToast(page.getContext(), StringRes.OPERATION_SUCCESS);
			}
		};
		page.addCallback(4, callback, true);
		new PortraitRequest().uploadPortrait(page.photoData, page.getContext(), callback);
	}

	/** Drops the photo shown and loads the user's portrait again. */
	static void access$6400(AccountController page) {
		page.photoData = null;
		page.refreshButton.setVisibility(View.GONE);
		page.restoreButton.setVisibility(View.GONE);
		page.avatarImage.setVisibility(View.GONE);
		page.avatarPlaceholder.setVisibility(View.VISIBLE);
		IconCallback2 callback = new IconCallback2(page);
		page.addCallback(4, callback, true);
		ImageLoader.loadIcon(ImageLoader.getUserId(), null, ContextUtil.getDisplayType(page.getContext()),
				page.getContext(), callback);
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
