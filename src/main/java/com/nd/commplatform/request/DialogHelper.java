package com.nd.commplatform.request;

import android.app.AlertDialog;
import android.content.Context;

/**
 * Opens the platform screens from the game for a part that needs them.
 */
public class DialogHelper {

	/** The screen the helper's dialogs show on. */
	final Context context;

	DialogHelper(Context context) {
		this.context = context;
	}

	/** Asks again with the title and message captured at the first click; the button closes it. */
	private void confirm(String title, String message, String buttonText, int code) {
		new AlertDialog.Builder(context).setTitle(title).setMessage(message).setNegativeButton(buttonText, null).show();
	}

	static void access$4200(DialogHelper helper, String title, String message, String buttonText, int code) {
		helper.confirm(title, message, buttonText, code);
	}

	/**
	 * Nobody is signed in: the sign-in screens open.
	 */
	public static void show(Context context) {
		ActivityLauncher.launchLogin(context, false, null);
	}

	/**
	 * Opens the app centre page (105) of the app appId on its own in the control center.
	 */
	public static void showPage(Context context, int appId) {
		ProtocolPacket packet = new ProtocolPacket(GameWebPage.APP_PACKET);
		packet.putParam("appId", Integer.valueOf(appId));
		ActivityLauncher.launch(context, -1, 105, packet);
	}
}
