package com.nd.commplatform.request;

import android.content.Context;
import android.content.SharedPreferences;

import com.nd.commplatform.entry.NdUploadRankInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The scores waiting to reach the leaderboards: the ones a failed upload left, kept in the app's
 * preferences, and the new one. buildList gives them all; after an upload clear empties the list
 * and persist keeps what is left for the next upload.
 */
public final class ResultHandler {
	private static final String PREFS = "nd_rank_uploads";

	private final List<NdUploadRankInfo> pending = new ArrayList<NdUploadRankInfo>();

	ResultHandler(Context context, int score, String leaderBoardId, String displayText) {
		SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		int count = prefs.getInt("count", 0);
		for (int i = 0; i < count; i++) {
			pending.add(rank(prefs.getString("board." + i, null), prefs.getInt("score." + i, 0),
					prefs.getString("text." + i, null)));
		}
		pending.add(rank(leaderBoardId, score, displayText));
	}

	private static NdUploadRankInfo rank(String leaderBoardId, int score, String displayText) {
		NdUploadRankInfo info = new NdUploadRankInfo();
		info.setLeaderBoardId(leaderBoardId);
		info.setCurrentScore(score);
		info.setDisplayText(displayText);
		return info;
	}

	final List buildList() {
		return new ArrayList<NdUploadRankInfo>(pending);
	}

	public final void clear() {
		pending.clear();
	}

	public final void persist(Context context) {
		SharedPreferences.Editor editor = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().clear();
		editor.putInt("count", pending.size());
		for (int i = 0; i < pending.size(); i++) {
			NdUploadRankInfo info = pending.get(i);
			editor.putString("board." + i, info.getLeaderBoardId());
			editor.putInt("score." + i, info.getCurrentScore());
			editor.putString("text." + i, info.getDisplayText());
		}
		editor.commit();
	}
}
