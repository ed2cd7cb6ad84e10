/*
 * A click opens InfoHolder with the owning page's platformType and platformName, read at click
 * time, so later changes to those fields are picked up.
 */
package com.nd.commplatform.request;

import android.view.View;

final class ChangeClickListener implements View.OnClickListener {

	ChangeClickListener(PlatformListPage tmp) {
		owner = tmp;
	}

	@Override
	public final void onClick(View view) {
		InfoHolder.open(owner.platformType,owner.platformName);
		
	}

	final PlatformListPage owner;
}
