package com.nd.commplatform.request;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.nd.commplatform.internal.request.SdkRes.StringRes;

/**
 * The choice of where a photo comes from: the camera (item 0) or the gallery (item 1).
 */
final class TipDialog {
	private final Context context;
	private DialogInterface.OnClickListener listener;

	TipDialog(Context context) {
		this.context = context;
	}

	final void setOnItemClickListener(DialogInterface.OnClickListener listener) {
		this.listener = listener;
	}

	final void show() {
		String[] items = new String[] { context.getString(StringRes.photoTake), context.getString(StringRes.photoPick) };
		new AlertDialog.Builder(context).setItems(items, listener).show();
	}
}
