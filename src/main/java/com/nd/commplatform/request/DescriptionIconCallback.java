/*
 * Receives an icon loaded for an activity description and shows it in the owning binder's
 * description image view. When both the icon and its bitmap are present, the bitmap is displayed
 * and the icon's local path is stored on the description model through setIconChecksum. A null
 * icon or a null bitmap leaves both the view and the model as they were, and the result code is
 * never read.
 */
package com.nd.commplatform.request;

import android.graphics.Bitmap;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdIcon;
import com.nd.commplatform.uap.widget.NdActivityDescriptionPlusImageView;

final class DescriptionIconCallback extends NdCallbackListener {
	
	DescriptionIconCallback(ActivityDescriptionImageBinder binder) {
		owner = binder;
	}
	
	public final void onResult(int resultCode, Object data) {
		// The cast assumes the payload is an NdIcon or null, and any other type throws
		// ClassCastException. The do/while(false) block lets each null check leave with break.
		NdIcon icon = (NdIcon) data;
		do {
			if (icon == null) {
				break;
			}
			
			Bitmap bitmap = icon.getBitmap();
			if (bitmap == null) {
				break;
			}
			
			((NdActivityDescriptionPlusImageView) owner.descriptionView).imageView.setImageBitmap(bitmap);
			((IconTextHolder) owner.descriptionModel).setIconChecksum(icon.getLocalPath());
		} while (false);
	}
	
	private void showIcon(NdIcon icon) {
		do {
			if (icon == null) {
				break;
			}
			
			Bitmap bitmap = icon.getBitmap();
			if (bitmap == null) {
				break;
			}
			
			((NdActivityDescriptionPlusImageView) owner.descriptionView).imageView.setImageBitmap(bitmap);
			((IconTextHolder) owner.descriptionModel).setIconChecksum(icon.getLocalPath());
		} while (false);
	}

	final ActivityDescriptionImageBinder owner;
}
