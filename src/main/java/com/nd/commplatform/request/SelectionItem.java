package com.nd.commplatform.request;

/**
 * A chosen row of a list: its position and the item it shows.
 */
final class SelectionItem {

	final int position;
	final Object data;

	SelectionItem(int position, Object data) {
		this.position = position;
		this.data = data;
	}
}
