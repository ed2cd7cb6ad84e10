package com.nd.commplatform.request;

/**
 * The state of an order as the server tells it: the order status (3, 11 and 21 mean paid), the
 * goods, how many, and the description the game gave the payment.
 */
public class PayResponse {
	int orderStatus;
	String goodsId;
	String goodsInfo;
	int goodsCount;
	String payDescription;
	double amount;
	String payResult;

	public final int getOrderStatus() {
		return orderStatus;
	}

	public final void setOrderStatus(int orderStatus) {
		this.orderStatus = orderStatus;
	}

	public final void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}

	public final String getGoodsInfo() {
		return goodsInfo;
	}

	public final void setGoodsInfo(String goodsInfo) {
		this.goodsInfo = goodsInfo;
	}

	public final void setGoodsCount(int goodsCount) {
		this.goodsCount = goodsCount;
	}

	public final String getPayDescription() {
		return payDescription;
	}

	public final void setPayDescription(String payDescription) {
		this.payDescription = payDescription;
	}

	public final double getAmount() {
		return amount;
	}

	public final String getPayResult() {
		return payResult;
	}
}
