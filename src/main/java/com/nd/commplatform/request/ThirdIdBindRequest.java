package com.nd.commplatform.request;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;

import java.util.HashMap;

/**
 * Binds an account of another platform (its type, its account name as the id there, and its
 * password) to the signed-in user under command 35. The listener gets no data.
 */
public class ThirdIdBindRequest extends ApiRequest {

	private String accountType;
	private String thirdId;
	private String password;

	public final int request(String accountType, String thirdId, String password, Context context,
			NdCallbackListener listener) {
		this.accountType = accountType;
		this.thirdId = thirdId;
		this.password = password;
		version = 35;
		encoding = 0;
		serviceName = ServiceConstants.loginService;
		return start(context, listener);
	}

	@Override
	protected final void addParams(HashMap params) {
		super.addParams(params);
		params.put("AccountType", accountType);
		params.put("ThirdId", thirdId);
		params.put("AccountPass", password);
	}
}
