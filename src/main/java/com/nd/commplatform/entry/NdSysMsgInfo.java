/*
 * Holds one system message: its id, the sending app's info, content, read state and a note, all
 * set through setters. read starts false. The id getter is private, so other classes can set the
 * id but cannot read it back through this class.
 */
package com.nd.commplatform.entry;

public class NdSysMsgInfo {
	/**消息id*/
	private String msgId;
	/**消息类型 110000**/
	public static final String SYSTEM_MSG_TYPE = "110000";
	/**系统通知开发者信息**/
	private NdBaseAppInfo appInfo;
	/**消息正文**/
	private NdMsgContent content;
	/**是否已读**/
	private boolean read;
	/**消息的备注**/
	private String extra;
	
	private String getMsgId() {
		return msgId;
	}

	public final NdBaseAppInfo getAppInfo() {
		return appInfo;
	}
	
	
	public final void setAppInfo(NdBaseAppInfo appInfo) {
		this.appInfo = appInfo;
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

	public final boolean isRead() {
		return read;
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
}
