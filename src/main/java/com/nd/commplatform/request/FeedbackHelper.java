/*
 * Shows one user's friend list as a paged list inside the platform frame. open stores the uin and
 * nick name in packet 119 and launches that page. onShow reads and removes the packet, titles the
 * page, then starts the shared ListLoader. The loader calls back into this class for each page,
 * for the blank and footer views and for each row. The uin read from the packet is the state
 * loadPage needs, so the packet must be read before loading starts.
 */
package com.nd.commplatform.request;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.nd.commplatform.entry.NdFriendUserInfo;
import com.nd.commplatform.entry.NdPageList;
import com.nd.commplatform.widget.NdFrameInnerContent;
import com.nd.commplatform.widget.NdListBlankView;
import com.nd.commplatform.widget.NdListViewFooter;
import com.nd.commplatform.widget.NdUserListItem;

import java.util.List;

/**
 * A user's friends, titled with the user's nick name, opened from the user's profile
 * (ProfileFeedbackClickListener): the loader takes each page (FriendPageCallback), every friend a
 * row (FriendDetailItem) named by their display name. The uin and name arrive in packet 119. No
 * code names the page's code; it takes the factory's free 119, among the friend pages.
 */
final class FeedbackHelper extends NdFrameInnerContent implements ListCallback {

	/**
	 * These are the keys of packet 119: open writes under them and onShow reads them back, so both
	 * must stay in step.
	 */
	static final String UIN_KEY = "Uin";
	static final String NAME_KEY = "NickName";

	/** Opens the friends of the user uin, titled with the user's nick name. */
	static void open(String uin, String nickName) {
		ProtocolPacket packet = new ProtocolPacket(119);
		packet.putParam(UIN_KEY, uin);
		packet.putParam(NAME_KEY, nickName);
		ActivityLauncher.launch(119, packet);
	}

	/**
	 * Drives paging and calls loadPage and the view callbacks below, but only once onShow has set
	 * it up with the list view and pager.
	 */
	final ListLoader loader = new ListLoader();
	private final PageState pager = new PageState();
	private ListView listView;
	/**
	 * Whose friends are listed; it is set in onShow from the packet and read by every loadPage.
	 */
	private String uin;

	FeedbackHelper(Context context) {
		super(context);
	}

	/** Sets each friend's nickname to the name shown; a null page or list passes as it is. */
	final NdPageList convertPageList(NdPageList pages) {
		if (pages != null && pages.getList() != null) {
			for (Object item : (List) pages.getList()) {
				NdFriendUserInfo info = (NdFriendUserInfo) item;
				// Overwriting the nickname means whatever reads it afterwards sees the formatted
				// display name, not the raw one.
				info.setNickname(ContextUtil.formatFriendName(getContext(), info));
			}
		}
		return pages;
	}

	@Override
	protected final View createContentView(LayoutInflater inflater) {
		listView = (ListView) inflater.inflate(R.layout.nd_list, null);
		return listView;
	}

	@Override
	protected final void initFrame() {
		showTitleBar = true;
		showBackButton = true;
		titleText = getContext().getString(StringRes.friendsTitle);
		showRightButton = false;
		rightButtonText = null;
		rightButtonListener = null;
		showHomeButton = true;
		showBottomBar = false;
	}

	@Override
	protected final void initViews(View view) {
	}

	@Override
	protected final void onShow(boolean resume, int code) {
		if (resume) {
			// The packet may be absent, for instance on a later resume; uin and the title then
			// keep their earlier values.
			ProtocolPacket packet = ActivityLauncher.getPacket(119);
			if (packet != null) {
				uin = (String) packet.getParam(UIN_KEY);
				String nickName = (String) packet.getParam(NAME_KEY);
				if (nickName != null) {
					titleText = nickName;
					refreshTitle();
				}
			}
			// The packet is removed even when none was found, so the next resume finds nothing and
			// keeps the values read now.
			ActivityLauncher.removePacket(119);
			// init must come before load, and uin must already be set, since loading leads to
			// loadPage.
			loader.init(getContext(), listView, this, pager);
			loader.load();
		}
	}

	@Override
	public final void loadPage(int index) {
		// The callback is registered with the page through addCallback before the request is sent.
		FriendPageCallback callback = new FriendPageCallback(this);
		addCallback(callback);
		// The request counts pages from 1: index 0 asks for page 1, with the pager's page size.
		new FriendListRequest4().getFriendList(uin, index + 1, pager.getPageSize(), getContext(), callback);
	}

	@Override
	public final View createBlankView(LayoutInflater inflater) {
		return inflater.inflate(R.layout.nd_list_blank, null);
	}

	@Override
	public final void initBlankBackground(View blankView) {
		((NdListBlankView) blankView).setBlankColor(R.color.nd_bgcolor_listblank);
	}

	@Override
	public final void initBlankText(View blankView) {
		((NdListBlankView) blankView).setMessage(R.string.nd_friend_list_blank);
	}

	@Override
	public final View createFooterView(LayoutInflater inflater) {
		return inflater.inflate(R.layout.nd_list_footer, null);
	}

	@Override
	public final void setFooterLoading(View footerView, boolean loading) {
		((NdListViewFooter) footerView).setLoading(loading);
	}

	@Override
	public final View createItemView(LayoutInflater inflater) {
		return inflater.inflate(R.layout.nd_user_list_item, null);
	}

	@Override
	public final ViewHolder createViewHolder(View itemView) {
		// Each row pairs the NdUserListItem view with a FriendDetailItem model; bindItem casts the
		// holder back to AchieveRow, so the two must match.
		return new AchieveHolder.AchieveRow((NdUserListItem) itemView, new FriendDetailItem(this));
	}

	@Override
	public final void clearViewHolder(ViewHolder holder) {
	}

	@Override
	public final void bindItem(ViewHolder holder, Object item) {
		AchieveHolder.AchieveRow row = (AchieveHolder.AchieveRow) holder;
		// The model is refilled for each bound item, and its title and description then fill the
		// row's two text views.
		row.model.setData(item);
		row.item.titleView.setText(row.model.getTitle());
		row.item.subtitleView.setText(row.model.getDescription());
	}

	@Override
	public final void onItemClick(Object item, ViewHolder holder) {
	}
}
