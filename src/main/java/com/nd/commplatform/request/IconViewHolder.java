package com.nd.commplatform.request;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdPagination;
import com.nd.commplatform.entry.NdRankInfo;
import com.nd.commplatform.entry.NdUserRankInfo;
import com.nd.commplatform.internal.request.RankListContent;
import com.nd.commplatform.widget.NdListBlankView;
import com.nd.commplatform.widget.NdListViewFooter;
import com.nd.commplatform.widget.NdUserListItem;

/**
 * Page 107: the leaderboards of an app; a tap on one lists its ranks, best first, and a tap on a
 * rank opens that user's page. The app id arrives in packet 107, which the open member builds;
 * DeviceBinder adds a leaderboard to open on.
 */
public class IconViewHolder extends RankListContent implements ListCallback {

	public static final String APP_KEY = "AppId";
	public static final String BOARD_KEY = "LeaderBoardId";

	/** The leaderboards of an app. */
	public static void openLeaderBoards(int appId) {
		ProtocolPacket packet = new ProtocolPacket(107);
		packet.putParam(APP_KEY, Integer.valueOf(appId));
		ActivityLauncher.launch(107, packet);
	}

	private int appId;
	/** The leaderboard whose ranks are listed; null while the leaderboards are. */
	NdRankInfo board;
	/** The listed leaderboard as the share button sends it. */
	final BoardItem item = new BoardItem();

	public IconViewHolder(Context context) {
		super(context);
	}

	@Override
	protected final View createContentView(LayoutInflater inflater) {
		listView = (ListView) inflater.inflate(R.layout.nd_list, null);
		return listView;
	}

	@Override
	protected final void initFrame() {
		showTitleBar = true;
		showBackButton = true;
		titleText = getContext().getString(R.string.nd_title_leaderboard);
		showRightButton = false;
		rightButtonText = null;
		rightButtonListener = null;
		showHomeButton = true;
		showBottomBar = false;
	}

	@Override
	protected final void initViews(View view) {
	}

	@Override
	protected final void onShow(boolean resume, int code) {
		if (resume) {
			ProtocolPacket packet = ActivityLauncher.getPacket(107);
			if (packet != null) {
				appId = ((Integer) packet.getParam(APP_KEY)).intValue();
				board = null;
				// a leaderboard named in the packet lists its ranks at once
				if (packet.getParam(BOARD_KEY) != null) {
					board = new NdRankInfo();
					board.setLeaderBoardId((String) packet.getParam(BOARD_KEY));
				}
			}
			ActivityLauncher.removePacket(107);
			showBoard(board);
		}
	}

	/** Lists the ranks of a leaderboard, or the leaderboards when it is null. */
	final void showBoard(NdRankInfo rankBoard) {
		board = rankBoard;
		titleText = board == null ? getContext().getString(R.string.nd_title_leaderboard) : board.getLeaderBoardName();
		// a listed leaderboard can be shared (info type 2)
		showRightButton = board != null;
		rightButtonText = getContext().getString(R.string.nd_result_message);
		rightButtonListener = new HelpClickListener(this);
		refreshTitle();
		adapter.init(getContext(), listView, this, pager);
		adapter.load();
	}

	@Override
	public final void loadPage(int index) {
		if (board == null) {
			// the server sends all the leaderboards in one page
			RankListCallback callback = new RankListCallback(this);
			addCallback(callback);
			ImageLoader.queryAchievements(appId, getContext(), callback);
			return;
		}
		NdCallbackListener callback = createRankPageListener();
		addCallback(callback);
		NdPagination pagination = new NdPagination();
		pagination.setPage(index + 1);
		pagination.setPageSize(pager.getPageSize());
		ImageLoader.queryPageByName(pagination, board.getLeaderBoardId(), null, 0, 0, getContext(), callback);
	}

	@Override
	public final View createBlankView(LayoutInflater inflater) {
		return inflater.inflate(R.layout.nd_list_blank, null);
	}

	@Override
	public final void initBlankBackground(View blankView) {
		((NdListBlankView) blankView).setBlankColor(R.color.nd_bgcolor_listblank);
	}

	@Override
	public final void initBlankText(View blankView) {
		((NdListBlankView) blankView).setMessage(R.string.nd_no_rank_data);
	}

	@Override
	public final View createFooterView(LayoutInflater inflater) {
		return inflater.inflate(R.layout.nd_list_footer, null);
	}

	@Override
	public final void setFooterLoading(View footerView, boolean loading) {
		((NdListViewFooter) footerView).setLoading(loading);
	}

	@Override
	public final View createItemView(LayoutInflater inflater) {
		return inflater.inflate(R.layout.nd_user_list_item, null);
	}

	@Override
	public final ViewHolder createViewHolder(View itemView) {
		return new RankRow((NdUserListItem) itemView);
	}

	@Override
	public final void clearViewHolder(ViewHolder holder) {
	}

	/** A leaderboard shows its name and description; a rank its place, name and score. */
	@Override
	public final void bindItem(ViewHolder holder, Object item) {
		NdUserListItem row = ((RankRow) holder).item;
		if (item instanceof NdRankInfo) {
			row.titleView.setText(((NdRankInfo) item).getLeaderBoardName());
			row.subtitleView.setText(((NdRankInfo) item).getDescription());
		} else {
			NdUserRankInfo rank = (NdUserRankInfo) item;
			row.titleView.setText(rank.getRank() + ". " + rank.getNickname());
			row.subtitleView.setText(rank.getScore());
		}
	}

	@Override
	public final void onItemClick(Object item, ViewHolder holder) {
		if (item instanceof NdRankInfo) {
			showBoard((NdRankInfo) item);
		} else {
			FriendActions.openUserProfile(((NdUserRankInfo) item).getUserId());
		}
	}

	/** The listed leaderboard: its value is its id. */
	final class BoardItem {
		final String getValue() {
			return board.getLeaderBoardId();
		}
	}

	/** One row: a leaderboard or a rank. */
	static final class RankRow extends ViewHolder {
		final NdUserListItem item;

		RankRow(NdUserListItem item) {
			this.item = item;
		}
	}
}
