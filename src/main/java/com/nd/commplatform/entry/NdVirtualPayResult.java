package com.nd.commplatform.entry;

/**
 * The answer to a virtual-currency payment: whether it can be bought, else why not, and the order serial.
 */
public class NdVirtualPayResult {
	boolean canBuy;
	int errorCode;
	String errorDesc;
	String orderSerial;

	public final void setCanBuy(boolean canBuy) {
		this.canBuy = canBuy;
	}

	public final boolean isCanBuy() {
		return canBuy;
	}

	public final void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}

	public final int getResultCode() {
		return errorCode;
	}

	public final void setErrorDesc(String errorDesc) {
		this.errorDesc = errorDesc;
	}

	public final void setOrderSerial(String orderSerial) {
		this.orderSerial = orderSerial;
	}
}
