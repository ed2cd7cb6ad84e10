package com.nd.commplatform.entry;

/**
 * The answer to a purchase request: whether it can be bought, else why not, and the order serial.
 */
public class NdReqPurchaseResultInfo {
	boolean canBuy;
	int errCode;
	String errDesc;
	String orderSerial;

	public final void setCanBuy(boolean canBuy) {
		this.canBuy = canBuy;
	}

	public final boolean isCanBuy() {
		return canBuy;
	}

	public final void setErrCode(int errCode) {
		this.errCode = errCode;
	}

	public final void setErrDesc(String errDesc) {
		this.errDesc = errDesc;
	}

	public final void setOrderSerial(String orderSerial) {
		this.orderSerial = orderSerial;
	}
}
