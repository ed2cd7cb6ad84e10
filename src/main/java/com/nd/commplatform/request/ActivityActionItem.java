/*
 * Holds one action read from a tag: ActivityHelper fills its id and label, and
 * ActivityAddresserView shows only the first item on its button.
 */
package com.nd.commplatform.request;

public class ActivityActionItem {
	protected String id;
	protected String url;
	protected String label;
	/**
	 * Starts true; ActivityAddresserView turns its button off when this is false.
	 */
	protected boolean enabled = true;

	private void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public final String getId() {
		return id;
	}

	public final void setId(String id) {
		this.id = id;
	}

	public final String getUrl() {
		return url;
	}

	public final void setUrl(String url) {
		this.url = url;
	}

	public final String getLabel() {
		return label;
	}

	public final void setLabel(String label) {
		this.label = label;
	}

	public final boolean isEnabled() {
		return enabled;
	}
}
