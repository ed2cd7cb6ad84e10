package com.nd.commplatform.request;

import android.view.LayoutInflater;
import android.view.View;

/**
 * What a page tells ListLoader about its list: how to ask for a page, and the views and holders of
 * its rows, blank view and footer.
 */
public interface ListCallback {

	/** Asks for page index (from 0); the reply comes back through ListLoader.deliver. */
	void loadPage(int index);

	View createBlankView(LayoutInflater inflater);

	void initBlankBackground(View blankView);

	/** Sets the text the blank view shows once the list turned out empty. */
	void initBlankText(View blankView);

	View createFooterView(LayoutInflater inflater);

	void setFooterLoading(View footerView, boolean loading);

	View createItemView(LayoutInflater inflater);

	ViewHolder createViewHolder(View itemView);

	void clearViewHolder(ViewHolder holder);

	void bindItem(ViewHolder holder, Object item);

	void onItemClick(Object item, ViewHolder holder);
}
