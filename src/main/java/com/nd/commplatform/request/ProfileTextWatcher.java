/*
 * Filters the friend list while the user types in the search box.
 */
package com.nd.commplatform.request;

import android.text.Editable;
import android.text.TextWatcher;

final class ProfileTextWatcher implements TextWatcher {
    final ProfileListPanel owner;

	ProfileTextWatcher(ProfileListPanel owner) {
        this.owner = owner;
    }

	@Override
	public final void afterTextChanged(Editable s) {
    }

	@Override
	public final void beforeTextChanged(CharSequence s, int start,
			int count, int after) {
    }

	@Override
	public final void onTextChanged(CharSequence s, int start, int before,
			int count) {
        // Input typed while the field is disabled is not filtered; only onTextChanged reacts, and
        // it passes the whole current text each time.
        if (owner.searchInput.isEnabled()) {
            owner.searchFilter.filter(s.toString());
        }
    }
}
