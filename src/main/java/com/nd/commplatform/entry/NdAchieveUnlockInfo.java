package com.nd.commplatform.entry;

/**
 * 成就解锁信息。What the game tells of an achievement the user reached: its id, the value reached
 * and a text to show.
 */
public class NdAchieveUnlockInfo {
	String achievementId;
	int currentValue;
	String displayText;

	public final String getAchievementId() {
		return achievementId;
	}

	public final void setAchievementId(String achievementId) {
		this.achievementId = achievementId;
	}

	public final int getCurrentValue() {
		return currentValue;
	}

	public final void setCurrentValue(int currentValue) {
		this.currentValue = currentValue;
	}

	public final String getDisplayText() {
		return displayText;
	}

	public final void setDisplayText(String displayText) {
		this.displayText = displayText;
	}
}
