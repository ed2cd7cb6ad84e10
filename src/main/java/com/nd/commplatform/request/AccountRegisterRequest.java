package com.nd.commplatform.request;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;

import java.util.HashMap;

/**
 * Registers an account with its password and nick name under command 1; suggested tells the
 * server the account is the one it suggested. The listener gets no data.
 */
public class AccountRegisterRequest extends ApiRequest {

	private String account;
	private String password;
	private String nickName;
	private boolean suggested;

	public final int request(String account, String password, String nickName, boolean suggested,
			Context context, NdCallbackListener listener) {
		this.account = account;
		this.password = password;
		this.nickName = nickName;
		this.suggested = suggested;
		version = 1;
		encoding = 0;
		serviceName = ServiceConstants.loginService;
		return start(context, listener);
	}

	@Override
	protected final void addParams(HashMap params) {
		super.addParams(params);
		params.put("UserName", account);
		params.put("Password", password);
		params.put("NickName", nickName);
		params.put("Suggested", suggested ? "1" : "0");
	}
}
