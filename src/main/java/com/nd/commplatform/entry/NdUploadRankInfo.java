package com.nd.commplatform.entry;

/**
 * 排行榜上传信息。A score the game sends to a leaderboard: the board, the current, high and low
 * scores and a text to show.
 */
public class NdUploadRankInfo {
	String leaderBoardId;
	int currentScore;
	int highScore;
	int lowScore;
	String displayText;

	public final String getLeaderBoardId() {
		return leaderBoardId;
	}

	public final void setLeaderBoardId(String leaderBoardId) {
		this.leaderBoardId = leaderBoardId;
	}

	public final int getCurrentScore() {
		return currentScore;
	}

	public final void setCurrentScore(int currentScore) {
		this.currentScore = currentScore;
	}

	public final int getHighScore() {
		return highScore;
	}

	public final void setHighScore(int highScore) {
		this.highScore = highScore;
	}

	public final int getLowScore() {
		return lowScore;
	}

	public final void setLowScore(int lowScore) {
		this.lowScore = lowScore;
	}

	public final String getDisplayText() {
		return displayText;
	}

	public final void setDisplayText(String displayText) {
		this.displayText = displayText;
	}
}
