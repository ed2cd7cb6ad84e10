package com.nd.commplatform.request;

import com.nd.commplatform.entry.NdPagination;

/**
 * The paging of one list: the page size its requests ask for, how many pages and rows have come,
 * the total the server reported, and the token some lists page with.
 */
public class PageState {

	private final int pageSize;
	private int loadedPages;
	private int totalCount = -1;
	private String pageToken;

	public PageState() {
		this(NdPagination.DEFAULT_PAGE_SIZE);
	}

	public PageState(int pageSize) {
		this.pageSize = pageSize;
	}

	public final int getPageSize() {
		return pageSize;
	}

	public final String getPageToken() {
		return pageToken;
	}

	public final void setPageToken(String token) {
		pageToken = token;
	}

	/** Index of the page to ask for next, from 0. */
	final int getNextPage() {
		return loadedPages;
	}

	final void pageLoaded(int totalCount) {
		loadedPages++;
		this.totalCount = totalCount;
	}

	/** Whether rows beyond the count loaded are still to come. */
	final boolean hasMore(int loadedCount) {
		return totalCount < 0 || loadedCount < totalCount;
	}

	final void reset() {
		loadedPages = 0;
		totalCount = -1;
		pageToken = null;
	}
}
