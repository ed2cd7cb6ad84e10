package com.nd.commplatform.internal.request;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.request.ImageLoader;

/**
 * Asks the platform for the numbers of new messages at a fixed interval; the counts (int[]{messages,
 * system messages}) go to the listener. Between polls the stop condition is checked at a shorter
 * interval: while it holds, no poll is made, and the next one is made once it no longer holds.
 */
public class MessagePoller {

	/** Tells the poller to make no poll for now. */
	public interface StopCondition {
		boolean shouldSkip();
	}

	private final Context context;
	private final NdCallbackListener listener;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private StopCondition stopCondition;
	private long pollInterval;
	private long checkInterval;
	private long lastPoll;
	private boolean running;

	private final Runnable check = new Runnable() {
		@Override
		public void run() {
			if (!running) {
				return;
			}
			if (stopCondition == null || !stopCondition.shouldSkip()) {
				long now = SystemClock.uptimeMillis();
				if (lastPoll == 0 || now - lastPoll >= pollInterval) {
					lastPoll = now;
					ImageLoader.queryMessages(context, listener);
				}
			}
			handler.postDelayed(this, checkInterval);
		}
	};

	public MessagePoller(Context context, NdCallbackListener listener) {
		this.context = context;
		this.listener = listener;
	}

	public final void setStopCondition(StopCondition condition) {
		stopCondition = condition;
	}

	/**
	 * Polls now (unless the stop condition holds), then every pollInterval ms; the stop condition
	 * is checked every checkInterval ms.
	 */
	public final void start(long pollInterval, long checkInterval) {
		this.pollInterval = pollInterval;
		this.checkInterval = checkInterval;
		handler.removeCallbacks(check);
		lastPoll = 0;
		running = true;
		handler.post(check);
	}

	public final void stop() {
		running = false;
		handler.removeCallbacks(check);
	}
}
