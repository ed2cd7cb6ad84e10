package com.nd.commplatform.widget;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.request.ActivityLauncher;

import java.util.ArrayList;

/**
 * A page shown inside the platform frame. The frame builds it once through the hooks below, in
 * this order: initFrame sets the frame flags, createContentView makes the page's view, initViews
 * binds it. onShow then runs each time the page comes to the top (true) or leaves it (false); a
 * page that keeps its view (cacheView) gets false when it comes back, unless it asks to reload.
 */
public abstract class NdFrameInnerContent extends FrameLayout {

	/** Called when the page leaves the top of the frame. */
	public interface OnInvisibleListener {
		void onInvisible(int code);
	}

	// Frame flags, set by initFrame and read by the frame whenever the page is shown.
	protected boolean showTitleBar;
	protected boolean showBackButton;
	protected String titleText;
	protected boolean showRightButton;
	protected String rightButtonText;
	protected View.OnClickListener rightButtonListener;
	/** Shows the top bar's close button, which leaves the platform screens. */
	protected boolean showHomeButton;
	protected boolean showBottomBar;
	/**
	 * The page keeps its view and what it loaded when it comes back to the top: onShow then gets
	 * false, unless reloadOnResume asks to load again.
	 */
	protected boolean cacheView;
	protected boolean reloadOnResume;

	private NdFrameInnerContent parentFrame;
	private int frameType = -1;
	private boolean built;
	private boolean loading;
	private final ArrayList<NdCallbackListener> callbacks = new ArrayList<NdCallbackListener>();
	private final SparseArray<NdCallbackListener> keyedCallbacks = new SparseArray<NdCallbackListener>();
	private OnInvisibleListener invisibleListener;
	boolean panelAttached;

	public NdFrameInnerContent(Context context) {
		super(context);
	}

	public NdFrameInnerContent(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	protected abstract View createContentView(LayoutInflater inflater);

	protected abstract void initFrame();

	protected abstract void initViews(View view);

	protected abstract void onShow(boolean shown, int code);

	/**
	 * The panel helper hands itself to the page before the page is first shown.
	 */
	protected void onDataLoaded(NdPlatformPanelHelper panelHelper) {
	}

	/**
	 * Builds the page the first time it is asked for and returns it.
	 */
	public NdFrameInnerContent prepare(int code) {
		if (!built) {
			built = true;
			frameType = code;
			initFrame();
			View view = createContentView(LayoutInflater.from(getContext()));
			if (view != null && view != this) {
				addView(view, new FrameLayout.LayoutParams(-1, -1));
			}
			initViews(view);
		}
		return this;
	}

	public final int getFrameType() {
		return frameType;
	}

	public final void setParentFrame(NdFrameInnerContent parent) {
		parentFrame = parent;
	}

	public final NdFrameInnerContent getParentFrame() {
		return parentFrame;
	}

	public final boolean isShowTitleBar() {
		return showTitleBar;
	}

	public final boolean isShowBackButton() {
		return showBackButton;
	}

	public final String getTitleText() {
		return titleText;
	}

	public final boolean isShowRightButton() {
		return showRightButton;
	}

	public final String getRightButtonText() {
		return rightButtonText;
	}

	public final View.OnClickListener getRightButtonListener() {
		return rightButtonListener;
	}

	public final boolean isShowHomeButton() {
		return showHomeButton;
	}

	public final boolean isShowBottomBar() {
		return showBottomBar;
	}

	/**
	 * Shows the frame's changed flags (title, buttons) again while the page is on top.
	 */
	protected final void refreshTitle() {
		ActivityLauncher.refreshFrame(this);
	}

	/**
	 * Shows or hides the frame's busy indicator for this page.
	 */
	public final void showLoading(boolean show) {
		loading = show;
		ActivityLauncher.refreshFrame(this);
	}

	public final boolean isLoading() {
		return loading;
	}

	/**
	 * Keeps a request callback so it is cancelled when the page closes.
	 */
	public final void addCallback(NdCallbackListener callback) {
		if (callback != null) {
			callbacks.add(callback);
		}
	}

	/**
	 * Keeps a callback under a key. With replace set, a callback already under that key is
	 * cancelled first.
	 */
	public final void addCallback(int key, NdCallbackListener callback, boolean replace) {
		NdCallbackListener old = keyedCallbacks.get(key);
		if (old != null && old != callback) {
			if (!replace) {
				return;
			}
			old.markCancelled();
		}
		keyedCallbacks.put(key, callback);
	}

	/**
	 * The callback kept under key, or null when none is kept or it was cancelled.
	 */
	public final NdCallbackListener getCallback(int key) {
		NdCallbackListener callback = keyedCallbacks.get(key);
		if (callback != null && callback.isCancelled()) {
			keyedCallbacks.remove(key);
			return null;
		}
		return callback;
	}

	/**
	 * Forgets the callback kept under key, once its reply has come.
	 */
	public final void removeCallback(int key) {
		keyedCallbacks.remove(key);
	}

	/**
	 * Cancels every callback the page keeps. The frame calls this when the page closes.
	 */
	public final void cancelCallbacks() {
		for (NdCallbackListener callback : callbacks) {
			callback.markCancelled();
		}
		callbacks.clear();
		for (int i = 0; i < keyedCallbacks.size(); i++) {
			keyedCallbacks.valueAt(i).markCancelled();
		}
		keyedCallbacks.clear();
		loading = false;
	}

	public final void setOnInvisibleListener(OnInvisibleListener listener) {
		invisibleListener = listener;
	}

	/**
	 * The frame calls this when the page comes to the top (true) or leaves it (false); code is the
	 * code of the page on the other side of the switch.
	 */
	public final void dispatchShow(boolean shown, int code) {
		onShow(shown, code);
		if (!shown && invisibleListener != null) {
			invisibleListener.onInvisible(code);
		}
	}

	/**
	 * The frame calls this when the page comes back to the top because the page above it closed;
	 * code is the code of that page.
	 */
	public final void dispatchReturn(int code) {
		onShow(!cacheView || reloadOnResume, code);
	}

	/**
	 * Hides the soft keyboard that a field of this page may have opened.
	 */
	public final void hideSoftInput() {
		ActivityLauncher.hideSoftInput();
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
}
