/*
 * Holds one message from another user: its id, the sender's base info, content, read state, an int
 * status and a note. read starts false and status starts 0. The id and status have public setters
 * but private getters, so other classes can write them but cannot read them back here.
 */
package com.nd.commplatform.entry;

public class NdUserMsgInfo {
	
	/**消息id**/
	private String msgId;
	/**玩家用户信息**/
	private NdBaseUserInfo userInfo;
	/**消息正文**/
	private NdMsgContent content;
	/**是否读取**/
	private boolean read = false;
	
	private int status = 0;
	
	/**备注信息**/
	private String extra;
	
	private String getMsgId() {
		return msgId;
	}
	
	private int getStatus() {
		return status;
	}
	
	public final NdBaseUserInfo getUserInfo() {
		return userInfo;
	}
	
	public final void setStatus(int status) {
		this.status = status;
	}
	
	public final void setUserInfo(NdBaseUserInfo userInfo) {
		this.userInfo = userInfo;
	}

	public final void setContent(NdMsgContent content) {
		this.content = content;
	}

	public final void setMsgId(String msgId) {
		this.msgId = msgId;
	}
	
	public final void setRead(boolean read) {
		this.read = read;
	}

	public final NdMsgContent getContent() {
		return content;
	}

	public final void setExtra(String extra) {
		this.extra = extra;
	}

	public final String getExtra() {
		return extra;
	}
	

	public final boolean isRead() {
		return read;
	}

	
}
