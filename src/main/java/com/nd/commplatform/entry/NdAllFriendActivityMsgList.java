package com.nd.commplatform.entry;

/**
 * The activity messages of all friends: one page of them and the new message counts.
 */
public class NdAllFriendActivityMsgList {
	NdPageList pageList;
	int pageIndex;
	int pageSize;

	public final void setPageList(NdPageList pageList) {
		this.pageList = pageList;
	}

	public final void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
	}

	public final void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}
}
