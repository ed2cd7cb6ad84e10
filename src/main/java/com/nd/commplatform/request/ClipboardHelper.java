package com.nd.commplatform.request;

import android.content.Context;
import android.text.ClipboardManager;

/**
 * Puts a text on the clipboard, through the platform activity showing now.
 */
final class ClipboardHelper {

	static void copyText(String text) {
		ClipboardManager clipboard = (ClipboardManager) ActivityLauncher.getActivity()
				.getSystemService(Context.CLIPBOARD_SERVICE);
		clipboard.setText(text);
	}
}
