/*
 * Shows paged results of an advanced stranger search filled in on SearchFormView. submitSearch
 * stores the criteria in a ProtocolPacket kept by ActivityLauncher and opens page 3006. onShow
 * takes the criteria back out, removes the packet, and starts the ListLoader only when criteria
 * exist. As in StrangerList, the ListCallback methods here supply views, bind rows and load pages,
 * and loadPage sends the stored search with each page request through ImageLoader.searchStrangers.
 */
package com.nd.commplatform.request;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.nd.commplatform.entry.NdAdvanceSearch;
import com.nd.commplatform.entry.NdPageList;
import com.nd.commplatform.entry.NdPagination;
import com.nd.commplatform.entry.NdStrangerUserInfo;
import com.nd.commplatform.widget.NdFrameInnerContent;
import com.nd.commplatform.widget.NdListBlankView;
import com.nd.commplatform.widget.NdListViewFooter;
import com.nd.commplatform.widget.NdUserListItem;

import java.util.List;

public class StrangerSearchList extends NdFrameInnerContent implements ListCallback
{
	ListLoader loader = new ListLoader();
	
	private ListView listView;
	
	/**
	 * Criteria sent with every page request. onShow sets them from the packet, and they stay null
	 * until a packet carrying them has been read.
	 */
	private NdAdvanceSearch search = null;

	private PageState pager = new PageState();
	
	public StrangerSearchList(Context context) {
		super(context);
	}

	public StrangerSearchList(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public static void submitSearch(NdAdvanceSearch search)
	{
		// Packet id 3012 and CONDITION_KEY must match what onShow and loadCondition read
		// back.
		ProtocolPacket packet = new ProtocolPacket(3012);
		packet.putParam(CONDITION_KEY, search);
		ActivityLauncher.launch(3006, packet);
	}
	@Override
	protected final View createContentView(LayoutInflater inflater) {
		listView = (ListView) inflater.inflate(LayoutRes.user_list, null, false);
		return listView;
	}
	
	@Override
	protected final void initFrame() {
		Context context = super.getContext();
		showTitleBar = true;
		showBackButton = true;
		titleText = context.getString(StringRes.advanced_search);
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
		if (visibility)
		{
			// The packet is read and then removed, so each submitted search is taken once. A later
			// show with no packet keeps the previous search and loads it again.
			ProtocolPacket packet = ActivityLauncher.getPacket(3012);
			if (packet != null)
			{
				search = (NdAdvanceSearch) packet.getParam(CONDITION_KEY);
			}
			ActivityLauncher.removePacket(3012);
			loader.init(getContext(), listView, this, pager);
			// Without criteria the loader is still set up, but no request is made.
			if (search != null)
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
		((NdListBlankView) blankView).setMessage(StringRes.no_search_result);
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
		// Same row holder as StrangerList, but with a StrangerInfoItem tied to this view.
		return new UserListItemHolder((NdUserListItem) convertView,
				new StrangerInfoItem(this));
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
	static NdPageList convertPageList(NdPageList pages)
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
		// Clears callbacks from an earlier page request before registering this one, so only the
		// newest stays registered.
		cancelCallbacks();
		StrangerListCallback plCallback = new StrangerListCallback(this);
		addCallback(plCallback);

		NdPagination pagination = new NdPagination();
		// The zero-based index becomes a one-based page, so index 2 requests page 3 at the pager's
		// page size.
		pagination.setPage(index + 1);
		pagination.setPageSize(this.pager.getPageSize());
		// Sends the same stored criteria with every page, so all pages of one result list share
		// one search.
		ImageLoader.searchStrangers(search, pagination, getContext(), plCallback);

	}
	
	/**
	 * Key under which submitSearch stores the criteria and from which onShow and loadCondition
	 * read them.
	 */
	private static final String CONDITION_KEY = "Condition_Key";
	
	/**
	 * Performs the same packet read and removal as the start of onShow, without touching the
	 * loader.
	 */
	private void loadCondition()
	{
		ProtocolPacket packet = ActivityLauncher.getPacket(3012);
		if (packet != null)
		{
			search = (NdAdvanceSearch) packet.getParam(CONDITION_KEY);
		}
		ActivityLauncher.removePacket(3012);
	}
	
	private static void openUserProfile(NdStrangerUserInfo userInfo)
	{
		FriendActions.openUserProfile(userInfo.getBaseInfo().getUserId());
	}
	
	@Override
	public final void onItemClick(Object obj, ViewHolder holder)
	{
		// Rows hold NdStrangerUserInfo, and a tap opens that user's profile by id.
		NdStrangerUserInfo friendInfo = (NdStrangerUserInfo) obj;
		openUserProfile(friendInfo);
	}
}
