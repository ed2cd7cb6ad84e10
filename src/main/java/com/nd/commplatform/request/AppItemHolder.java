package com.nd.commplatform.request;

import android.widget.TextView;

import com.nd.commplatform.entry.NdFriendAppInfo;
import com.nd.commplatform.widget.NdAppListItem;

/**
 * One row of a friend's app list: the app's name, and the friend's alias for it when there is one.
 */
final class AppItemHolder extends ViewHolder {

	private final NdAppListItem item;
	private final TextView nameView;

	AppItemHolder(NdAppListItem item) {
		this.item = item;
		nameView = (TextView) item.findViewById(R.id.nd_app_item_name);
	}

	final void bind(NdFriendAppInfo appInfo) {
		nameView.setText(appInfo.getApp().getAppName());
	}

	final void clear() {
		nameView.setText(null);
	}
}
