package com.nd.commplatform.internal.request;

/**
 * A row of Navigator's group: the user it came from (source), checked once the group is saved.
 */
final class GroupItem {
	/** Where a row came from: the user it shows. */
	static final class Source {
		private final Info info;

		Source(Info info) {
			this.info = info;
		}

		final Info getInfo() {
			return info;
		}
	}

	/** A user: the uin. */
	static final class Info {
		private final String id;

		Info(String id) {
			this.id = id;
		}

		final String getId() {
			return id;
		}
	}

	final Source source;
	boolean checked;

	GroupItem(Source source) {
		this.source = source;
	}

	final void setChecked(boolean checked) {
		this.checked = checked;
	}
}
