/*
 * Holds one leaderboard entry (rank, nickname, score and avatar URL, all kept as strings) plus
 * leaderboard id, name, description and checksum. All values are set through public setters; score
 * and checkSum have no public getter. writeToParcel emits the eight strings in declaration order.
 */
package com.nd.commplatform.entry;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 排行榜信息。<br>
 * 该信息类用于表示排行榜中某一项的具体信息。
 *
 */
public class NdRankInfo implements Parcelable {
	/** 名次 */
	String rank;
	
	/** 昵称 */
	String nickname;
	
	/** 分数 */
	String score;
	
	/** 头像URL */
	String avatarUrl;
	/** 排行榜id、名称、说明与图标校验值（排行榜列表用） */
	String leaderBoardId;
	String leaderBoardName;
	String description;
	String checkSum;

	/**
	 * score is stored as a string, so this class does no numeric comparison of scores.
	 */
	private String getScore() {
		return score;
	}

	/**
	 * 获取当前排序值。
	 * @return 名次
	 */
	public final String getRank() {
		return rank;
	}

	/**
	 * 设置当前排序值。
	 * @param rank 名次
	 */
	public final void setRank(String rank) {
		this.rank = rank;
	}

	/**
	 * 获取昵称。
	 * @return 昵称
	 */
	public final String getNickname() {
		return nickname;
	}

	/**
	 * 设置昵称。
	 * @param nickname 昵称
	 */
	public final void setNickname(String nickname) {
		this.nickname = nickname;
	}

	/**
	 * 获取头像Url。
	 * @return 头像的url
	 */
	public final String getAvatarUrl() {
		return avatarUrl;
	}

	/**
	 * 设置排行值。
	 * @param score 排行值
	 */
	public final void setScore(String score) {
		this.score = score;
	}

	/**
	 * 设置头像Url。
	 * @param avatarUrl 头像url。
	 */
	public final void setAvatarUrl(String avatarUrl) {
		this.avatarUrl = avatarUrl;
	}

	public final String getLeaderBoardId() {
		return leaderBoardId;
	}

	public final String getLeaderBoardName() {
		return leaderBoardName;
	}

	public final String getDescription() {
		return description;
	}

	public final void setLeaderBoardId(String leaderBoardId) {
		this.leaderBoardId = leaderBoardId;
	}

	public final void setLeaderBoardName(String leaderBoardName) {
		this.leaderBoardName = leaderBoardName;
	}

	public final void setDescription(String description) {
		this.description = description;
	}

	/**
	 * checkSum has a setter and is parcelled, but no public getter exists for it in this class.
	 */
	public final void setCheckSum(String checkSum) {
		this.checkSum = checkSum;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// This order fixes the wire format: rank, nickname, score and avatarUrl, then the four
		// leaderboard fields.
		dest.writeString(rank);
		dest.writeString(nickname);
		dest.writeString(score);
		dest.writeString(avatarUrl);
		dest.writeString(leaderBoardId);
		dest.writeString(leaderBoardName);
		dest.writeString(description);
		dest.writeString(checkSum);
	}
	
	/**
	 * The raw Creator returns Object, so callers cast createFromParcel's result to NdRankInfo.
	 */
	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
		private NdRankInfo readFromParcel(Parcel source){
			NdRankInfo rankInfo=new NdRankInfo();
			rankInfo.rank=source.readString();
			rankInfo.nickname=source.readString();
			rankInfo.score=source.readString();
			rankInfo.avatarUrl=source.readString();
			return rankInfo;
		}
		
		@Override
		public Object createFromParcel(Parcel source) {
			// Reads the eight strings in write order. Any null written comes back as null.
			NdRankInfo rankInfo=new NdRankInfo();
			rankInfo.rank=source.readString();
			rankInfo.nickname=source.readString();
			rankInfo.score=source.readString();
			rankInfo.avatarUrl=source.readString();
			rankInfo.leaderBoardId=source.readString();
			rankInfo.leaderBoardName=source.readString();
			rankInfo.description=source.readString();
			rankInfo.checkSum=source.readString();
			return rankInfo;
		}

		@Override
		public Object[] newArray(int size) {
			return null;
		}
		
	};
}
