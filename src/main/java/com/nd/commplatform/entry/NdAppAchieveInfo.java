/*
 * Holds one achievement of an app in mutable fields, each set on its own. Nothing is checked, so a
 * field stays null, false or zero until its setter runs.
 */
package com.nd.commplatform.entry;

/**
 * An achievement of an app and whether the user unlocked it.
 */
public class NdAppAchieveInfo {
	String achieveId;
	String name;
	String iconUrl;
	/**
	 * False until setUnlocked runs, so a record that has not been filled in reads as locked.
	 */
	boolean unlocked;
	String description;
	String createTime;
	/**
	 * The time is kept as the text given, not parsed, so its format is whatever the caller passes;
	 * the same holds for updateTime.
	 */
	String updateTime;
	String url;
	String detail;

	public final void setAchieveId(String achieveId) {
		this.achieveId = achieveId;
	}

	public final String getAchieveId() {
		return achieveId;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final String getName() {
		return name;
	}

	public final void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public final String getIconUrl() {
		return iconUrl;
	}

	public final void setUnlocked(boolean unlocked) {
		this.unlocked = unlocked;
	}

	public final boolean isUnlocked() {
		return unlocked;
	}

	public final void setDescription(String description) {
		this.description = description;
	}

	public final void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public final void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	public final String getUpdateTime() {
		return updateTime;
	}

	public final void setUrl(String url) {
		this.url = url;
	}

	public final void setDetail(String detail) {
		this.detail = detail;
	}
}
