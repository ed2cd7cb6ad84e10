/*
 * Lists the user's friends so one can be picked as the receiver of a purchase paid on their
 * behalf. onShow sets up the ListLoader with this view as both its ListCallback and its selection
 * listener, then starts loading. The loader calls back into loadPage, createItemView,
 * createViewHolder and bindItem to build the rows, and loadPage wraps the whole friend list from
 * ImageLoader into a single page. onSelected stores the first chosen friend's uin in packet 5002
 * and launches screen 1207; PayForAnotherView.buildPayRequest reads it back from there as "uin".
 */
package com.nd.commplatform.request;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.nd.commplatform.entry.NdPageList;
import com.nd.commplatform.entry.NdPagination;
import com.nd.commplatform.widget.NdFrameInnerContent;
import com.nd.commplatform.widget.NdListBlankView;
import com.nd.commplatform.widget.NdListViewFooter;
import com.nd.commplatform.widget.NdPayFriendListItem;

import java.util.List;

public class FriendSelectView extends NdFrameInnerContent implements SelectionListener,
        ListCallback {

    private static final String TAG = "NDPaySelectFriendView";

    /**
     * Adapter that drives the list and calls this view back for items, pages, footer and blank
     * view.
     */
    ListLoader adapter = new ListLoader();

    /**
     * Paging state handed to the adapter in onShow.
     */
    private PageState pager = new PageState(100000);

    private ListView friendList;

    public FriendSelectView(Context context) {
        super(context);
    }

    @Override
    protected final View createContentView(LayoutInflater layoutInflater) {
        View view = layoutInflater.inflate(LayoutRes.nd_pay_select_friend, null, false);
        friendList = (ListView) view.findViewById(IdRes.nd_friend_list);
        return view;
    }

    @Override
    protected final void initFrame() {
        this.showTitleBar = true;
        this.showBackButton = true;
        this.titleText = getContext().getString(StringRes.nd_pay_for_friend_title);
        this.showRightButton = true;
        this.rightButtonText = getContext().getString(StringRes.nd_select_friend_button);
        this.rightButtonListener = new FriendListCallback(this, (byte) 0);
        this.showHomeButton = false;
        this.showBottomBar = false;
    }

    @Override
    protected final void initViews(View view) {

    }

    @Override
    protected final void onShow(boolean z, int i) {
        if (z) {
            // init runs on every show, with this view as both list callback and selection
            // listener, before load requests the first page.
            adapter.init(super.getContext(), friendList, this, pager);
            adapter.enableSelection(true, this);
            adapter.load();
        }

    }
    
    @Override
    public final void onSelected(SelectionItem[] items) {
        // Only the first selected item is used; a null or empty selection does nothing.
        if (items != null && items.length > 0) {
            ((CacheEntry) items[0].data).getUin();
            String uin = ((CacheEntry) items[0].data).getUin();
            notifyFriendSelected(uin);
        }

    }

    /**
     * 记录选定的好友并切换界面
     * 
     * @param uin
     */
    private static void notifyFriendSelected(String uin) {
        ProtocolPacket packet = ActivityLauncher.getPacket(5002);
        // Without packet 5002 the uin is dropped and no screen is launched.
        if (packet != null) {
            packet.putParam("uin", uin);
            ActivityLauncher.launch(1207, null);
        }
    }

    private static void noOp() {
    }

    @Override
    public final void onItemClick(Object param, ViewHolder paramViewHolder) {

    }

    @Override
    public final void clearViewHolder(ViewHolder paramViewHolder) {
        ((FriendItemHolder) paramViewHolder).clear();
    }

    @Override
    public final void bindItem(ViewHolder viewHolder, Object item) {
        CacheEntry entry = (CacheEntry) item;
        bindFriendItem(viewHolder, entry);
    }
    
    private static void bindFriendItem(ViewHolder holder, CacheEntry entry) {
        ((FriendItemHolder) holder).bind(entry);
    }

    @Override
    public final View createItemView(LayoutInflater layoutInflater) {
        // The row must be an NdPayFriendListItem; createViewHolder casts it back to wrap it in a
        // FriendItemHolder, and clearViewHolder and bindItem rely on getting that holder type.
        return (NdPayFriendListItem) layoutInflater.inflate(LayoutRes.nd_pay_friend_item, null);
    }

    @Override
    public final ViewHolder createViewHolder(View paramView) {
        return new FriendItemHolder((NdPayFriendListItem) paramView, new FriendItemRenderer());
    }

    @Override
    public final View createBlankView(LayoutInflater layoutInflater) {
        return (NdListBlankView) layoutInflater.inflate(LayoutRes.nd_list_blank, null);
    }

    public final void onRefresh() {

    }

    @Override
    public final void initBlankBackground(View view) {
        ((NdListBlankView) view).setBlankColor(0);

    }

    @Override
    public final void loadPage(int cid) {
        // The cid argument is not read. getFriendList must return a list, since size() is called
        // on it without a check.
        ImageLoader.getInstance();
        List friendList = ImageLoader.getFriendList();
        NdPageList resultList = new NdPageList();
        NdPagination pager = new NdPagination();
        // Page 1 with a page size equal to the list size puts every friend on one page; for
        // example, 7 friends give page size 7 and total count 7.
        pager.setPage(1);
        pager.setPageSize(friendList.size());
        resultList.setPagination(pager);
        resultList.setTotalCount(friendList.size());
        resultList.setList(friendList);
        adapter.deliver(null, 0, resultList);
    }

    @Override
    public final View createFooterView(LayoutInflater layoutInflater) {
        return (NdListViewFooter) layoutInflater.inflate(LayoutRes.nd_list_footer, null);
    }

    @Override
    public final void setFooterLoading(View view, boolean hasMore) {
        ((NdListViewFooter) view).setLoading(hasMore);
    }

    @Override
    public final void initBlankText(View view) {
        ((NdListBlankView) view).setMessage(StringRes.nd_friend_list_empty);
        // The right button is hidden together with the empty message, and refreshTitle applies the
        // change to the title bar.
        showRightButton = false;
        refreshTitle();
    }

}
