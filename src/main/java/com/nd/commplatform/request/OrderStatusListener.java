package com.nd.commplatform.request;

import com.nd.commplatform.NdCallbackListener;

/**
 * Hands on the status code of an order (an Integer) where the reply brings the order's state.
 */
final class OrderStatusListener extends NdCallbackListener {
	final NdCallbackListener callback;

	OrderStatusListener(NdCallbackListener callback) {
		this.callback = callback;
	}

	@Override
	public final void onResult(int code, Object data) {
		PayResponse response = (PayResponse) data;
		callback.onResult(code, response == null ? null : Integer.valueOf(response.getOrderStatus()));
	}
}
