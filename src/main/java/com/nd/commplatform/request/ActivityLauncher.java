package com.nd.commplatform.request;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.nd.commplatform.widget.NdFrameInnerContent;

import java.util.HashMap;

/**
 * Navigation between the platform pages by page code, and the store of the packets that pages hand
 * to each other. A packet given with a page is kept under its own command until the page that
 * reads it removes it. The pages live in the PanelController of the platform activity that is
 * showing; without one, in-frame navigation does nothing.
 */
public class ActivityLauncher {

	/** The platform activities, under the names the manifest declares them. */
	private static final String CONTROL_CENTER = "com.nd.commplatform.activity.SNSControlCenterActivity";
	private static final String LOGIN = "com.nd.commplatform.activity.SNSLoginActivity";

	private static PanelController controller;
	private static final HashMap<Integer, ProtocolPacket> packets = new HashMap<Integer, ProtocolPacket>();

	public static void setController(PanelController panelController) {
		controller = panelController;
	}

	/**
	 * The page on top of the frame, or null when no platform activity is showing.
	 */
	public static NdFrameInnerContent getCurrentFrame() {
		return controller == null ? null : controller.getCurrentContent();
	}

	public static Activity getActivity() {
		return controller == null ? null : controller.getActivity();
	}

	public static Intent getIntent() {
		Activity activity = getActivity();
		return activity == null ? null : activity.getIntent();
	}

	public static ProtocolPacket getPacket(int command) {
		return packets.get(command);
	}

	public static void removePacket(int command) {
		packets.remove(command);
	}

	public static void removePacket(ProtocolPacket packet) {
		if (packet != null && packets.get(packet.getCommand()) == packet) {
			packets.remove(packet.getCommand());
		}
	}

	private static void keepPacket(ProtocolPacket packet) {
		if (packet != null) {
			packets.put(packet.getCommand(), packet);
		}
	}

	/**
	 * Opens page code on top of the current page.
	 */
	public static void launch(int code, ProtocolPacket packet) {
		showContent(code, false, packet);
	}

	/**
	 * Opens page code. With clearTop set and a page of that code already open, the pages above it
	 * close and it shows again instead of a new one.
	 */
	public static void showContent(int code, boolean clearTop, ProtocolPacket packet) {
		keepPacket(packet);
		if (controller != null) {
			controller.open(code, clearTop);
		}
	}

	/**
	 * Goes back: the current page closes and the one below shows again; with no page below, the
	 * platform activity finishes. A packet given here is kept for the page below.
	 */
	public static void launch(ProtocolPacket packet) {
		keepPacket(packet);
		if (controller != null) {
			controller.back();
		}
	}

	/**
	 * The first page of a platform activity: the root page of category, then code over it. A code
	 * of -1 shows the root page alone, a category of -1 the page alone.
	 */
	public static void showView(int category, int code, ProtocolPacket packet) {
		keepPacket(packet);
		if (controller != null) {
			controller.showStart(category, code);
		}
	}

	/**
	 * Starts the control center on category and page code (see showView).
	 */
	public static void launch(Context context, int category, int code, ProtocolPacket packet) {
		startActivity(context, new Intent().setClassName(context, CONTROL_CENTER), category, code, packet);
	}

	public static void startContent(Context context, int category, int code, boolean clearTop, ProtocolPacket packet) {
		launch(context, category, code, packet);
	}

	/**
	 * Starts a platform activity given by intent on category and page code.
	 */
	public static void startActivity(Context context, Intent intent, int category, int code) {
		startActivity(context, intent, category, code, null);
	}

	private static void startActivity(Context context, Intent intent, int category, int code, ProtocolPacket packet) {
		keepPacket(packet);
		intent.putExtra("intent_category", category);
		intent.putExtra("intent_view", code);
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	/**
	 * Starts the sign-in screens; registerMode opens the register page over them.
	 */
	public static void launchLogin(Context context, boolean registerMode, String account) {
		startActivity(context, new Intent().setClassName(context, LOGIN), 0, registerMode ? 1006 : -1, null);
	}

	public static void launchLogin(NdFrameInnerContent page) {
		launchLogin(page.getContext(), false, null);
	}

	/**
	 * After a sign-in: every page closes and the root page of the first category shows again.
	 */
	public static void launchMain() {
		if (controller != null) {
			controller.showStart(0, -1);
		}
	}

	/**
	 * Closes the platform activity showing now.
	 */
	public static void finish() {
		Activity activity = getActivity();
		if (activity != null) {
			activity.finish();
		}
	}

	/**
	 * Closes the open page of that code, wherever it is in the frame.
	 */
	public static void closeContent(int code) {
		if (controller != null) {
			controller.close(code);
		}
	}

	/**
	 * Shows the frame's flags of page again when it is on top.
	 */
	public static void refreshFrame(NdFrameInnerContent page) {
		if (controller != null) {
			controller.refresh(page);
		}
	}

	public static void hideLoading() {
		NdFrameInnerContent current = getCurrentFrame();
		if (current != null) {
			current.showLoading(false);
		}
	}

	public static void hideSoftInput() {
		Activity activity = getActivity();
		if (activity == null) {
			return;
		}
		View focus = activity.getCurrentFocus();
		if (focus != null) {
			InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
		}
	}

	/**
	 * The user may have changed while the control center was in the background: when so, its
	 * pages start again from the first root page.
	 */
	public static void loadUser(boolean userChanged) {
		if (userChanged) {
			launchMain();
		}
	}
}
