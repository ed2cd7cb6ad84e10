/*
 * Backs a list of stored account names. reload pulls up to ten names from AccountStore and wraps
 * each in a BindItemInfo, checked when it equals the current login name. getView binds each item,
 * with the edit-mode flag, to a BindItemViewHolder kept in the row's tag. removeItem deletes the
 * account from the store and drops the first matching row. Every change ends in
 * notifyDataSetChanged so the ListView redraws.
 */
package com.nd.commplatform.request;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;
import java.util.Vector;

class HistoryAdapter extends BaseAdapter {

    private static final int MAX_HISTORY = 10;
    private Vector items;
    private boolean editMode;
    final HistoryPage host;

    public HistoryAdapter(HistoryPage historypage) {
        // Capacity is MAX_HISTORY + 1, that is 11.
        items = new Vector(MAX_HISTORY + 1);
        host = historypage;
    }
    
    private BindItemInfo getItemAt(int i) {
        return (BindItemInfo) items.get(i);
    }

    private void selectItem(BindItemInfo binditeminfo) {
        clearSelection();
        binditeminfo.setChecked(true);
        notifyDataSetChanged();
    }

    /**
     * Only unsets the flags; callers call notifyDataSetChanged afterwards.
     */
    final void clearSelection() {
        Vector vector = items;
        int i = 0;
        int j = vector.size();
        while (i < j) {
            ((BindItemInfo) items.elementAt(i)).setChecked(false);
            i++;
        }
    }

    public final void removeItem(String s) {
        // The store entry is removed first, even if no row matches s; then only the first row with
        // that name is removed.
        AccountStore.removeAccount(host.getContext(), s, true);
        int i = 0;
        do {
            if (i >= items.size())
                break;
            if (((BindItemInfo) items.elementAt(i)).getName().equals(s)) {
                items.remove(i);
                break;
            }
            i++;
        } while (true);
        notifyDataSetChanged();
    }

    public final void reload(boolean flag) {
        items.clear();
        String s = ImageLoader.getInstance().getLoginName();
        // A null login name becomes empty, so the equals check below never gets null and marks no
        // non-empty name as checked.
        if (TextUtils.isEmpty(s))
            s = "";
        // At most MAX_HISTORY (10) names are asked for; the result is cast to List<String> without
        // a check.
        List<String> names = (List<String>) AccountStore.getAccounts(host.getContext(), s, true, MAX_HISTORY);
        for (String s1 : names) {
            items.add(new BindItemInfo(host, s1, s1.equals(s)));
        }

        notifyDataSetChanged();
    }

    public final boolean isEditMode() {
        return editMode;
    }

    public final void setEditMode(boolean flag) {
        editMode = flag;
        clearSelection();
        notifyDataSetChanged();
    }

	public int getCount() {
		return items.size();
	}

	public Object getItem(int i) {
        return getItemAt(i);
	}

	/**
	 * The id is just the position.
	 */
	public long getItemId(int i) {
		return i;
	}

	public View getView(int i, View view1, ViewGroup viewgroup) {
		View view2;
		// A recycled row is reused. A row without a tag gets a new holder once, and later binds
		// reuse that holder.
		if (view1 == null)
			view2 = View.inflate(host.getContext(), LayoutRes.historyItem, null);
		else
			view2 = view1;
		if (view2.getTag() == null)
			view2.setTag(new BindItemViewHolder(host, view2));
		((BindItemViewHolder) view2.getTag()).bindItem(getItemAt(i), editMode);
		return view2;
	}
}
