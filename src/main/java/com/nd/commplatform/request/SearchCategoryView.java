/*
 * Shows a menu of four search entries and sends each tap to the screen or search type for that
 * entry. initViews looks up each NdCategoryItem, sets its title and tags it with an index from 0
 * to 3. onClick reads that tag back and switches on it, so the tags and the case labels must stay
 * in step.
 */
package com.nd.commplatform.request;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.nd.commplatform.widget.NdCategoryItem;
import com.nd.commplatform.widget.NdFrameInnerContent;

public class SearchCategoryView  extends NdFrameInnerContent implements View.OnClickListener {

	/**
	 * Tag values stored on the four items. onClick compares the tag against these, so each value
	 * must be distinct.
	 */
	private static final int ITEM_ZERO = 0x0000;
	private static final int ITEM_ONE = 0x0001;
	private static final int ITEM_TWO = 0x0002;
	private static final int ITEM_THREE = 0x0003;
	
	private NdCategoryItem itemFirst;
	private NdCategoryItem itemSecond;
	private NdCategoryItem itemThird;
	private NdCategoryItem itemFourth;
	
	public SearchCategoryView(Context context)
	{
		super(context);
	}
	
	public SearchCategoryView(Context context,AttributeSet attrs)
	{
		super(context, attrs);
	}
	
	@Override
	protected final View createContentView(LayoutInflater inflater)
	{
		return inflater.inflate(LayoutRes.search_category, null);
	}

	@Override
	protected final void initFrame()
	{
		Context context = getContext();

		showTitleBar = true;
		showBackButton = true;
		titleText = context.getString(StringRes.friend_search);
		showRightButton = false;
		rightButtonText = null;
		rightButtonListener = null;
		showHomeButton = true;
		showBottomBar = true;
	}	

	
	@Override
	protected final void initViews(View contentView)
	{
		itemFirst = (NdCategoryItem) contentView.findViewById(IdRes.strangers);
		itemFirst.title.setText(StringRes.strangers);
		itemFirst.setOnClickListener(this);
		// The tag is stored as a boxed Integer and unboxed in onClick. A clicked view with no tag
		// would throw a NullPointerException at that unboxing.
		itemFirst.setTag(ITEM_ZERO);
		itemSecond = (NdCategoryItem) contentView.findViewById(IdRes.first_search_type);
		itemSecond.title.setText(StringRes.first_search_type);
		itemSecond.setOnClickListener(this);
		itemSecond.setTag(ITEM_ONE);
		itemThird = (NdCategoryItem) contentView.findViewById(IdRes.second_search_type);
		itemThird.title.setText(StringRes.second_search_type);
		itemThird.setOnClickListener(this);
		itemThird.setTag(ITEM_TWO);
		itemFourth = (NdCategoryItem) contentView.findViewById(IdRes.advanced_search);
		itemFourth.title.setText(StringRes.advanced_search);
		itemFourth.setOnClickListener(this);
		itemFourth.setTag(ITEM_THREE);
	}

	@Override
	protected final void onShow(boolean stared, int queueState)
	{

	}
	
	@Override
	public void onClick(View v)
	{
		// The four views set up in initViews carry tags 0 to 3, so each of them reaches a case. A
		// tag outside that range falls to default and does nothing.
		int selectItem = (Integer) v.getTag();
		switch (selectItem)
		{
		case ITEM_ZERO:
			openFirstPage();
			break;
		case ITEM_ONE:
			openSecondPage();
			break;
		case ITEM_TWO:
			openThirdPage();
			break;
		case ITEM_THREE:
			openSearchForm();
			break;
		default:
			break;
		}
	}
	private static void openFirstPage()
	{
		StrangerList.openUserList();
	}
	
	private static void openSecondPage()
	{
		// The second and third entries make the same call and differ only in the value passed: 0
		// for the second item and 1 for the third.
		NormalSearchFriendContent.saveSearchType(0);
	}
	
	private static void openThirdPage()
	{
		NormalSearchFriendContent.saveSearchType(1);
	}
	
	private static void openSearchForm()
	{
		SearchFormView.openSearchPage();
	}
}
