/*
 * Base record for one activity: a type code plus the member, tag text and content that
 * ActivityHelper.fillInfo copies in, with ActivityTagInfo and ActivityActionInfo adding per-type
 * lists.
 */
package com.nd.commplatform.request;

public class ActivityInfo {
	/**
	 * Assigned by ActivityHelper.translate to unknown types, which are then handled like plain
	 * ones.
	 */
	public final static int TYPE_NONE = 0xffffff;
	/**
	 * translate, dispatchInfo and ActivityAddresserView switch alike on three groups: TYPE_TAG
	 * alone, the odd codes 10001 to 10009 as action types, and the rest as plain.
	 */
	public final static int TYPE_TAG = 1;
	public final static int TYPE_PLAIN = 2;
	public final static int TYPE_PLAIN_ALT = 3;
	public final static int TYPE_EXT_A = 10002;
	public final static int TYPE_EXT_B = 10004;
	public final static int TYPE_EXT_C = 10006;
	public final static int TYPE_EXT_D = 10008;
	public final static int TYPE_EXT_E = 10010;
	public final static int TYPE_ACTION = 10001;
	public final static int TYPE_EXT_F = 10003;
	public final static int TYPE_ACTION_ALT = 10005;
	public final static int TYPE_EXT_G = 10007;
	public final static int TYPE_ACTION_EXT = 10009;

	protected int type;
	protected ActivityMember member;
	protected String tagText;
	protected String content;

	public final void setType(int type) {
		this.type = type;
	}

	public final void setMember(ActivityMember member) {
		this.member = member;
	}

	public final void setTagText(String tagText) {
		this.tagText = tagText;
	}

	public final int getType() {
		return type;
	}

	public final void setContent(String content) {
		this.content = content;
	}

	public final ActivityMember getMember() {
		return member;
	}

	public final String getTagText() {
		return tagText;
	}

	public final String getContent() {
		return content;
	}
}
