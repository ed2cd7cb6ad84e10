/*
 * Searches users by id or by name and shows the results as a paged list. saveSearchType puts a
 * TYPE_ID or TYPE_NAME request into packet 3001 and launches view 3003. On the first show, onShow
 * reads that type, falling back to TYPE_NAME, and remaps it to the request code 1 or 2. It then
 * sets the matching title and initializes the ListLoader without starting a load. Each later
 * loadPage reads the current text of searchInput and sends it with that code through
 * ImageLoader.searchUsers. fillPinyin rewrites nicknames of a result page through
 * ContextUtil.getDisplayName.
 */
package com.nd.commplatform.request;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.nd.commplatform.entry.NdPageList;
import com.nd.commplatform.entry.NdPagination;
import com.nd.commplatform.entry.NdStrangerUserInfo;
import com.nd.commplatform.widget.NdFrameInnerContent;
import com.nd.commplatform.widget.NdListBlankView;
import com.nd.commplatform.widget.NdListViewFooter;
import com.nd.commplatform.widget.NdUserListItem;

import java.util.List;

public class NormalSearchFriendContent extends NdFrameInnerContent
        implements ListCallback {
    
    /**
     * Caller-side values; searchType holds the remapped request code 1 or 2 instead.
     */
    public static final int TYPE_ID = 0; 
    public static final int TYPE_NAME = 1; 
    

    /**
     * Key for the Integer type inside packet 3001.
     */
    public static final String SEARCH_TYPE_KEY = "NormalSearchType"; 
    
    // 1 when TYPE_ID was requested, otherwise 2
    private int searchType;

	/**
	 * Only TYPE_ID (0) and TYPE_NAME (1) open view 3003. Any other value does nothing. The type
	 * travels in packet 3001, which onShow reads.
	 */
	public static void saveSearchType(int type) {
    	if (type == TYPE_ID || type == TYPE_NAME) {
    		ProtocolPacket packet = new ProtocolPacket(3001);
    		packet.putParam(SEARCH_TYPE_KEY, type);
    		ActivityLauncher.launch(3003, packet);
    	}
    }

    public NormalSearchFriendContent(Context context) {
        super(context);
    }

    
    private ListView listView;

    @Override
    protected final View createContentView(LayoutInflater inflater) {
        // The inflated layout holds both the input and the list; initViews finds each by id.
        return inflater.inflate(R.layout.nd_normal_search_list, null, false);
    }

    @Override
    protected final void initFrame() {
        Context context = super.getContext();

       
        showTitleBar = true;
        showBackButton = true;
        showRightButton = true;
        // The right button is labelled search and gets a SearchClickListener holding this screen.
        rightButtonText = context.getString(R.string.nd_label_search);
        rightButtonListener = new SearchClickListener(this);

        cacheView = true;
        reloadOnResume = false;

    }

    @Override
    protected final void initViews(View view) {
    	// onShow and loadPage dereference searchInput and listView, so both must be set
    	// before either method runs.
    	searchInput = (EditText)view.findViewById(R.id.nd_input_search);
    	
    	// keyword is captured once from the input here; loadPage reads the input text directly on
    	// each call.
    	keyword = searchInput.getText().toString();
    	listView = (ListView)view.findViewById(R.id.nd_search_list);
    	
    	view.setBackgroundResource(R.color.nd_bgcolor_second);
    }

    @Override
    protected final void onShow(boolean firstTime, int position) {
        if (firstTime) {
        	ProtocolPacket pp = ActivityLauncher.getPacket(3001);
        	if (null != pp) {
        		Integer type = (Integer) pp.getParam(SEARCH_TYPE_KEY);
        		// A missing or null type falls back to TYPE_NAME. The packet is removed only when
        		// one was found.
        		searchType = null != type ? type : TYPE_NAME;
        		ActivityLauncher.removePacket(3001);
        	} else {
        		searchType = TYPE_NAME;
        	}

        	// Remap: TYPE_ID 0 becomes 1, TYPE_NAME 1 becomes 2, and any other value also becomes
        	// 2.
        	if (TYPE_ID == searchType) {
        		searchType = 1;
        	} else {
        		searchType = 2;
        	}
        	
        	if (2 == searchType) {
        		titleText = super.getContext().getString(R.string.nd_search_by_name);
        	} else if (1 == searchType) {
        		titleText = super.getContext().getString(R.string.nd_search_by_id);
        	}
        	refreshTitle();
        	// The loader gets listView, this screen and pager, but no load is started here.
        	loader.init(super.getContext(), listView, this, pager);
        
        }
        // Runs on every show, not only the first: focus leaves the input and the soft keyboard is
        // hidden.
        searchInput.clearFocus();
        ActivityLauncher.hideSoftInput();
        
    }

    
    @Override
    public final void loadPage(int index) {
    	ImageLoader.getInstance();
        {{
	        final FriendListCallback2 callback = new FriendListCallback2(this);
	        addCallback(callback);
	        
	        NdPagination pageInfo = new NdPagination();
	        // Zero-based loader index to one-based page: index 0 asks for page 1.
	        pageInfo.setPage(index+1);
	        pageInfo.setPageSize(pager.getPageSize());
	        
	        // The query is the input text at the moment of this call, with the remapped code 1 or
	        // 2.
	        ImageLoader.searchUsers(
	        		searchInput.getText().toString(),
	        		searchType,
	        		pageInfo, 
	                super.getContext(), 
	                callback);
        }}
    }
    
    EditText searchInput;
    String keyword = "";

    @Override
    public final void onItemClick(Object item, ViewHolder holder) {
    	// Items must be NdStrangerUserInfo with non-null base info, or this throws.
    	FriendActions.openUserProfile(((NdStrangerUserInfo)item).getBaseInfo().getUserId());
    }
    
    ListLoader loader = new ListLoader();
    private PageState pager = new PageState();
    
    @Override
    public final ViewHolder createViewHolder(View view) {
        // The cast holds for views made by createItemView; each holder gets a FriendInfoItem tied
        // to this screen.
        return new UserListItemHolder((NdUserListItem)view,
                new FriendInfoItem(this));
    }

    @Override
    public final void bindItem(ViewHolder holder, Object item) {
        NdStrangerUserInfo userInfo = (NdStrangerUserInfo)item;
        bindUser(holder, userInfo);
    }

    @Override
    public final void clearViewHolder(ViewHolder holder) {
        UserListItemHolder userHolder = (UserListItemHolder)holder;
        userHolder.clear();
    }
    
    @Override
    public final View createItemView(LayoutInflater inflater) {
        NdUserListItem rv = (NdUserListItem)inflater.inflate(R.layout.nd_userlist_item, null);
        rv.setBackgroundResource(R.drawable.nd_userlist_item_bg);
        return rv;
    }
    @Override
    public final void initBlankBackground(View view) {
        NdListBlankView blankView = (NdListBlankView)view;
        // The blank view gets color 0 here, not the list-blank color resource the other list
        // screens use.
        blankView.setBlankColor(0);
    }
    @Override
    public final View createBlankView(LayoutInflater inflater) {
        return (NdListBlankView) inflater.inflate(R.layout.nd_list_blank, null);
    }
    @Override
    public final void initBlankText(View view) {
        ((NdListBlankView)view).setMessage(R.string.nd_search_null);
    }
    @Override
    public final View createFooterView(LayoutInflater inflater) {
        return (NdListViewFooter) inflater.inflate(
                R.layout.nd_list_footer, null);
    }
    @Override
    public final void setFooterLoading(View footerView, boolean loading) {
        ((NdListViewFooter)footerView).setLoading(loading);
    }

    private static void bindUser(ViewHolder holder, NdStrangerUserInfo user) {
    	((UserListItemHolder)holder).bind(user);
    }
    private static void openUser(NdStrangerUserInfo user) {
    	FriendActions.openUserProfile(user.getBaseInfo().getUserId());
    }
    static NdPageList<NdStrangerUserInfo> fillPinyin(NdPageList<NdStrangerUserInfo> pageData) {
        // Works in place and returns the same object; a null page is returned as null.
        if (null != pageData) {
            List<NdStrangerUserInfo> userList = pageData.getList();
            if (null != userList) {
                int size = userList.size();
                for (int i = 0; i < size; i++) {
                	NdStrangerUserInfo info = userList.get(i);
                	// Each nickname is replaced by ContextUtil.getDisplayName, given the user id
                	// and the current nickname.
                	info.getBaseInfo().setNickname(ContextUtil.getDisplayName(info.getBaseInfo().getUserId(), info.getBaseInfo().getNickname()));
                }
            }
        }
        return pageData;
    }
    private static final String TAG = "NdNormalSearchFriendView";

	/**
	 * Does the same packet read, fallback and remap as the first show in onShow, without
	 * setting up the loader.
	 */
	private void restoreSearchType() {
		ProtocolPacket pp = ActivityLauncher.getPacket(3001);
		// Starts at TYPE_NAME, so a missing packet or key gives search by name, code 2.
		int tmpSearchType = TYPE_NAME;
		if (null != pp) {
			Integer type = (Integer) pp.getParam(SEARCH_TYPE_KEY);
			tmpSearchType = null != type ? type : TYPE_NAME;
			ActivityLauncher.removePacket(3001);
		}
		if (TYPE_ID == tmpSearchType) {
			searchType = 1;
		} else {
			searchType = 2;
		}
		if (2 == searchType) {
			titleText = super.getContext().getString(R.string.nd_search_by_name);
		} else if (1 == searchType) {
			titleText = super.getContext().getString(R.string.nd_search_by_id);
		}
		refreshTitle();
	}


}
