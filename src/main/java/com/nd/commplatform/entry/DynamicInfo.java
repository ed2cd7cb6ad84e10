package com.nd.commplatform.entry;

/**
 * One message of a friend's or the user's stream: its id, the friend it concerns, the sender's
 * nickname, its kind, when it was sent and what it says.
 */
public class DynamicInfo {

	private String msgId;
	private String friendUin;
	private String nickName;
	private int type;
	private String sendTime;
	private NdMsgContent content;
	private String check;

	public final String getMsgId() {
		return msgId;
	}

	public final void setMsgId(String msgId) {
		this.msgId = msgId;
	}

	public final String getFriendUin() {
		return friendUin;
	}

	public final void setFriendUin(String friendUin) {
		this.friendUin = friendUin;
	}

	public final String getNickName() {
		return nickName;
	}

	public final void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public final int getType() {
		return type;
	}

	public final void setType(int type) {
		this.type = type;
	}

	public final String getSendTime() {
		return sendTime;
	}

	public final void setSendTime(String sendTime) {
		this.sendTime = sendTime;
	}

	public final NdMsgContent getContent() {
		return content;
	}

	public final void setContent(NdMsgContent content) {
		this.content = content;
	}

	/** The check sum of the icon of the user the entry concerns, as the friend cache holds it. */
	public final String getCheck() {
		return check;
	}

	public final void setCheck(String check) {
		this.check = check;
	}
}
