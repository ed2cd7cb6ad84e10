/*
 * Waits for an incoming SMS whose body equals a given verify code. The constructor posts a
 * 30-second timeout to a handler on the main looper; if the timeout fires first, BindPhoneHandler
 * unregisters the receiver and reports failure. On a match, onReceive cancels the timeout,
 * unregisters itself and starts a bind task with the sender's number, the stored context and the
 * callback.
 */
package com.nd.commplatform.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.telephony.gsm.SmsMessage;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.request.DebugLog;
import com.nd.commplatform.request.ImageLoader;
import com.nd.commplatform.request.PlainBindPhoneTask;
import com.nd.commplatform.request.SmsBindPhoneTask;

public class ND2BindPhoneBroadReceiver extends BroadcastReceiver {

	private final static int MSG_SUCCESS = 2;
	private final static int MSG_TIMEOUT = 3;

	/**
	 * All posts and removals go through this one handler, so removeMessages can cancel the timeout
	 * that the constructor posted.
	 */
	private Handler timeoutHandler;

	NdCallbackListener callback = null;
	private String pendingNumber;
	/**
	 * This is the context the receiver is unregistered from and the one passed to the bind tasks;
	 * onReceive's own context parameter is used for neither.
	 */
	private Context context;
	private String verifyCode;

	public ND2BindPhoneBroadReceiver(String code, NdCallbackListener ndcallbak,
			Context context) {
		this.callback = ndcallbak;
		this.context = context;
		this.verifyCode = code;
		Message msg = getHandler().obtainMessage();
		msg.what = MSG_TIMEOUT;
		getHandler().sendMessageDelayed(msg, 30 * 1000);
	}

	private void sendSuccess() {
		Message msg = getHandler().obtainMessage();
		msg.what = MSG_SUCCESS;
		// The pending timeout is removed before the success message is queued, so BindPhoneHandler
		// cannot report a failure afterwards.
		getHandler().removeMessages(MSG_TIMEOUT);
		getHandler().sendMessage(msg);
	}

	private void startTimeout(long timeout) {
		Message msg = getHandler().obtainMessage();
		msg.what = MSG_TIMEOUT;
		getHandler().sendMessageDelayed(msg, 30 * 1000);
	}

	private void handleSmsIntent(Intent intent) {
		Bundle extras = intent.getExtras();
		if (extras != null) {
			// 接收由SMS传过来的数据
			Object[] pdus = (Object[]) extras.get("pdus"); // 成PDU格式
			// 解析短信
			SmsMessage[] msg = new SmsMessage[pdus.length];
			for (int i = 0; i < pdus.length; i++) {
				msg[i] = SmsMessage.createFromPdu((byte[]) pdus[i]);
			}
			String phoneNumber = msg[0].getDisplayOriginatingAddress();

			if (phoneNumber != null && !phoneNumber.trim().equals("")
					&& phoneNumber.length() >= 11) {
				phoneNumber = phoneNumber.substring(
						phoneNumber.length() - 11, phoneNumber.length());
			}

			String body = msg[0].getMessageBody();

			if (phoneNumber != null && body != null) {
				if (verifyCode.equals(body)) {
					sendSuccess();
					unregisterSelf();
					ImageLoader.getInstance();
					if (ImageLoader.useSmsBind()) {
						new SmsBindPhoneTask().execute(phoneNumber, context, callback);
					} else {
						new PlainBindPhoneTask().execute(phoneNumber, context, callback);
					}
				}
			}
		}
	}

	private void bindPhone(String phoneNumber) {
		ImageLoader.getInstance();
		if (ImageLoader.useSmsBind()) {
			new SmsBindPhoneTask().execute(phoneNumber, context, callback);
		} else {
			new PlainBindPhoneTask().execute(phoneNumber, context, callback);
		}
	}
	
	/**
	 * An unregister failure, such as when the receiver was never registered or was already
	 * removed, is caught and only logged.
	 */
	final void unregisterSelf() {
		try {
		    context.unregisterReceiver(this);
		}
		catch (Exception e) {
		    DebugLog.debug("ND2BindPhoneBroadReceiver", "unregister sms Receiver fail", context);
		}
	}

	/**
	 * Lazily creates a BindPhoneHandler on the main looper, so timeout handling runs on the main
	 * thread whichever thread built the receiver.
	 */
	private Handler getHandler() {
		if (timeoutHandler != null) {
			return timeoutHandler;
		} else {
			this.timeoutHandler = new BindPhoneHandler(this,
					Looper.getMainLooper());
			return timeoutHandler;
		}
	}

	@Override
	public void onReceive(Context context, Intent intent) {

		String action = intent.getAction();
		final String SMS_ACTION = "android.provider.Telephony.SMS_RECEIVED";

		if (action.equals(SMS_ACTION)) {
			Bundle extras = intent.getExtras();
			if (extras != null) {
				// 接收由SMS传过来的数据
				Object[] pdus = (Object[]) extras.get("pdus"); // 成PDU格式
				// 解析短信
				SmsMessage[] msg = new SmsMessage[pdus.length];
				for (int i = 0; i < pdus.length; i++) {
					msg[i] = SmsMessage
							.createFromPdu((byte[]) pdus[i]);
				}
				// Only the first message part supplies the sender and body, so a code split across
				// parts is checked against the first part alone.
				String phoneNumber = msg[0].getDisplayOriginatingAddress();

				// Numbers of 11 or more characters keep only their last 11; for example, a
				// 14-character number drops its first 3. Shorter numbers pass through unchanged.
				if (phoneNumber != null
						&& !phoneNumber.trim().equals("")
						&& phoneNumber.length() >= 11) {
					phoneNumber = phoneNumber.substring(
							phoneNumber.length() - 11,
							phoneNumber.length());
				}

				String body = msg[0].getMessageBody();

				if (phoneNumber != null && body != null) {
					if (verifyCode.equals(body)) {
						sendSuccess();
						// Unregistering right after a match stops a later SMS from starting a
						// second bind.
						unregisterSelf();
						ImageLoader.getInstance();
						if (ImageLoader.useSmsBind()) {
							new SmsBindPhoneTask().execute(phoneNumber,
									this.context, callback);
						} else {
							new PlainBindPhoneTask().execute(phoneNumber,
									this.context, callback);
						}
					}
				}
			}
		}
	}

}
