/*
 * Opens the item the user picks in the dialog built by DescriptionItemClickListener, using the
 * chosen position as an index into the description view's items array.
 */
package com.nd.commplatform.uap.widget;

import android.content.DialogInterface;

final class DialogItemClickListener implements DialogInterface.OnClickListener {
	final DescriptionItemClickListener parentListener;

	DialogItemClickListener(DescriptionItemClickListener listener) {
		parentListener = listener;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		parentListener.descriptionView
				.openItem((String)parentListener.descriptionView.items[which]);
	}

}
