package com.nd.commplatform.entry;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 排名数据
 *
 */
public class NdUserRankInfo implements Parcelable {
	
	/**玩家排名**/	
	String rank;
	/**玩家昵称**/
	String nickname;	
	/**玩家ID **/
	String userId;
	/**玩家得分**/
	String score;
	
	/**
	 * Avatar address. Like every field here it is a string passed through unchanged, and rank and
	 * score are kept as text too.
	 */
	String avatarUrl;
	/**排行榜称号**/
	String title;
	/**排行榜备注字段**/
	String remark;
	/** 头像校验值、更新时间与展示文字 */
	String checkSum;
	String updateTime;
	String displayText;
	
	/**排行榜称号**/
	private String getTitle() {
		// A title can be set from outside but only read inside this class.
		return title;
	}
	
	/**
	 * 排名
	 * @return 排名
	 */
	public final String getRank() {
		return rank;
	}
	
	/**
	 * 排名
	 * @param rank 排名
	 */
	public final void setRank(String rank) {
		this.rank = rank;
	}

	/**
	 * 昵称
	 * @return 昵称
	 */
	public final String getNickname() {
		return nickname;
	}

	/**
	 * 昵称
	 * @param nickname 昵称
	 */
	public final void setNickname(String nickname) {
		this.nickname = nickname;
	}

	/**
	 * 用户ID
	 * @return 用户ID
	 */
	public final String getUserId() {
		return userId;
	}

	/**
	 * 用户ID
	 * @param userId 用户ID
	 */
	public final void setUserId(String userId) {
		this.userId = userId;
	}

	/**
	 * 分数
	 * @return 分数
	 */
	public final String getScore() {
		return score;
	}

	/**
	 * 分数
	 * @param score 分数
	 */
	public final void setScore(String score) {
		this.score = score;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * 头像地址
	 * @return 头像地址
	 */
	public final String getAvatarUrl() {
		return avatarUrl;
	}

	/**
	 * 头像地址
	 * @param avatarUrl 头像地址
	 */
	public final void setAvatarUrl(String avatarUrl) {
		this.avatarUrl = avatarUrl;
	}

	/**
	 * 排行榜备注字段
	 * @return 备注字段
	 */
	public final String getRemark() {
		return remark;
	}

	/**
	 * 排行榜称号
	 * @param title 排行榜称号
	 */
	public final void setTitle(String title) {
		this.title = title;
	}
	
	/**
	 * 排行榜备注字段
	 * @param remark 备注字段
	 */
	public final void setRemark(String remark) {
		this.remark = remark;
	}
	
	public final void setCheckSum(String checkSum) {
		this.checkSum = checkSum;
	}

	public final void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	public final void setDisplayText(String displayText) {
		this.displayText = displayText;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order must match NdUserRankInfo$1.readFromParcel: rank, nickname, userId,
		// score, avatar, title, remark.
		dest.writeString(rank);
        dest.writeString(nickname);
        dest.writeString(userId);
        dest.writeString(score);
        dest.writeString(avatarUrl);
        dest.writeString(title);
        dest.writeString(remark);
	}
	
	public static final Parcelable.Creator CREATOR = new NdUserRankInfo$1();
}
