/*
 * A RelativeLayout holding one full-size ListView, whose paging is driven by a ListLoader and a
 * PageState it owns. load binds the loader to the list with a caller-supplied ListCallback and
 * starts it; cancelLoad and clearList pass through to the loader. Subclasses register request
 * callbacks on parentContent, the hosting page set by setParentContent.
 */
package com.nd.commplatform.request;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.nd.commplatform.widget.NdFrameInnerContent;

public class MessageListBase extends RelativeLayout {

    /**
     * Inflates a fresh ListView and adds it filling the layout (-1 is MATCH_PARENT). Earlier
     * children stay in place.
     */
    private void rebuildList() {
        listView = (ListView) ((LayoutInflater) super.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(LayoutRes.listView, null);
        addView(listView, new ViewGroup.LayoutParams(-1, -1));
    }

    public MessageListBase(Context context) {
        super(context);
        listHelper = new ListLoader();
        pageState = new PageState();

        listView = (ListView) ((LayoutInflater) super.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(LayoutRes.listView, null);
        addView(listView, new ViewGroup.LayoutParams(-1, -1));
    }

    public final void cancelLoad() {
        if (listHelper != null) {
            listHelper.cancel();
        }
    }

    public final void load(ListCallback callback) {
        listHelper.init(getContext(), listView, callback, pageState);
        listHelper.load();
    }

    public final void setParentContent(NdFrameInnerContent innerContent) {
        parentContent = innerContent;
    }

    public final void clearList() {
        if (listHelper != null) {
            listHelper.clear();
        }
    }

    protected ListLoader listHelper;
    protected PageState pageState;
    private ListView listView;
    protected NdFrameInnerContent parentContent;
}
