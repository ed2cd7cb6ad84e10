/*
 * Shared click handler for the profile screen's views. A click on the avatar, sex, date or city
 * view opens the matching picker with the current value. As a separate check, the refresh and
 * restore buttons are matched by id and post their task on the controller after 50 ms.
 */
package com.nd.commplatform.request;

import android.view.View;

final class ViewClickListener implements View.OnClickListener {
	final AccountController host;

	private ViewClickListener(AccountController o) {
		host = o;
	}

	@Override
	public final void onClick(View view) {
		if (view == host.avatarContainer) {
			AccountController.showAvatarOptions(host);
		} else if (view == host.sexView) {
			AccountController.showSexPicker(host,
					host.sex);
		} else if (view == host.dateView) {
			AccountController.showDatePicker(host,
					host.year);
		} else if (view == host.cityView) {
			AccountController.showAreaPicker(host,
					host.provinceCode);
		}
		
		int id = view.getId();
		if(id == IdRes.refresh_button) {
			host.postDelayed(new ViewRefreshTask(this), 50);
		} else if (id == IdRes.restore_button) {
			host.postDelayed(new ViewRestoreTask(this), 50);
		}
	}

	ViewClickListener(AccountController o, byte flag) {
		this(o);
	}

}
