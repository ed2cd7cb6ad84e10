package com.nd.commplatform.entry;

import java.io.Serializable;
import java.util.List;

/**
 * 分页列表。<br>
 * One page of a list: the items of the page, the page asked for and the number of items on all
 * pages together.
 */
public class NdPageList<T> implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<T> list;
	private NdPagination pagination;
	private int totalCount;

	public final List<T> getList() {
		return list;
	}

	public final void setList(List<T> list) {
		this.list = list;
	}

	public final NdPagination getPagination() {
		return pagination;
	}

	public final void setPagination(NdPagination pagination) {
		this.pagination = pagination;
	}

	public final int getTotalCount() {
		return totalCount;
	}

	/** The entries there are in all; RefreshPageListCallback asks under this name. */
	public final int getCount() {
		return totalCount;
	}

	public final void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}
}
