/*
 * List adapter over the items list of its owner PromotionListView. It reads that list live, so the
 * count and rows follow whatever the list holds when the view asks. Each getView call binds the
 * row's PromotionItemHolder to the item at that position.
 */
package com.nd.commplatform.request;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

final class PromotionAdapter extends BaseAdapter {
    final PromotionListView owner;

    PromotionAdapter(PromotionListView owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final int getCount() {
        return this.owner.items.size();
    }

    @Override
    public final Object getItem(int position) {
        return this.owner.items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // The id is just the position, so it follows the slot and not the item.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // Only new rows are inflated from promotionItem and given a holder as their tag; recycled
        // rows keep their holder and are simply rebound.
        if(convertView == null) {
            convertView = View.inflate(this.owner.activity, LayoutRes.promotionItem, null);
            convertView.setTag(new PromotionItemHolder(this.owner, convertView));
        }

        ((PromotionItemHolder)convertView.getTag()).bind((PromotionItem)this.owner.items.get(position));
        return convertView;
    }
}
