package com.nd.commplatform.request;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.Toast;

import com.nd.commplatform.NdCallbackListener;

/**
 * Tells the user how a request ended: a failure code shows the SDK's error text with the code,
 * unless the listener the result came to was cancelled meanwhile (its screen went away); a
 * success or a plain text shows as a toast, a message as a dialog with an OK button.
 */
public class ErrorHandler {

	private static boolean cancelled(Object source) {
		return source instanceof NdCallbackListener && ((NdCallbackListener) source).isCancelled();
	}

	/** The error text of a failure code; 0 is no failure and shows nothing. */
	public static void showError(Context context, int code) {
		if (code == 0 || context == null) {
			return;
		}
		showToast(context, context.getString(StringRes.errorMessage) + " (" + code + ")");
	}

	public static void showError(Object source, Context context, int code) {
		if (!cancelled(source)) {
			showError(context, code);
		}
	}

	public static void handleError(Object source, Context context, int code) {
		showError(source, context, code);
	}

	public static void showErrorTip(Object source, Context context, int code) {
		showError(source, context, code);
	}

	public static void showErrorWithListener(NdCallbackListener listener, Context context, int code) {
		showError(listener, context, code);
	}

	public static void showSuccessTip(Context context) {
		showToast(context, StringRes.OPERATION_SUCCESS);
	}

	public static void showToast(Context context, int textId) {
		showToast(context, context.getString(textId));
	}

	public static void showToast(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	public static void showMessage(Context context, int textId) {
		showMessage(context, context.getString(textId));
	}

	public static void showMessage(Context context, String text) {
		new AlertDialog.Builder(context).setMessage(text).setPositiveButton(android.R.string.ok, null).show();
	}
}
