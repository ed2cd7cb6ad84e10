package com.nd.commplatform.request;

import android.content.Context;

/**
 * Short notes for the user as toasts: a text, or the error text of a failure code (through
 * ErrorHandler, so a cancelled listener's failure shows nothing).
 */
public class ToastUtil {

	public static void show(Context context, int textId) {
		ErrorHandler.showToast(context, textId);
	}

	public static void show(Context context, String text) {
		ErrorHandler.showToast(context, text);
	}

	public static void show(Object source, Context context, int code) {
		ErrorHandler.showError(source, context, code);
	}

	public static void showError(Object source, Context context, int code) {
		ErrorHandler.showError(source, context, code);
	}

	public static void showText(Context context, String text) {
		ErrorHandler.showToast(context, text);
	}

	public static void showToast(Context context, int textId) {
		ErrorHandler.showToast(context, textId);
	}
}
