/*
 * Shows a paged list of dynamic entries for one user, whose uin, name and check value reach it
 * through packet 3015. On its first show, onShow copies those values into fields, removes the
 * packet, and initializes the ListLoader with listView, this screen and pager. It loads only when
 * a uin is present. The loader calls loadPage, which asks ImageLoader for that uin's entries one
 * page at a time. preparePageList then copies the three field values onto each entry of a page.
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

public class FriendSearchContent extends NdFrameInnerContent
        implements ListCallback {

    /**
     * These private keys link openSearch with the packet reads in onShow and restoreParams.
     */
    private static final String UIN_KEY = "Uin";
    private static final String NAME_KEY = "Name";
    private static final String CHECK_KEY = "check";

    /**
     * The three values travel in packet 3015 under UIN_KEY, NAME_KEY and CHECK_KEY, and
     * onShow reads them back under the same keys. View 121 is the one opened.
     */
    public static void openSearch(String Uin, String Name, String check) {
        ProtocolPacket packet = new ProtocolPacket(3015);
        packet.putParam(UIN_KEY, Uin);
        packet.putParam(NAME_KEY, Name);
        packet.putParam(CHECK_KEY, check);
        ActivityLauncher.launch(121, packet);
        
        
    }

    public FriendSearchContent(Context context) {
        super(context);
    }

    ListView listView;

    @Override
    protected final View createContentView(LayoutInflater inflater) {
        // listView is kept because onShow passes it to loader.init.
        listView = (ListView) inflater.inflate(R.layout.nd_pull_list, null, false);
        return listView;
    }

    @Override
    protected final void initFrame() {
        Context context = super.getContext();

       
        showTitleBar = true;
        showBackButton = true;
        // The title is the fixed news string; the name from the packet is not used in it.
        titleText = context.getString(R.string.nd_title_news);
        showRightButton = false;
        rightButtonText = null;
        rightButtonListener = null;

        // The top bar's close button shows; the bottom bar does not.
        showHomeButton = true;
        showBottomBar = false;

    }

    @Override
    protected final void initViews(View view) {
    }

    @Override
    protected final void onShow(boolean firstTime, int position) {
        // Packet reading and loader setup run only on the first show; later shows leave the list
        // as it is.
        if (firstTime) {
            ProtocolPacket pp = ActivityLauncher.getPacket(3015);
            if (null != pp) {
                uin = (String) pp.getParam(UIN_KEY);
                name = (String) pp.getParam(NAME_KEY);
                check = (String) pp.getParam(CHECK_KEY);
            }
            // The packet is removed even when getPacket found none.
            ActivityLauncher.removePacket(3015);

            loader.init(super.getContext(), listView, this, pager);
            // Without a uin, the loader is initialized but nothing is requested.
            if (null != uin) {
                loader.load();
            }
        }
    }
    
    /**
     * uin, name and check are written only from packet 3015, and each may be null if the packet
     * lacked that key.
     */
    String uin;
    String name;
    String check;
	
    /**
     * Does the same read and remove of packet 3015 as the first show in onShow, but leaves
     * the list alone.
     */
    private void restoreParams() {
        ProtocolPacket pp = ActivityLauncher.getPacket(3015);
        if (null != pp) {
        	uin = (String) pp.getParam(UIN_KEY);
        	name = (String) pp.getParam(NAME_KEY);
        	check = (String) pp.getParam(CHECK_KEY);
        }
        ActivityLauncher.removePacket(3015);
	}


	/**
	 * This static overload forwards to the ImageLoader singleton, adding the uin the instance
	 * loadPage below supplies.
	 */
	private static void loadPage(String Uin, NdPagination np, Context context, NdCallbackListener listener) {
    	ImageLoader.getInstance().getUserDynamicList(Uin, np,  context, listener);
    }

    @Override
    public final void loadPage(int index) {
        // A new callback is made for each page and passed to addCallback before the request.
        final PageListCallback3 callback = new PageListCallback3(this);
        addCallback(callback);
        
        NdPagination pageInfo = new NdPagination();
        // Zero-based loader index to one-based page: index 1 asks for page 2.
        pageInfo.setPage(index+1);
        pageInfo.setPageSize(pager.getPageSize());
        
        loadPage(uin, 
        		pageInfo,
                super.getContext(), 
                callback);
    }
    

    @Override
    public final void onItemClick(Object item, ViewHolder holder) {
        // Each item must be an ActivityInfo, or the cast throws.
        ActivityHelper.dispatchInfo((ActivityInfo) item);
    }

    protected ListLoader loader = new ListLoader();
    /**
     * pager is shared with the loader and read here for the page size.
     */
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
    
    // Copies the restored user parameters onto every entry of the page.
    void preparePageList(NdPageList<DynamicInfo> pageData) {
        // A null page or list is left as is; otherwise each entry's existing check, nickname and
        // uin are overwritten.
        if (null != pageData) {
            List<DynamicInfo> infoList = pageData.getList();
            if (null != infoList) {
                int size = infoList.size();
                for (int i = 0; i < size; i++) {
                	DynamicInfo info = infoList.get(i);
                	// The same three field values go onto every entry, so a page of 3 entries ends
                	// with 3 identical uins, including null if the packet had none.
                	info.setCheck(check);
                	info.setNickName(name);
                	info.setFriendUin(uin);
                }
            }
        }
    }



}
