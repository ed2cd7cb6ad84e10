package com.nd.commplatform.request;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.nd.commplatform.NdCallbackListener;

/**
 * Asks for the numbers of new messages now and then again after each interval, handing every
 * answer to the listener, until cancelled.
 */
final class PendingTask implements Runnable {
	private final Context context;
	private final NdCallbackListener listener;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private long interval;
	private boolean cancelled;

	PendingTask(Context context, NdCallbackListener listener) {
		this.context = context;
		this.listener = listener;
	}

	final void start(long interval) {
		this.interval = interval;
		handler.post(this);
	}

	final void cancel() {
		cancelled = true;
		handler.removeCallbacks(this);
	}

	@Override
	public final void run() {
		if (cancelled || listener.isCancelled()) {
			return;
		}
		ImageLoader.queryMessages(context, listener);
		handler.postDelayed(this, interval);
	}
}
