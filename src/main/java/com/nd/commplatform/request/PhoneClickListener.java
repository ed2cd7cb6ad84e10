/*
 * Once the account page has user info, a click opens PhoneHolder with that info's name and the
 * session's user id; otherwise a click does nothing.
 */
package com.nd.commplatform.request;

import android.view.View;

final class PhoneClickListener implements View.OnClickListener {

	PhoneClickListener(AccountDetailPage tmp) {
		owner = tmp;
	}

	@Override
	public final void onClick(View view) {
		if (owner.userInfo != null) {
			String byYearName = owner.userInfo.getName();
			PhoneHolder.open(byYearName,ImageLoader.getSession().getUserId());
		}
	}

	final AccountDetailPage owner;
}
