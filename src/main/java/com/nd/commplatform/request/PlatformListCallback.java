/*
 * Fills the platform page with one row for each third-party platform in a result list. The loading
 * state is turned off first on every outcome. On success with a non-null list, each entry gets an
 * inflated item layout that is added to platformContainer and shows the entry's name. Each row
 * also starts an icon load into its own image view, is tagged with its platform entry, and gets a
 * PlatformClickListener2 that holds this callback.
 */
package com.nd.commplatform.request;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdThirdPartyPlatform;

import java.util.Iterator;
import java.util.List;

final class PlatformListCallback extends NdCallbackListener {

	@Override
	public final void onResult(int error, Object result) {
		onPlatformListResult(error, (List) result);
	}

	private void onPlatformListResult(int error, List result) {
		owner.setLoading(false);
		if (error == 0 && result != null) {
			LayoutInflater layoutinflater = (LayoutInflater) owner
					.getContext().getSystemService("layout_inflater");
			
				Iterator iterator = result.iterator();
				while (iterator.hasNext()) {
					final NdThirdPartyPlatform info = (NdThirdPartyPlatform) iterator
							.next();
					
					// only platforms with id 1 are listed; stop at the first other one
					if (!info.getPlatformId().equals(String.valueOf(1))){
						// Rows added before this point stay in place; for example, ids 1, 1, 2, 1
						// produce two rows.
						return;
					}
					
					
					View view = layoutinflater.inflate(
							LayoutRes.PLATFORM_ITEM, null);
					owner.platformContainer.addView(view);
					final ImageView icon = (ImageView) view
							.findViewById(IdRes.PLATFORM_ICON);
					final TextView name = (TextView) view
							.findViewById(IdRes.PLATFORM_NAME);
					name.setText(info.getName());
					// The loaded icon goes to an IconImageListener built with this callback and
					// the row's own image view, so each icon lands in its own row.
					ImageLoader.getSession().loadIcon(info.getPlatformId(), info.getIconChecksum(),

					owner.getContext(),

					new IconImageListener(this, icon));
					view.setTag(info);
					view.setOnClickListener(new PlatformClickListener2(this));
				}
			
		}
	}

	PlatformListCallback(PlatformListPage tmp) {
		owner = tmp;
	}

	final PlatformListPage owner;
}
