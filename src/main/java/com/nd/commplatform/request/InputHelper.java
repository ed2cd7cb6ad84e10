package com.nd.commplatform.request;

import android.text.InputFilter;
import android.widget.EditText;

/**
 * Sets up an account field: it takes at most 40 characters and no spaces.
 */
final class InputHelper {

	private static final int MAX_LENGTH = 40;

	private static final InputFilter NO_SPACES = (source, start, end, dest, dstart, dend) -> {
		StringBuilder kept = null;
		for (int i = start; i < end; i++) {
			if (Character.isWhitespace(source.charAt(i))) {
				if (kept == null) {
					kept = new StringBuilder(source.subSequence(start, i));
				}
			} else if (kept != null) {
				kept.append(source.charAt(i));
			}
		}
		return kept;
	};

	/** Setting the same filters again leaves the field as it was, so pages may call it on every show. */
	static void attach(EditText accountEdit) {
		if (accountEdit != null) {
			accountEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(MAX_LENGTH), NO_SPACES });
		}
	}
}
