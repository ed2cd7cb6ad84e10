package com.nd.commplatform.request;

/**
 * An icon asked for: its address and its size type. Two tasks for the same address and type are
 * the same task, so the listeners waiting for one icon wait together.
 */
public class IconTask {
	private String url;
	private int type;

	public final void setUrl(String url) {
		this.url = url;
	}

	public final void setType(int type) {
		this.type = type;
	}

	public final String getUrl() {
		return url;
	}

	public final int getType() {
		return type;
	}

	@Override
	public final boolean equals(Object other) {
		return other instanceof IconTask && type == ((IconTask) other).type
				&& String.valueOf(url).equals(String.valueOf(((IconTask) other).url));
	}

	@Override
	public final int hashCode() {
		return String.valueOf(url).hashCode() * 31 + type;
	}
}
