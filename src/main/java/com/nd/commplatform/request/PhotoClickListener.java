package com.nd.commplatform.request;

import android.content.DialogInterface;
import android.view.View;

/**
 * The photo area of ThirdAccountBindContent: a click offers the camera or the gallery, and the
 * choice starts it.
 */
final class PhotoClickListener implements View.OnClickListener, DialogInterface.OnClickListener {
	final ThirdAccountBindContent owner;

	private PhotoClickListener(ThirdAccountBindContent owner) {
		this.owner = owner;
	}

	PhotoClickListener(ThirdAccountBindContent owner, byte b) {
		this(owner);
	}

	@Override
	public final void onClick(View view) {
		owner.showTipDialog();
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		if (which == 0) {
			owner.takePhoto();
		} else if (which == 1) {
			owner.pickPhotoFromGallery();
		}
	}
}
