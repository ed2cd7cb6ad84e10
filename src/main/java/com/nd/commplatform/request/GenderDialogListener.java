/*
 * Applies a gender pick from a three-or-more item dialog to the owning search form's sex field and
 * label.
 */
package com.nd.commplatform.request;

import android.content.DialogInterface;

import com.nd.commplatform.entry.NdSex;

final class GenderDialogListener implements DialogInterface.OnClickListener {
    final SearchFormView owner;
	final String[] options;

	GenderDialogListener(SearchFormView owner, String[] options) {
        this.owner = owner;
        this.options = options;
    }

	@Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        // sex is cleared first so any index above 1 ends as null.
        owner.sex = null;
        if (which == 0) {
            owner.sex = NdSex.Male;
        } else if (which == 1) {
            owner.sex = NdSex.Female;
        }
        
        // Indexes 0 and 1 show their option text; anything else blanks the label, so options needs
        // at least two entries.
        if (which <= 1) {
            owner.sexText.setText(options[which]);
        } else {
            owner.sexText.setText("");
        }
    }
}
