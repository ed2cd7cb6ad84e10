package com.nd.commplatform.internal.request;

import android.content.Context;
import android.widget.ListView;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdPageList;
import com.nd.commplatform.entry.NdRankPageList;
import com.nd.commplatform.request.ListLoader;
import com.nd.commplatform.request.PageState;
import com.nd.commplatform.widget.NdFrameInnerContent;

import java.util.List;

/**
 * The rank list of the leaderboards page (IconViewHolder, 107): the list, the loader that fills it
 * page by page, its paging, and the relay a page of ranks comes back through.
 */
public abstract class RankListContent extends NdFrameInnerContent {
    public final ListLoader adapter = new ListLoader();
    protected ListView listView;
    protected final PageState pager = new PageState();

    protected RankListContent(Context context) {
        super(context);
    }

    /** A page of ranks carries its rows as its data; the list reads them as its list. */
    static NdPageList convertPage(RankListContent content, NdRankPageList page) {
        if (page != null) {
            page.setList((List) page.getData());
        }
        return page;
    }

    /** The relay that hands a page of ranks to the list. */
    protected final NdCallbackListener createRankPageListener() {
        return new RankPageListener(this);
    }
}
