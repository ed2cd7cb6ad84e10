/*
 * Holds a short message's id, title, content and note, set and read through accessors. Only the id
 * getter is private, so other classes can set the id but cannot read it back through this class.
 */
package com.nd.commplatform.entry;

public class NdTinyMsgInfo {
	/**消息id**/
	private String msgId;
	/**消息标题**/
	private String title;
	/**消息正文**/
	private NdMsgContent content;
	/**消息的备注**/
	private String extra;
	public final void setContent(NdMsgContent content) {
		this.content = content;
	}

	public final void setMsgId(String msgId) {
		this.msgId = msgId;
	}
	
	private String getMsgId() {
		return msgId;
	}
	
	public final NdMsgContent getContent() {
		return content;
	}

	public final void setTitle(String title) {
		this.title = title;
	}

	public final String getTitle() {
		return title;
	}

	public final void setExtra(String extra) {
		this.extra = extra;
	}

	public final String getExtra() {
		return extra;
	}
	
}
