/*
 * Shows a paged list of apps for one user, whose uin and name reach it through packet 3005.
 * openAppList stores both values under UIN_KEY and NAME_KEY and launches view 111. When onShow's
 * flag is true, it reads the packet and removes it, builds the title from the name, and
 * initializes the ListLoader with listView, this screen and pager. It starts a load only when a
 * uin is present. The loader then calls loadPage, which sends uin and a one-based page through
 * ImageLoader, and a tap on an item opens that app by its id.
 */
package com.nd.commplatform.request;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.nd.commplatform.entry.NdFriendAppInfo;
import com.nd.commplatform.entry.NdPagination;
import com.nd.commplatform.widget.NdAppListItem;
import com.nd.commplatform.widget.NdFrameInnerContent;
import com.nd.commplatform.widget.NdListBlankView;
import com.nd.commplatform.widget.NdListViewFooter;

public class FriendAppListContent extends NdFrameInnerContent
        implements ListCallback {
    
	/**
	 * These keys are shared by openAppList, onShow and restoreParams, so any change must be made
	 * in all three.
	 */
	public static final String UIN_KEY = "Uin";
	public static final String NAME_KEY = "Name";

	
	
	public FriendAppListContent(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FriendAppListContent(Context context) {
		super(context);
		
	}

	public static void openAppList(String uin, String username) {
		ProtocolPacket packet = new ProtocolPacket(3005);
		packet.putParam(UIN_KEY, uin);
		packet.putParam(NAME_KEY, username);
        ActivityLauncher.launch(111, packet);
	}
	
    /**
     * uin and name are set only from packet 3005; loadPage sends uin with every page request.
     */
    private String uin;
    private String name;

    
    private ListView listView;
    @Override
    protected final View createContentView(LayoutInflater inflater) {
        // listView is kept because onShow passes it to loader.init.
        listView = (ListView) inflater.inflate(R.layout.nd_list, null);
        return listView;
    }
    @Override
    protected final void initFrame() {
        Context context = super.getContext();
        
        showTitleBar = true;
        showBackButton = true;
        titleText = context.getString(R.string.nd_title_friend_app);
        showRightButton = false;
        rightButtonText = null;
        rightButtonListener = null;
        
        cacheView = true;
        reloadOnResume = false;
        
    }

    @Override
    protected final void initViews(View view) {

    }
    
    private void restoreParams() {
		// Same read as the first branch of onShow but without touching the loader; when no packet
		// is found, uin and name keep their earlier values.
		ProtocolPacket pp = ActivityLauncher.getPacket(3005);
        if (null != pp) {
            uin = (String) pp.getParam(UIN_KEY);
            name = (String) pp.getParam(NAME_KEY);
        }
        // The packet is removed whether or not one was found.
        ActivityLauncher.removePacket(3005);
        if (name != null) {
            titleText = super.getContext().getString(R.string.nd_title_friend_app2);
            // The name is put into the format specifier of the nd_title_friend_app2 string;
            // without a name, the plain title is used.
            titleText = String.format(titleText, new Object[] { name });
        } else {
        	titleText = super.getContext().getString(R.string.nd_title_friend_app);
        }
        
        // titleText changes after initFrame, so refreshTitle is called once the new text is set.
        refreshTitle();
    }
    
    @Override
    protected final void onShow(boolean resume, int position) {
    	// All of the work, including loader setup, happens only when this flag is true.
    	if (resume) {
    		ProtocolPacket pp = ActivityLauncher.getPacket(3005);
            if (null != pp) {
                uin = (String) pp.getParam(UIN_KEY);
                name = (String) pp.getParam(NAME_KEY);
            }
            ActivityLauncher.removePacket(3005);
            if (name != null) {
                titleText = super.getContext().getString(R.string.nd_title_friend_app2);
                titleText = String.format(titleText, new Object[] { name });
            } else {
            	titleText = super.getContext().getString(R.string.nd_title_friend_app);
            }
            
            refreshTitle();
            loader.init(super.getContext(), listView, this, pager);
            // With no uin the loader is initialized but no request is sent.
            if (null != uin) {
                loader.load();
            }
    	}
    }

	@Override
	public final void loadPage(int index) {
		ImageLoader.getInstance();
		{
			// A new callback is made for each page and passed to addCallback before the request.
			final DetailPageCallback callback = new DetailPageCallback(this);
			addCallback(callback);

			NdPagination pageInfo = new NdPagination();
			// Zero-based loader index to one-based page: index 0 asks for page 1.
			pageInfo.setPage(index + 1);
			pageInfo.setPageSize(pager.getPageSize());

			ImageLoader.getFriendAppList(uin, pageInfo, super.getContext(), callback);
		}
	}
	
	ListLoader loader = new ListLoader();
	/**
	 * pager is given to loader.init in onShow and supplies the page size here.
	 */
	private PageState pager = new PageState();
	
    @Override
    public final ViewHolder createViewHolder(View view) {
        // The cast holds for views made by createItemView, which inflates an NdAppListItem.
        return new AppItemHolder((NdAppListItem)view);
    }

    @Override
    public final void bindItem(ViewHolder holder, Object item) {
    	NdFriendAppInfo app = (NdFriendAppInfo)item;
    	bindAppInfo(holder, app);
    }

    @Override
    public final void clearViewHolder(ViewHolder holder) {
    	AppItemHolder itemHolder = (AppItemHolder)holder;
    	itemHolder.clear();
    }

    @Override
    public final View createItemView(LayoutInflater inflater) {
        return (NdAppListItem) inflater.inflate(R.layout.nd_app_list_item, null);
    }
    @Override
    public final void initBlankBackground(View view) {
        NdListBlankView blankView = (NdListBlankView)view;
        blankView.setBlankColor(R.color.nd_bgcolor_listblank);
    }
    @Override
    public final View createBlankView(LayoutInflater inflater) {
        return (NdListBlankView) inflater.inflate(R.layout.nd_list_blank, null);
    }
    @Override
    public final void initBlankText(View view) {
        ((NdListBlankView)view).setMessage(R.string.nd_app_list_blank);
    }
    @Override
    public final View createFooterView(LayoutInflater inflater) {
        return (NdListViewFooter) inflater.inflate(R.layout.nd_list_footer, null);
    }
    @Override
    public final void setFooterLoading(View footerView, boolean loading) {
        ((NdListViewFooter)footerView).setLoading(loading);
    }

    @Override
    public final void onItemClick(Object item, ViewHolder holder) {
        // Items must be NdFriendAppInfo, since openApp casts to it and reads the app id.
        openApp((NdFriendAppInfo) item);
    }

    private static void bindAppInfo(ViewHolder holder, NdFriendAppInfo appInfo) {
		((AppItemHolder)holder).bind(appInfo);
	}

	private static void openApp(NdFriendAppInfo appInfo) {
		// getApp() must return non-null, or this throws NullPointerException.
		AppActions.open(appInfo.getApp().getAppId());
	}

	


  
}
