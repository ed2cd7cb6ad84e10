/*
 * Wraps a user row under an optional section header. bind shows the header with its title or hides
 * it, then hands the entry to the inherited bindData with false as its flag.
 */
package com.nd.commplatform.request;

import android.view.View;

import com.nd.commplatform.widget.NdFriendSectionListItem;

public class FriendSectionPresenter extends UserListItemHolder {
    private NdFriendSectionListItem view;

    public FriendSectionPresenter(NdFriendSectionListItem v, BaseAchieveAdapter m) {
        super(v.listItem, m);
        view = v;
    }
    
    public final void bind(CacheEntry entry, boolean showSection, String sectionTitle) {
        
        if (showSection) {
            view.sectionHeader.titleView.setText(sectionTitle);
            view.sectionHeader.setVisibility(View.VISIBLE);
        } else {
            view.sectionHeader.setVisibility(View.GONE);
        }
    
        super.bindData(entry, false);
    }

    /**
     * Applies the same header rule as bind, without binding a row.
     */
    private void showTitle(boolean show, String sectionTitle) {
        if (show) {
            view.sectionHeader.titleView.setText(sectionTitle);
            view.sectionHeader.setVisibility(View.VISIBLE);
            
        } else {
            view.sectionHeader.setVisibility(View.GONE);
        }
    }
}
