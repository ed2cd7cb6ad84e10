/*
 * Keeps the page stack of one platform activity and shows its top page in the panel helper's
 * frame. Each bottom bar category has a root page code in rootCodes, and showStart or opening a
 * root code clears the stack and rebuilds it from that root. push, closeTop and clear are the only
 * steps that change the stack. They tell each page when it is shown or hidden and which frame it
 * came from or went to, and they cancel a removed page's callbacks.
 */
package com.nd.commplatform.request;

import android.app.Activity;
import android.util.Log;
import android.util.SparseIntArray;

import com.nd.commplatform.widget.NdFrameInnerContent;
import com.nd.commplatform.widget.NdPlatformPanelHelper;

import java.util.ArrayList;

/**
 * The pages of one platform activity: a stack whose top is shown in the panel helper's frame. Each
 * bottom bar category has a root page; opening a root page starts the stack again from it.
 */
public class PanelController {

	private static final String TAG = "PanelController";

	private final Activity activity;
	private final NdPlatformPanelHelper panelHelper;
	private final SparseIntArray rootCodes = new SparseIntArray();
	private final ArrayList<NdFrameInnerContent> pages = new ArrayList<NdFrameInnerContent>();

	public PanelController(Activity activity, NdPlatformPanelHelper panelHelper) {
		this.activity = activity;
		this.panelHelper = panelHelper;
	}

	public final Activity getActivity() {
		return activity;
	}

	/**
	 * Makes code the root page of bottom bar category.
	 */
	public final void registerPanel(int category, int code) {
		rootCodes.put(category, code);
		panelHelper.getBottomBar().setCategoryCode(category, code);
	}

	public final NdFrameInnerContent getCurrentContent() {
		return pages.isEmpty() ? null : pages.get(pages.size() - 1);
	}

	final void showStart(int category, int code) {
		// A negative category falls back to category 0, and -1 stands for a category with no root
		// registered.
		int root = rootCodes.get(category < 0 ? 0 : category, -1);
		// With a category, or with no code, the stack restarts at the root: showStart(2, 105) with
		// root 100 for category 2 leaves [100, 105]. A code equal to the root is not pushed twice.
		if (category >= 0 || code < 0) {
			clear();
			panelHelper.selectCategory(category < 0 ? 0 : category);
			push(root);
			if (code >= 0 && code != root) {
				push(code);
			}
		} else {
			// A negative category with a code opens that page alone, with no category selected.
			clear();
			push(code);
		}
	}

	final void open(int code, boolean clearTop) {
		int category = rootCodes.indexOfValue(code);
		if (category >= 0) {
			// A root page starts its category again.
			showStart(rootCodes.keyAt(category), -1);
			return;
		}
		// Searching from the top finds the nearest page of that type and closes every page above
		// it. If that page is already on top, nothing changes, and if none matches, a new page is
		// pushed.
		if (clearTop) {
			for (int i = pages.size() - 1; i >= 0; i--) {
				if (pages.get(i).getFrameType() == code) {
					while (pages.size() - 1 > i) {
						closeTop();
					}
					return;
				}
			}
		}
		push(code);
	}

	final void back() {
		if (pages.size() > 1) {
			closeTop();
		} else {
			// Going back from the last page closes the whole activity.
			activity.finish();
		}
	}

	final void close(int code) {
		for (int i = pages.size() - 1; i >= 0; i--) {
			NdFrameInnerContent page = pages.get(i);
			if (page.getFrameType() == code) {
				if (i == pages.size() - 1) {
					back();
				} else {
					// A page below the top is dropped without show events, since it is not the one
					// on screen.
					pages.remove(i);
					page.cancelCallbacks();
				}
				return;
			}
		}
	}

	final void refresh(NdFrameInnerContent page) {
		if (page != null && page == getCurrentContent()) {
			panelHelper.applyFrame(page);
		}
	}

	public final void handleConfigurationChanged() {
		NdFrameInnerContent current = getCurrentContent();
		if (current != null) {
			panelHelper.applyFrame(current);
		}
	}

	private void push(int code) {
		NdFrameInnerContent page = FrameContentFactory.createWrappedContent(activity, code);
		// prepare may hand back another page or null, and the stack keeps what it returns.
		if (page != null) {
			page = page.prepare(code);
		}
		if (page == null) {
			Log.w(TAG, "no page for code " + code);
			return;
		}
		NdFrameInnerContent previous = getCurrentContent();
		// The outgoing page learns the code of the page replacing it, and the new page learns the
		// frame it came from, or -1 when the stack was empty.
		if (previous != null) {
			previous.dispatchShow(false, code);
		}
		pages.add(page);
		panelHelper.showContent(page);
		page.dispatchShow(true, previous == null ? -1 : previous.getFrameType());
	}

	private void closeTop() {
		NdFrameInnerContent top = pages.remove(pages.size() - 1);
		NdFrameInnerContent below = getCurrentContent();
		top.dispatchShow(false, below == null ? -1 : below.getFrameType());
		top.cancelCallbacks();
		if (below != null) {
			panelHelper.showContent(below);
			// The page below is told which frame returned to it.
			below.dispatchReturn(top.getFrameType());
		}
	}

	private void clear() {
		NdFrameInnerContent current = getCurrentContent();
		while (!pages.isEmpty()) {
			NdFrameInnerContent top = pages.remove(pages.size() - 1);
			// Only the page on screen gets a hide event, while every removed page has its
			// callbacks cancelled.
			if (top == current) {
				top.dispatchShow(false, -1);
			}
			top.cancelCallbacks();
		}
	}
}
