/*
 * Holds the outcome of a friend request as one of the RESULT_ codes plus a message. result starts
 * at 0, which matches none of the three codes until setResult is called.
 */
package com.nd.commplatform.entry;

/**
 * 请求添加好友结果对象。
 */
public class NdRequestAddFriendResult {
	
	/** 好友添加已接受 */
	public static final int RESULT_ACCEPTED = 1;
	/** 好友添加被拒绝 */
	public static final int RESULT_REJECTED = 2;
	/** 好友添加请求已发出 */
	public static final int RESULT_PENDING = 3;
	
	/** 返回结果*/
	private int result;
	
	/** 返回信息*/
	private String message;

	private String getMessage() {
		return message;
	}

	public final int getResult() {
		return result;
	}

	/**
	 * 设置返回结果
	 */
	public final void setResult(int result) {
		this.result = result;
	}

	/**
	 * 设置返回信息
	 */
	public final void setMessage(String message) {
		this.message = message;
	}
	
}
