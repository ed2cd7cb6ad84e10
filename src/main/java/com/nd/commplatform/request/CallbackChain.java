/*
 * Turns messages posted to an Android Handler into calls on registered listeners. register fills
 * one slot per listener kind, and every setter and add method reaches it. handleMessage picks a
 * slot by msg.what and passes arg1 as the request id and arg2 as the status. Order and data
 * messages are delivered only while NetworkClient still returns a connection for that id. The
 * public constructor uses the default Handler constructor, so handling runs on the looper of the
 * thread that built the chain.
 */
package com.nd.commplatform.request;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class CallbackChain extends Handler {

	/** Every kind of listener the chain holds. */
	public interface Listener {
	}

	/** Hears that the reply of a request is in. */
	public interface ProgressListener extends Listener {
		void onProgress(int requestId);
	}

	/** Hears the status of a request; a nonzero status means it failed. */
	public interface SuccessListener extends Listener {
		void onError(int requestId, int status);
	}

	/** Hears that a request could not be carried out. */
	public interface ErrorListener extends Listener {
		void onError(int requestId, int status);
	}

	public interface TimeoutListener extends Listener {
		void onTimeout();
	}

	public interface FinishListener extends Listener {
		void onFinish();
	}

	public interface OrderListener extends Listener {
		void onOrder(int requestId, int status);
	}

	public interface DataListener extends Listener {
		void onData(int requestId, long done, long total);
	}

	/**
	 * One slot per listener kind; each is null until a listener of that kind is registered, and
	 * handleMessage skips a null slot.
	 */
	private ErrorListener errorListener;
	/**
	 * The order, data and finish slots are public, so other code can read or replace them without
	 * going through register.
	 */
	public OrderListener orderListener;
	public DataListener dataListener;
	public FinishListener finishListener;
	private SuccessListener successListener;
	private ProgressListener progressListener;
	private TimeoutListener timeoutListener;

	public CallbackChain() {
	}

	/**
	 * Binds the chain to the given looper instead of the calling thread's; private, so only this
	 * class can build one this way.
	 */
	@SuppressWarnings("unused")
	private CallbackChain(Looper looper) {
		super(looper);
	}

	@SuppressWarnings("unused")
	private CallbackChain(Looper looper, Callback callback) {
		super(looper, callback);
	}

	/**
	 * Callers register under several names; the listener's kind alone decides which place it
	 * takes, so a later listener of the same kind replaces the earlier one.
	 */
	private void register(Listener listener) {
		// The checks are separate ifs, not else-ifs, so an object implementing several listener
		// interfaces fills every matching slot at once; a null listener matches no instanceof and
		// changes nothing.
		if (listener instanceof ProgressListener) {
			progressListener = (ProgressListener) listener;
		}
		if (listener instanceof SuccessListener) {
			successListener = (SuccessListener) listener;
		}
		if (listener instanceof ErrorListener) {
			errorListener = (ErrorListener) listener;
		}
		if (listener instanceof TimeoutListener) {
			timeoutListener = (TimeoutListener) listener;
		}
		if (listener instanceof FinishListener) {
			finishListener = (FinishListener) listener;
		}
		if (listener instanceof OrderListener) {
			orderListener = (OrderListener) listener;
		}
		if (listener instanceof DataListener) {
			dataListener = (DataListener) listener;
		}
	}

	/**
	 * The method name does not choose the slot: setErrorListener given an object that only
	 * implements FinishListener fills the finish slot.
	 */
	public final void setTimeoutListener(Listener listener) {
		register(listener);
	}

	public final void setFinishListener(Listener listener) {
		register(listener);
	}

	public final void setSuccessListener(Listener listener) {
		register(listener);
	}

	public final void setFailListener(Listener listener) {
		register(listener);
	}

	public final void setProgressListener(Listener listener) {
		register(listener);
	}

	public final void setErrorListener(Listener listener) {
		register(listener);
	}

	public final void setOrderListener(Listener listener) {
		register(listener);
	}

	public final void setDataListener(Listener listener) {
		register(listener);
	}

	public final void setStatusListener(Listener listener) {
		register(listener);
	}

	public final void setResultListener(Listener listener) {
		register(listener);
	}

	public final void setDoneListener(Listener listener) {
		register(listener);
	}

	public final void setInitListener(Listener listener) {
		register(listener);
	}

	public final void addListener(Listener listener) {
		register(listener);
	}

	public final void add(Listener listener) {
		register(listener);
	}

	public final void addHandler(Listener listener) {
		register(listener);
	}

	public final void addCallback(Listener listener) {
		register(listener);
	}

	/**
	 * Whoever posts to this chain must use these codes as msg.what; MSG_FAILED and any code not
	 * listed fall to the default branch and are dropped.
	 */
	@SuppressWarnings("unused")
	protected static final int MSG_TIMEOUT = -2;
	@SuppressWarnings("unused")
	protected static final int MSG_ERROR = -1;
	@SuppressWarnings("unused")
	protected static final int MSG_SUCCESS = 0;
	@SuppressWarnings("unused")
	protected static final int MSG_FAILED = 1;
	@SuppressWarnings("unused")
	protected static final int MSG_PROGRESS = 3;
	@SuppressWarnings("unused")
	protected static final int MSG_PAYMENT = 2;
	@SuppressWarnings("unused")
	protected static final int MSG_COMPLETE = 4;
	@SuppressWarnings("unused")
	protected static final int MSG_FINISH = 5;

	@Override
	public void handleMessage(Message msg) {
		// For the cases that use them, arg1 carries the request id and arg2 the status.
		switch (msg.what) {
		case MSG_TIMEOUT:
			if (timeoutListener != null) {
				timeoutListener.onTimeout();
			}
			break;
		case MSG_ERROR:
			if (errorListener != null) {
				errorListener.onError(msg.arg1, msg.arg2);
			}
			break;
		// A success message reaches the success listener through its onError method, with the
		// status from arg2.
		case MSG_SUCCESS:
			if (successListener != null) {
				successListener.onError(msg.arg1, msg.arg2);
			}
			break;
		case MSG_PROGRESS:
			if (progressListener != null) {
				progressListener.onProgress(msg.arg1);
			}
			break;
		case MSG_PAYMENT:
			if (orderListener != null) {
				// getInstance makes sure the NetworkClient singleton, whose constructor creates
				// the shared engine, exists before the connection lookup.
				NetworkClient.getInstance();
				// only report while the connection is still registered
				if (NetworkClient.getConnection(msg.arg1) != null) {
					orderListener.onOrder(msg.arg1, msg.arg2);
				}
			}
			break;
		case MSG_COMPLETE:
			if (dataListener != null) {
				NetworkClient.getInstance();
				if (NetworkClient.getConnection(msg.arg1) != null) {
					// msg.obj must be a Long array holding done first and total second, e.g.
					// {512L, 2048L} gives onData(id, 512, 2048); any other object makes the cast
					// throw on the looper thread.
					Long[] longs = (Long[]) msg.obj;
					dataListener.onData(msg.arg1, longs[0].longValue(),
							longs[1].longValue());
				}
			}
			break;
		case MSG_FINISH:
			if (finishListener != null) {
				finishListener.onFinish();
			}
			break;
		default:
			break;
		}
		return;
	}
}
