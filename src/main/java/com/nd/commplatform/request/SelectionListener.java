package com.nd.commplatform.request;

/**
 * Told the rows the user chose in a list ListLoader fills with selection on.
 */
interface SelectionListener {

	void onSelected(SelectionItem[] items);
}
