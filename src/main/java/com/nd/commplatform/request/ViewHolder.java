package com.nd.commplatform.request;

/**
 * Holds the views of one list row; ListLoader tells it which row it shows now.
 */
public class ViewHolder {

	private int position = -1;

	public final int getPosition() {
		return position;
	}

	public final void setPosition(int position) {
		this.position = position;
	}
}
