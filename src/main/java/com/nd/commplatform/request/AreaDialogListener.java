/*
 * Handles a pick in an area list dialog by writing the result into the owning search form's area
 * text and city, then cancelling the dialog.
 */
package com.nd.commplatform.request;

import android.content.DialogInterface;

import com.nd.commplatform.widget.AreaCsv;

import java.util.List;

final class AreaDialogListener implements DialogInterface.OnClickListener {
    final SearchFormView owner;
	final List areaNames;
	final String prefix;

	AreaDialogListener(SearchFormView owner, List areaNames, String prefix) {
        this.owner = owner;
        this.areaNames = areaNames;
        this.prefix = prefix;
    }

	@Override
    public final void onClick(DialogInterface dialog, int which) {
        // The last entry acts as a clear option: with four names, which == 3 shows only the prefix
        // and resets city to null.
        if (which == areaNames.size() - 1) {
            owner.areaText.setText(prefix);
            owner.city = null;
        } else {
            // Other entries resolve the chosen name to a city through AreaCsv.
            AreaCsv csv = AreaCsv.getInstance(owner.getContext());
            owner.city = csv.lookup((String) areaNames.get(which));
            
            owner.areaText.setText(prefix + (String) areaNames.get(which));
        }
        
        dialog.cancel();
    }
}
