package com.nd.commplatform.entry;

/**
 * One activity message of a friend: its type and the user message it carries.
 */
public class NdActivityMsgInfo {
	int msgType;
	NdUserMsgInfo userMsgInfo;

	public final void setMsgType(int msgType) {
		this.msgType = msgType;
	}

	public final void setUserMsgInfo(NdUserMsgInfo userMsgInfo) {
		this.userMsgInfo = userMsgInfo;
	}
}
