/*
 * Feeds a page of ranked users into the rank list. The page is converted for the adapter and
 * delivered, then bound to the adapter's paging state. When the adapter reports no more data and
 * the request failed, the blank view inside the list's empty view shows the no-rank-data text. On
 * success a non-null page token from the page is stored on the pager.
 */
package com.nd.commplatform.internal.request;

import android.view.View;
import android.view.ViewGroup;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdRankPageList;
import com.nd.commplatform.widget.NdListBlankView;

/**
 * Callback listener for ranked user page results.
 * Converts rank pages into adapter data and sets the empty-list text on failure.
 */
final class RankPageListener extends NdCallbackListener {
    /** The rank list content hosting the adapter */
    final RankListContent content;

    RankPageListener(RankListContent content) {
        this.content = content;
    }

    private void deliverRanks(int result, NdRankPageList page) {
        content.adapter.notifyResult(this, result,
                RankListContent.convertPage(content, page));
        content.adapter.bindPage(result, page);
        if (!content.adapter.hasMore() && result != 0) {
            View emptyView = content.listView.getEmptyView();
            NdListBlankView blankView = (NdListBlankView)((ViewGroup) emptyView).getChildAt(0);
            blankView.setEmptyText(StringRes.NO_RANK_DATA);
        }
        if (page != null && result == 0) {
            String token = page.getPageToken();
            if (token != null) {
                content.pager.setPageToken(token);
            }
        }
    }

    @Override
    public final void onResult(int result, Object data) {
        NdRankPageList page = (NdRankPageList) data;
        // Delivery does not depend on the result code, so the adapter hears back on errors and
        // null pages too.
        content.adapter.notifyResult(this, result,
                RankListContent.convertPage(content, page));
        content.adapter.bindPage(result, page);
        if (!content.adapter.hasMore() && result != 0) {
            View emptyView = content.listView.getEmptyView();
            // Expects the empty view to be a ViewGroup whose first child is an NdListBlankView;
            // any other layout fails these casts.
            NdListBlankView blankView = (NdListBlankView)((ViewGroup) emptyView).getChildAt(0);
            blankView.setEmptyText(StringRes.NO_RANK_DATA);
        }
        if (page != null && result == 0) {
            String token = page.getPageToken();
            if (token != null) {
                content.pager.setPageToken(token);
            }
        }
    }
}
