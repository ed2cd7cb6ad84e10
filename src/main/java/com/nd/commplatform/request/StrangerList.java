/*
 * Lists strangers page by page in a ListView and opens a user's profile when a row is tapped.
 * onShow hands a ListLoader this view as its ListCallback, together with the list and a PageState.
 * The callback methods below supply blank, footer and row views, bind rows and load pages.
 * loadPage registers a ContactListCallback and asks ImageLoader.getStrangers for the requested
 * page, and each row is an NdStrangerUserInfo shown through UserListItemHolder.
 */
package com.nd.commplatform.request;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.nd.commplatform.entry.NdPageList;
import com.nd.commplatform.entry.NdPagination;
import com.nd.commplatform.entry.NdStrangerUserInfo;
import com.nd.commplatform.widget.NdFrameInnerContent;
import com.nd.commplatform.widget.NdListBlankView;
import com.nd.commplatform.widget.NdListViewFooter;
import com.nd.commplatform.widget.NdUserListItem;

import java.util.List;

public class StrangerList extends NdFrameInnerContent implements ListCallback
{
	ListLoader loader = new ListLoader();
	
	private ListView listView;

	/**
	 * Passed to the loader in onShow and read in loadPage for the page size.
	 */
	private PageState pager = new PageState();
	
	public StrangerList(Context context) {
		super(context);
	}

	public StrangerList(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	/**
	 * Opens the page registered under 3002 with no packet. SearchCategoryView's first entry calls
	 * this.
	 */
	public static void openUserList()
	{
		 ActivityLauncher.launch(3002, null);
	}
	
	@Override
	protected final View createContentView(LayoutInflater inflater) {
		// The whole content is the ListView, and keeping the reference lets onShow pass it to the
		// loader.
		listView = (ListView) inflater.inflate(LayoutRes.user_list, null, false);
		return listView;
	}
	
	@Override
	protected final void initFrame()
	{		
		showTitleBar = true;
		showBackButton = true;
		titleText = super.getContext().getString(StringRes.strangers);
		showRightButton = false;
		rightButtonText = null;
		rightButtonListener = null;
		showHomeButton = true;
		showBottomBar = false;
	}
	
	@Override
	protected final void initViews(View arg0) {
		setBackgroundResource(ColorRes.list_background);
	}
	
	@Override
	protected final void onShow(boolean visibility, int queueState)
	{
		// The loader is set up again and loads on every show, not only the first. A hide does
		// nothing.
		if (visibility)
		{
			loader.init(getContext(), listView, this, pager);		
			loader.load();
		}
	}
	
	@Override
	public final View createBlankView(LayoutInflater inflater)
	{
		return (NdListBlankView) inflater.inflate(LayoutRes.list_blank, null);
	}
	
	@Override
	public final void initBlankText(View blankView)
	{
		((NdListBlankView) blankView).setMessage(StringRes.no_strangers);
	}
	
	@Override
	public final void initBlankBackground(View arg0) {
		((NdListBlankView) arg0).setBlankColor(0);
	}
	
	@Override
	public final View createFooterView(LayoutInflater inflater)
	{
		return (NdListViewFooter) inflater.inflate(LayoutRes.list_footer, null);
	}
	
	@Override
	public final void setFooterLoading(View footerView, boolean loading)
	{
		((NdListViewFooter) footerView).setLoading(loading);
	}
	
	@Override
	public final View createItemView(LayoutInflater inflater)
	{
		NdUserListItem itemView = (NdUserListItem) inflater.inflate(
				LayoutRes.user_list_item, null);
		itemView.setBackgroundResource(DrawableRes.list_item_background);		
		return itemView;
	}
	
	@Override
	public final ViewHolder createViewHolder(View convertView)
	{
		// Each holder gets its own ContactInfoItem tied to this view.
		return new UserListItemHolder((NdUserListItem) convertView,
				new ContactInfoItem(this));
	}
	
	@Override
	public final void clearViewHolder(ViewHolder holder)
	{
		((UserListItemHolder) holder).clear();
	}
	
	@Override
	public final void bindItem(ViewHolder holder, Object obj)
	{
		NdStrangerUserInfo item = (NdStrangerUserInfo) obj;
		bindUser((UserListItemHolder) holder, item);
	}
	
	private static void bindUser(ViewHolder holder, NdStrangerUserInfo strangerInfo)
	{
		UserListItemHolder userHolder = ((UserListItemHolder) holder);
		userHolder.bind(strangerInfo);
	}
	
	/**
	 * Replaces each nickname in place with ContextUtil.getDisplayName's result and returns the same
	 * object. Null pages or a null list pass through untouched.
	 */
	static NdPageList fillUserInfo(NdPageList pages)
	{
		if (pages != null)
		{
			List<?> userList = pages.getList();
			if (userList != null)
			{
				int size = userList.size();
				for (int i = 0; i < size; i++)
				{
					NdStrangerUserInfo cInfo = (NdStrangerUserInfo) userList.get(i);
					cInfo.getBaseInfo().setNickname(ContextUtil.getDisplayName(cInfo.getBaseInfo().getUserId(),
							cInfo.getBaseInfo().getNickname()));
				}
			}
		}
		return pages;
	}

	@Override
	public final void loadPage(int index)
	{
		// Clears callbacks from any earlier page request first and then registers the new one, so
		// only the newest callback stays registered.
		cancelCallbacks();
		
		ContactListCallback plCallback = new ContactListCallback(this);
		addCallback(plCallback);
		
		NdPagination pagination = new NdPagination();
		// The index passed in is zero-based and the request page is one-based: index 0 requests
		// page 1.
		pagination.setPage(index + 1);
		pagination.setPageSize(this.pager.getPageSize());
		ImageLoader.getStrangers(pagination, getContext(), plCallback);
	}
	
	private static void openUserProfile(NdStrangerUserInfo userInfo)
	{
		FriendActions.openUserProfile(userInfo.getBaseInfo().getUserId());
	}
	
	@Override
	public final void onItemClick(Object obj, ViewHolder holder)
	{
		// Rows hold NdStrangerUserInfo, the same type bindItem receives, and a tap opens that
		// user's profile by id.
		NdStrangerUserInfo friendInfo = (NdStrangerUserInfo) obj;
		openUserProfile(friendInfo);
	}
	
}
