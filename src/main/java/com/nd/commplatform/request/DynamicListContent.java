/*
 * Shows a paged list of dynamic entries inside the framed page: initFrame sets the title bar,
 * createContentView inflates the list, and the first onShow hands listView, this screen as
 * ListCallback, and pager to the ListLoader before starting the load. The loader then calls
 * loadPage with a page index, which builds an NdPagination and sends the request through the
 * ImageLoader singleton with a per-page callback. The remaining ListCallback methods supply item
 * views, holders, the blank view and the footer that the loader uses. preparePageList is a static
 * helper that fills page entries from cached user data.
 */
package com.nd.commplatform.request;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.DynamicInfo;
import com.nd.commplatform.entry.NdPageList;
import com.nd.commplatform.entry.NdPagination;
import com.nd.commplatform.widget.NdFrameInnerContent;
import com.nd.commplatform.widget.NdListBlankView;
import com.nd.commplatform.widget.NdListViewFooter;
import com.nd.commplatform.widget.NdUserFangleItem;

import java.util.List;

public class DynamicListContent extends NdFrameInnerContent
        implements ListCallback {

    /**
     * Launches with a null packet, so onShow has no parameters to read back.
     */
    public static void openPage() {
        ActivityLauncher.launch(120, null);
    }

    public DynamicListContent(Context context) {
        super(context);
    }

    ListView listView;

    @Override
    protected final View createContentView(LayoutInflater inflater) {
        // listView is kept in a field because onShow passes it to loader.init, so this must run
        // before the first onShow.
        listView = (ListView) inflater.inflate(R.layout.nd_pull_list, null, false);
        return listView;
    }

    @Override
    protected final void initFrame() {
        Context context = super.getContext();

        showTitleBar = true;
        showBackButton = true;
        titleText = context.getString(R.string.nd_title_news);
        showRightButton = false;
        rightButtonText = null;
        rightButtonListener = null;

        // These two flags are read by the base frame; this screen starts its own load only on the
        // first show.
        cacheView = true;
        reloadOnResume = false;
    }

    @Override
    protected final void initViews(View contentView) {
    }

    @Override
    protected final void onShow(boolean firstTime, int position) {
        // Later shows reuse the list already filled by the loader and start no new request.
        if (firstTime) {
            loader.init(super.getContext(), listView, this, pager);
            loader.load();
        }
    }

    /**
     * This static overload only forwards to the ImageLoader singleton; the instance loadPage(int)
     * below calls it.
     */
    private static void loadPage(NdPagination np, Context context, NdCallbackListener listener) {
    	ImageLoader.getInstance().getDynamicList(np, context, listener);
    }

    @Override
    public final void loadPage(int index) {
        // A new callback is made for each page and passed to addCallback before the request
        // starts.
        final ListPageCallback callback = new ListPageCallback(this);
        addCallback(callback);
        
        NdPagination pageInfo = new NdPagination();
        // The loader's index is zero-based and the request's page is one-based: index 0 asks for
        // page 1, and with a page size of 20, index 2 asks for page 3, items 41 to 60.
        pageInfo.setPage(index+1);
        pageInfo.setPageSize(pager.getPageSize());
        
        loadPage(pageInfo, 
                super.getContext(), 
                callback);
    }
    

    @Override
    public final void onItemClick(Object item, ViewHolder holder) {
        // Each list item must be an ActivityInfo, or this cast throws ClassCastException.
        ActivityHelper.dispatchInfo((ActivityInfo) item);
    }

    /**
     * pager is shared: loader.init receives it, and loadPage reads its page size for every
     * request.
     */
    protected ListLoader loader = new ListLoader();
    private PageState pager = new PageState();

    @Override
    public final ViewHolder createViewHolder(View view) {
        // The cast holds for views made by createItemView, which inflates an NdUserFangleItem.
        return new FangleExtItemPresenter((NdUserFangleItem) view,
                ActivityHelper.createFactory());
    }

    @Override
    public final void bindItem(ViewHolder holder, Object item) {
        ActivityInfo actInfo = (ActivityInfo) item;
        bindInfo(holder, actInfo);
    }

    @Override
    public final void clearViewHolder(ViewHolder holder) {
        // Only holders made by createViewHolder can be passed here, since the cast expects
        // FangleExtItemPresenter.
        FangleExtItemPresenter presenter = (FangleExtItemPresenter) holder;
        presenter.clear();
    }

    @Override
    public final View createItemView(LayoutInflater inflater) {
        return (NdUserFangleItem) inflater.inflate(
                R.layout.nd_user_fangle_ext_item, null);
    }

    @Override
    public final void initBlankBackground(View view) {
        NdListBlankView blankView = (NdListBlankView) view;
        blankView.setBlankColor(R.color.nd_bgcolor_listblank);
    }

    @Override
    public final View createBlankView(LayoutInflater inflater) {
        return (NdListBlankView) inflater.inflate(R.layout.nd_list_blank, null);
    }

    @Override
    public final void initBlankText(View view) {
        ((NdListBlankView) view).setMessage(R.string.nd_list_blank_dynamic);
    }

    @Override
    public final View createFooterView(LayoutInflater inflater) {
        return (NdListViewFooter) inflater.inflate(R.layout.nd_list_footer, null);
    }

    @Override
    public final void setFooterLoading(View footerView, boolean loading) {
        ((NdListViewFooter) footerView).setLoading(loading);
    }

    private static void bindInfo(ViewHolder holder, ActivityInfo info) {
		((FangleExtItemPresenter) holder).bind(info);
	}

    private static void openItem(ActivityInfo item) {
    	ActivityHelper.dispatchInfo(item);

    }
    
    // Fills check value and name of each entry from the cached user data.
    static void preparePageList(NdPageList<DynamicInfo> pageData) {
        // A null page or null list leaves everything unchanged, and entries with no cached user
        // keep their own values.
        if (null != pageData) {
            List<DynamicInfo> infoList = pageData.getList();
            if (null != infoList) {
                int size = infoList.size();
                ImageLoader loader = ImageLoader.getInstance();
                for (int i = 0; i < size; i++) {
                	DynamicInfo info = infoList.get(i);
                    CacheEntry entry = loader.getCachedUser(info.getFriendUin());
                    if (null != entry) {
                        info.setCheck(entry.getCheck());
                        String uname = entry.getDisplayName();
                        // A blank name such as "  " trims to "" and is skipped, so the nickname
                        // stays while the check value is still copied.
                        if (uname != null && !uname.trim().equals("")) {
                            info.setNickName(uname);
                        }
                    }
                }
            }
        }
    }



}
