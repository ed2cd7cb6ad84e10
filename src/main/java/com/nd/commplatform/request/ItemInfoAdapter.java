package com.nd.commplatform.request;

/**
 * Maps MessageSummary fields onto the adapter slots: detail serves as checksum, title as user id
 * and user name (the sender), sender as time.
 */
final class ItemInfoAdapter extends BaseItemAdapter {

	final MessageDetailPanel owner;

	ItemInfoAdapter(MessageDetailPanel messagedetailpanel) {
		owner = messagedetailpanel;
	}

	private String getDisplayTitle() {
		return ((MessageSummary) item).getText();
	}

	@Override
	public final String getCheckSum() {
		return ((MessageSummary) item).getDetail();
	}

	@Override
	public final void setCheckSum(String s) {
		((MessageSummary) item).setDetail(s);
	}

	@Override
	public final String getUserId() {
		return ((MessageSummary) item).getTitle();
	}

	@Override
	public final String getUserName() {
		return ((MessageSummary) item).getTitle();
	}

	@Override
	public final CharSequence getContent() {
		return ((MessageSummary) item).getText();
	}

	@Override
	public final String getTime() {
		return ((MessageSummary) item).getSender();
	}

	@Override
	public final boolean isUnread() {
		return !((MessageSummary) item).isEnabled();
	}
}
