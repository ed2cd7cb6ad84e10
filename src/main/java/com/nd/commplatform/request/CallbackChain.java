package com.nd.commplatform.request;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class CallbackChain extends Handler {

	private ErrorListener errorListener;
	public OrderListener orderListener;
	public DataListener dataListener;
	public FinishListener finishListener;
	private SuccessListener successListener;
	private FailListener failListener;
	private ProgressListener progressListener;
	private TimeoutListener timeoutListener;

	public CallbackChain() {
	}

	@SuppressWarnings("unused")
	private CallbackChain(Looper looper) {
		super(looper);
	}

	@SuppressWarnings("unused")
	private CallbackChain(Looper looper, Callback callback) {
		super(looper, callback);
	}

	private void setTimeoutListener(TimeoutListener listener) {
		timeoutListener = listener;
	}

	private void setFinishListener(FinishListener listener) {
		finishListener = listener;
	}

	@SuppressWarnings("unused")
	public final void setSuccessListener(SuccessListener listener) {
		successListener = listener;
	}

	@SuppressWarnings("unused")
	public final void setFailListener(FailListener listener) {
		failListener = listener;
	}

	@SuppressWarnings("unused")
	public final void setProgressListener(ProgressListener listener) {
		progressListener = listener;
	}

	@SuppressWarnings("unused")
	public final void setErrorListener(ErrorListener listener) {
		errorListener = listener;
	}

	public final void setOrderListener(OrderListener listener) {
		orderListener = listener;
	}

	public final void setDataListener(DataListener listener) {
		dataListener = listener;
	}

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
		case MSG_SUCCESS:
			if (successListener != null) {
				successListener.onSuccess(msg.arg1, msg.arg2);
			}
			break;
		case MSG_FAILED:
			if (failListener != null) {
				failListener.onFail(msg.arg1, msg.arg2);
			}
			break;
		case MSG_PROGRESS:
			if (progressListener != null) {
				progressListener.onProgress(msg.arg1);
			}
			break;
		case MSG_PAYMENT:
			if (orderListener != null) {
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
