package com.nd.commplatform.request;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;

/**
 * Binds a phone number to the signed-in account (command 58); the callback hears the server's
 * code.
 */
public class PlainBindPhoneTask {

	public int execute(String phoneNumber, Context context, NdCallbackListener callback) {
		return new BindPhoneRequest().requestData(ImageLoader.getUserName(), phoneNumber, context, callback);
	}
}
