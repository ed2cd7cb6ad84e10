/*
 * Holds an activity message's id, content and note. Every field can be set from outside, but all
 * three getters are private, so the values can be read only inside this class.
 */
package com.nd.commplatform.entry;

public class NdTinyActivityMsgInfo {
	/**消息id**/
	private String msgId;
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
	
	private NdMsgContent getContent() {  
		return content;
	}

	public final void setExtra(String extra) {
		this.extra = extra;
	}

	private String getExtra() {
		return extra;
	}	
}
