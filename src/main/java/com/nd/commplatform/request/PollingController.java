package com.nd.commplatform.request;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Polls on a timer (PollingTask): at each tick, unless the task started last still runs, a message
 * to the handler starts the next one on the main thread (startTask); the counts a task finds (an
 * int[]) reach the callback through IntArrayCallback. A missing or canceled callback stops the
 * polling.
 */
abstract class PollingController {

	/** Hears the counts each poll finds. */
	interface Callback {
		boolean isCanceled();

		void onResult(int code, int[] result);
	}

	/** The work of one poll. */
	interface Task {
		boolean isRunning();
	}

	Callback callback;
	Task currentTask;
	final Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message message) {
			startTask();
		}
	};

	/** Starts the next poll and keeps it as the current task. */
	abstract void startTask();

	/** No poll asked for is made any more. */
	final void stop() {
		handler.removeCallbacksAndMessages(null);
	}
}
