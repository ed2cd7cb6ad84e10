/*
 * Holds the criteria for a stranger search (sex, age range, province and city) and turns them into
 * an NdAdvanceSearch. Most picker methods build a string array and find the entry that matches the
 * current value by case-insensitive comparison. They then open a single-choice AlertDialog whose
 * listener class gets this view and the same array. The package-visible fields sex, minAge,
 * maxAge, province and city are read both to preselect dialog entries and when the search is sent.
 * The title bar's right button hands the built search to StrangerSearchList.
 */
package com.nd.commplatform.request;

import android.app.AlertDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.nd.commplatform.entry.NdAdvanceSearch;
import com.nd.commplatform.entry.NdSex;
import com.nd.commplatform.widget.AreaCsv;
import com.nd.commplatform.widget.NdFrameInnerContent;

import java.util.List;

/**
 * Advanced search form. Taps on the sex, age and area fields go through ViewClickDispatcher to
 * picker dialogs. This class's own onClick, set as listener in initFrame, builds the search
 * from the current field values.
 */
public class SearchFormView extends NdFrameInnerContent implements View.OnClickListener {

	/**
	 * One dispatcher instance is shared by the sex, age and area fields, and it tells them apart
	 * by reference.
	 */
	protected ViewClickDispatcher clickListener;
	protected TextView ageText;
	protected TextView sexText;
	protected TextView areaText;

	/**
	 * Inclusive bounds for the age pickers. 12 through 80 gives 69 numeric entries.
	 */
	private static final int MIN_AGE = 12;
	private static final int MAX_AGE = 80;
	
	public SearchFormView(Context context)
	{
		super(context);
	}
	
	public SearchFormView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected final View createContentView(LayoutInflater inflater) {
		return inflater.inflate(LayoutRes.search_form, null);
	}
	
	@Override
	protected final void initFrame() {
		Context context = getContext();
		showTitleBar = true;
		showBackButton = true;
		titleText = context.getString(StringRes.advanced_search);
		showRightButton = true;
		rightButtonText = context.getString(StringRes.search);
		rightButtonListener = this;
		showHomeButton = true;
		showBottomBar = false;
	}

	@Override
	protected final void initViews(View contentView) {
		clickListener = new ViewClickDispatcher();
		sexText = (TextView) contentView.findViewById(IdRes.sex);
		sexText.setOnClickListener(clickListener);
		ageText = (TextView) contentView.findViewById(IdRes.age);
		ageText.setOnClickListener(clickListener);
		areaText = (TextView) contentView.findViewById(IdRes.area);
		areaText.setOnClickListener(clickListener);
	}

	@Override
	protected final void onShow(boolean stared, int queueState)
	{
		
	}
	
	// 根据被点击的控件弹出对应的选择框
	private class ViewClickDispatcher implements View.OnClickListener
	{
		@Override
		public void onClick(View view)
		{
			// Compares the view by identity with the fields set in initViews, so a view other than
			// those three does nothing. The area tap passes the stored province to the
			// province-level picker.
			if (view == sexText) {
				showSexDialog(sex);
			} else if (view == ageText) {
				showAgeDialog(minAge);
			} else if (view == areaText) {
				showCityDialogFor(province);
			}
		}
	}
	
	/**
	 * Opens the page registered under 3005 with no packet. StrangerSearchList.submitSearch, by
	 * contrast, passes its criteria in one.
	 */
	public static void openSearchPage()
	{
		ActivityLauncher.launch(3005, null);
	}
	/**
	 * 性别选择
	 */
	private void showSexDialog(NdSex sex) {
		// Maps the enum to its display label. Any other value, null included, leaves str empty, so
		// nothing matches below and the dialog falls back to the unlimited entry.
		String str = "";
		int resid = -1;
		if(sex == NdSex.Male){
			resid = StringRes.male;
		}else if(sex == NdSex.Female){
			resid = StringRes.female;
		}
		
		if(resid >= 0){
			str = getContext().getString(resid);
		}
		
		String[] items = new String[]{getContext().getString(StringRes.male), 
				getContext().getString(StringRes.female), getContext().getString(StringRes.unlimited)};
		int index =-1;
		// Keeps the last matching index. The three labels are distinct, so at most one of them
		// matches.
		for(int j = 0; j < items.length; j++){ 
			if(str.equalsIgnoreCase(items[j].toString())){
				index = j;
			}
		}
		
		// Example: sex null leaves index at -1, which becomes 2, the unlimited entry.
		if(index < 0){
			index = items.length-1;
		}
		
		AlertDialog dlg = new AlertDialog.Builder(getContext())
				.setSingleChoiceItems(items, index, new GenderDialogListener(this, items))
				.setNegativeButton(StringRes.cancel, new DismissDialogListener2(this))
				.show();
		// A touch outside the dialog does not cancel it, so it ends through a choice or the cancel
		// button.
		dlg.setCanceledOnTouchOutside(false);
	}
	
	/**
	 * Same dialog as showSexDialog, but it preselects by comparing a display label directly
	 * instead of mapping an NdSex first. A label that matches none of the three selects unlimited.
	 */
	private void showSexDialogByName(String sexString)
	{
		String[] items = new String[]{getContext().getString(StringRes.male), 
				getContext().getString(StringRes.female), getContext().getString(StringRes.unlimited)};
		int index =-1;
		for(int j = 0; j < items.length; j++){ 
			if(sexString.equalsIgnoreCase(items[j].toString())){
				index = j;
			}
		}
		
		if(index < 0){
			index = items.length-1;
		}
		
		AlertDialog dlg = new AlertDialog.Builder(getContext())
				.setSingleChoiceItems(items, index, new GenderDialogListener(this, items))
				.setNegativeButton(StringRes.cancel, new DismissDialogListener2(this))
				.show();
		dlg.setCanceledOnTouchOutside(false);
	}
	
	
	/**
	 * Returns the male or female label for those two values and an empty string for anything else.
	 */
	private String getSexText(NdSex sex)
	{
		String str = "";
		int resid = -1;
		if(sex == NdSex.Male){
			resid = StringRes.male;
		}else if(sex == NdSex.Female){
			resid = StringRes.female;
		}
		
		if(resid >= 0){
			str = getContext().getString(resid);
		}
		return str;
	}
	
	/**
	 * Builds the maximum-age list starting from the chosen minimum, so a maximum below it cannot
	 * be picked. A blank maximum preselects unlimited, and a null minimum starts at MIN_AGE.
	 * minAgeString must parse as an integer, and the list holds numbers only when min is no
	 * greater than MAX_AGE. Example: min 20 gives ageCount 61 and an array of 62, with "20" to
	 * "80" at 0 to 60 and unlimited at 61.
	 */
	public final void showAgeRangeDialog(String minAgeString, String maxAgeString)
	{
		if(maxAgeString == null || maxAgeString.trim().equals("")){
			maxAgeString = super.getContext().getString(StringRes.unlimited);
		}
		
		if(minAgeString == null){
			minAgeString = String.valueOf(MIN_AGE);
		}
		
		int min = Integer.parseInt(minAgeString);
		
		int ageCount = MAX_AGE - min + 1;
		String[] ages =  new String[ageCount + 1];// 比最小值的差集范围多出一个“不限”
		
		int index = -1;
		for(int i = 0; i < ages.length; i++){
			if(i == ages.length - 1){// 最后一个为“不限”
				ages[i] = super.getContext().getString(StringRes.unlimited);
			}else{
				ages[i] = String.valueOf(min + i);
			}

			// Matching covers every slot including the last, so a blank maximum, already replaced
			// by the unlimited label, selects it. No match leaves index -1, and the dialog opens
			// with nothing checked.
			if(maxAgeString.equalsIgnoreCase(ages[i].toString())){
				index = i;
			}
		}

		AlertDialog dlg = new AlertDialog.Builder(this.getContext())
				.setSingleChoiceItems(ages, index, new MaxRangeClickListener(this, ages))
				.setNegativeButton(StringRes.cancel, new PickerCancelListener(this))
				.show();
		dlg.setCanceledOnTouchOutside(false);
	}

	/**
	 * Lists every age from MIN_AGE to MAX_AGE plus unlimited for choosing the minimum, 70 entries
	 * in all. Null or blank input preselects the last entry, at index 69.
	 */
	private void showAgeDialog(String ageString)
	{
		if (ageString == null || ageString.trim().equals("")) {
			ageString = super.getContext().getString(StringRes.unlimited);
		}
		
		int index = -1;
		String[] ages = new String[MAX_AGE - MIN_AGE + 2];// 多余两个的原因：一个是要包括最大/最小值，一个是要加上"不限"

		for(int i = 0; i < ages.length; i++){
			if(i == ages.length-1){// 最后一个为“不限”
				ages[i] = super.getContext().getString(StringRes.unlimited);
			}else{
				ages[i] = String.valueOf(MIN_AGE + i);
			}

			if(ageString.equalsIgnoreCase(ages[i].toString())){
				index = i;
			}
		}

		AlertDialog dlg = new AlertDialog.Builder(getContext())
				.setSingleChoiceItems(ages, index, new MinRangeClickListener(this, ages))
				.setNegativeButton(StringRes.cancel, new DialogCancelListener2(this))
				.show();
		dlg.setCanceledOnTouchOutside(false);
	}
	
	/**
	 * Builds the same 12 to 80 list as showAgeDialog and uses the same listener and cancel
	 * handler, so a choice here also goes through MinRangeClickListener.
	 */
	private void showHeightDialog(String heightString)
	{
		if(heightString == null || heightString.trim().equals("")){
			heightString = super.getContext().getString(StringRes.unlimited);
		}
		
		int index = -1;
		String[] heights = new String[MAX_AGE - MIN_AGE + 2];// 多余两个的原因：一个是要包括最大/最小值，一个是要加上"不限"

		for(int i = 0; i < heights.length; i++){
			if(i == heights.length-1){// 最后一个为“不限”
				heights[i] = super.getContext().getString(StringRes.unlimited);
			}else{
				heights[i] = String.valueOf(MIN_AGE + i);
			}

			if(heightString.equalsIgnoreCase(heights[i].toString())){
				index = i;
			}
		}

		AlertDialog dlg = new AlertDialog.Builder(getContext())
				.setSingleChoiceItems(heights, index, new MinRangeClickListener(this, heights))
				.setNegativeButton(StringRes.cancel, new DialogCancelListener2(this))
				.show();
		dlg.setCanceledOnTouchOutside(false);
	}
	
	// 显示所选省份对应的市列表
	void showAreaDialog(String provinceCode, String city)
	{
		if (city == null || city.trim().equals(""))
		{
			city = super.getContext().getString(StringRes.unlimited);
		}
		
		// The list from AreaCsv gets an entry appended below, so the size check comes first. With
		// one city or none, the province code is written to areaText and no dialog opens.
		List<String> cities = AreaCsv.getInstance(getContext()).getCities(provinceCode);
		if (cities.size() <= 1) //只有一项，则所选省份无对应的市
		{
			areaText.setText(provinceCode);
		}
		else
		{
			// Unlimited is appended before the matching loop, so a blank city, replaced by that
			// label above, preselects it.
			cities.add(super.getContext().getString(StringRes.unlimited));
			int index = -1;
			for (int i = 0; i < cities.size(); i++)
			{
				if (city.equalsIgnoreCase(cities.get(i)))
				{
					index = i;
				}
			}

			AlertDialog dlg = new AlertDialog.Builder(getContext())
					.setSingleChoiceItems(cities.toArray(new CharSequence[cities.size()]), index,
							new AreaDialogListener(this, cities, provinceCode))
					.setNegativeButton(StringRes.cancel, new CancelDialogListener7(this))
					.show();
			dlg.setCanceledOnTouchOutside(false);
		}
	}
	
	private void showCityDialogFor(String cityCode) {
		// Turns the stored code into a province name so it can be matched against the list of
		// names.
		String provinceStr = AreaCsv.getInstance(getContext()).getProvinceName(cityCode);
		
		List<String> provinces = AreaCsv.getInstance(getContext()).getProvinces();
		int index = -1;
		for (int i = 0; i < provinces.size(); i++) {
			if (provinceStr.equalsIgnoreCase(provinces.get(i))) {
				index = i;
			}
		}

		// Appended after the matching loop, so this entry is not preselected by a match. An
		// unmatched name leaves index -1 and nothing checked.
		provinces.add(super.getContext().getString(StringRes.unlimited));//使第一级也有"不限"选项
		AlertDialog dlg = new AlertDialog.Builder(getContext())
				.setSingleChoiceItems(provinces.toArray(new CharSequence[provinces
						.size()]), index, new AreaPickClickListener(this,
						provinces))
				.setNegativeButton(StringRes.cancel, new SpinnerCancelListener(this))
				.show();
		dlg.setCanceledOnTouchOutside(false);
	}
	
	/**
	 * Same picker as showCityDialogFor, but it takes a province name directly and skips the code
	 * lookup.
	 */
	private void showCityDialog(String provinceStr)
	{
		List<String> provinces = AreaCsv.getInstance(getContext()).getProvinces();
		
		int index = -1;
		for (int i = 0; i < provinces.size(); i++)
		{
			if (provinceStr.equalsIgnoreCase(provinces.get(i)))
			{
				index = i;
			}
		}
		
		provinces.add(super.getContext().getString(StringRes.unlimited));//使第一级也有"不限"选项
		AlertDialog dlg = new AlertDialog.Builder(getContext())
				.setSingleChoiceItems(provinces.toArray(new CharSequence[provinces.size()]), index,
						new AreaPickClickListener(this, provinces))
				.setNegativeButton(StringRes.cancel, new SpinnerCancelListener(this))
				.show();
		dlg.setCanceledOnTouchOutside(false);
	}
	
	/**
	 * Current criteria, read by the dispatcher to preselect entries and by onClick to build the
	 * search.
	 */
	NdSex sex;
	String minAge;
	String maxAge;
	String province;
	String city;

	@Override
	public void onClick(View v) {
		NdAdvanceSearch advanceSearch = new NdAdvanceSearch();
		
		int m_min_age = -1;
		if (minAge != null && !minAge.equals("")) {
			m_min_age = Integer.parseInt(minAge);
		}
		int m_max_age = -1;
		if (maxAge != null && !maxAge.equals("")) {
			m_max_age = Integer.parseInt(maxAge);
		}
		advanceSearch.setMinAge(m_min_age);
		advanceSearch.setMaxAge(m_max_age);
		advanceSearch.setSex(sex);
		advanceSearch.setProvinceCode(province);
		advanceSearch.setCityCode(city);
		StrangerSearchList.submitSearch(advanceSearch);
	}
}
