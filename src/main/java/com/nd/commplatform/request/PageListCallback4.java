/*
 * Passes a page-list result to the balance page's paged list, then updates the page's empty state
 * from that same result.
 */
package com.nd.commplatform.request;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdPageList;


final class PageListCallback4 extends NdCallbackListener

{

	PageListCallback4(BalancePage tmp) {
		owner = tmp;

	}

	private void onPageListResult(int error, NdPageList s) {

		owner.pagedList.deliver(this, error, s);
		// True only for success with a non-null list whose total count is 0; for example, error 0
		// with total 0 gives true, while error 0 with total 3, or any non-zero error, gives false.
		boolean isEmpty = error!= 0 || s == null || s.getTotalCount() != 0? false: true;
		BalancePage.updateEmptyState(owner, isEmpty);

	}

	@Override
	public final void onResult(int error, Object result) {

		onPageListResult(error, (NdPageList) result);

	}

	final BalancePage owner;

}
