/*
 * Handles a click on an NdActivityDescriptionExtView. If the view holds exactly one item, it opens
 * that item directly. Any other count, including zero, shows the items in a dialog, and
 * DialogItemClickListener passes the user's choice back to openItem.
 */
package com.nd.commplatform.uap.widget;

import android.app.AlertDialog;
import android.view.View;

final class DescriptionItemClickListener implements View.OnClickListener {
	final NdActivityDescriptionExtView descriptionView;

	DescriptionItemClickListener(NdActivityDescriptionExtView view) {
		descriptionView = view;
	}

	@Override
	public final void onClick(View v) {
		// A single item is opened directly, several are offered in a dialog
		if (descriptionView.items.length == 1) {
			descriptionView.openItem(
					(String)descriptionView.items[0]);
		} else {
			AlertDialog.Builder builder = new AlertDialog.Builder(descriptionView.getContext());
			builder.setItems(descriptionView.items, new DialogItemClickListener(this));
			builder.show().setCanceledOnTouchOutside(false);
		}
	}
}
