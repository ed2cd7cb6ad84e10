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

	/** Takes the filters off while the code sets the field's text. */
	static void beginUpdate(EditText accountEdit) {
		if (accountEdit != null) {
			accountEdit.setFilters(new InputFilter[0]);
		}
	}

	/** Puts the filters back once the code has set the text. */
	static void endUpdate(EditText accountEdit) {
		attach(accountEdit);
	}
}
