package com.nd.commplatform.entry;

/**
 * 排行榜分页列表。<br>
 * 用于表示一个分页的排行榜信息列表。
 */
public class NdRankPageList extends NdPageList {
	
	/**
	 * Fixed serialization version id. Serialized pages are checked against this value when they
	 * are read back.
	 */
	private static final long serialVersionUID = 4328344766672885053L;
	
    /**
     * data is untyped, so callers must cast it to whatever type setData was given.
     */
    private Object data;        // 排行榜信息
    private String pageToken;   //下一页标识
    private NdUserRankInfo myRankInfo;   // 当前用户的排名
    private String shareText;   // 分享文字

	/**
	 * 设置排行榜信息。
	 * @param data 排行榜信息。
	 */
	public final void setData(Object data) {
		this.data = data;
	}

	/**
	 * 获取排行榜信息。
	 * @return 该页排行榜信息
	 */
	public final Object getData() {
		return data;
	}

	/**
	 * 获取下一页标记。
	 * @return
	 * 	page token 
	 */
	public final String getPageToken() {
		return pageToken;
	}
	
	/**
	 * 设置下一页标识。
	 * @param token 下一页的标识
	 */
	public final void setPageToken(String token){
		pageToken = token;	
	}

	public final void setMyRankInfo(NdUserRankInfo myRankInfo) {
		this.myRankInfo = myRankInfo;
	}

	public final void setShareText(String shareText) {
		this.shareText = shareText;
	}
}
