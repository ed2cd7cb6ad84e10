package com.nd.commplatform.request;

/**
 * A row of InfoHolder's list: an app with the text it gives of itself, which the user picks or
 * leaves; a disabled row cannot be picked.
 */
final class SelectableAchieve {
	/** The app of a row and its text. */
	static final class Achieve {
		private final AppInfo appInfo;
		private final String description;

		Achieve(AppInfo appInfo, String description) {
			this.appInfo = appInfo;
			this.description = description;
		}

		final AppInfo getAppInfo() {
			return appInfo;
		}

		final String getDescription() {
			return description;
		}
	}

	/** An app: its id, its name and the check sum of its icon. */
	static final class AppInfo {
		private final String id;
		private final String name;
		private String updateTime;

		AppInfo(String id, String name, String updateTime) {
			this.id = id;
			this.name = name;
			this.updateTime = updateTime;
		}

		final String getId() {
			return id;
		}

		final String getName() {
			return name;
		}

		final String getUpdateTime() {
			return updateTime;
		}

		final void setUpdateTime(String updateTime) {
			this.updateTime = updateTime;
		}
	}

	final Achieve achieve;
	boolean selected;
	private final boolean disabled;

	SelectableAchieve(Achieve achieve, boolean disabled) {
		this.achieve = achieve;
		this.disabled = disabled;
	}

	final boolean isDisabled() {
		return disabled;
	}

	final boolean isSelected() {
		return selected;
	}
}
