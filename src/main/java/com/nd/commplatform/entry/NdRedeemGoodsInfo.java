/*
 * Records one redemption result through four setters; the fields stay null or 0 until they are
 * set.
 */
package com.nd.commplatform.entry;

/**
 * What redeeming a goods code gave a user.
 */
public class NdRedeemGoodsInfo {
	String goodsId;
	String userId;
	String resultGoodsId;
	/**
	 * Stored as passed, with no bound check.
	 */
	int goodsCount;

	public final void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}

	public final void setUserId(String userId) {
		this.userId = userId;
	}

	public final void setResultGoodsId(String resultGoodsId) {
		this.resultGoodsId = resultGoodsId;
	}

	public final void setGoodsCount(int goodsCount) {
		this.goodsCount = goodsCount;
	}
}
