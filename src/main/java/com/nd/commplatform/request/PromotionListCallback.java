/*
 * Fills the promotion list when its data arrives. On code 0 it replaces the owner's items with one
 * PromotionItem per NdAppPromotion in the result and refreshes the list view. It shows the empty
 * message when the result has no entries, and any other code shows the retry state.
 */
package com.nd.commplatform.request;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdAppPromotion;

import java.util.List;

final class PromotionListCallback extends NdCallbackListener {
    final PromotionListView owner;

    PromotionListCallback(PromotionListView owner) {
        super();
        this.owner = owner;
    }

    /**
     * Same steps as onResult, with the result already typed as a List.
     */
    private void handleResult(int code, List list) {
        if(code == 0) {
            this.owner.items.clear();
            int i;
            for(i = 0; i < list.size(); ++i) {
                PromotionItem item = new PromotionItem(((NdAppPromotion)list.get(i)));
                this.owner.items.add(item);
            }

            if(this.owner.listView.getAdapter() == null) {
                this.owner.listView.setAdapter(this.owner.adapter);
            }
            else {
                this.owner.adapter.notifyDataSetChanged();
            }

            if(list.size() == 0) {
                this.owner.showEmptyMessage();
            }
        }
        else {
            this.owner.showRetry();
        }
    }

    @Override
    public final void onResult(int code, Object result) {
        List list = (List)result;
        if(code == 0) {
            // Cleared first, so a reload replaces the old entries instead of appending to them.
            this.owner.items.clear();
            int i;
            for(i = 0; i < list.size(); ++i) {
                PromotionItem item = new PromotionItem(((NdAppPromotion)list.get(i)));
                this.owner.items.add(item);
            }

            // The adapter is attached only while the list view has none; later results reach the
            // same adapter through notifyDataSetChanged.
            if(this.owner.listView.getAdapter() == null) {
                this.owner.listView.setAdapter(this.owner.adapter);
            }
            else {
                this.owner.adapter.notifyDataSetChanged();
            }

            // This check comes after the adapter update, so an empty result still clears any rows
            // shown before it.
            if(list.size() == 0) {
                this.owner.showEmptyMessage();
            }
        }
        else {
            this.owner.showRetry();
        }
    }
}
