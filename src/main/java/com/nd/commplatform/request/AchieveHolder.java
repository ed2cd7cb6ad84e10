/*
 * Shows one user's achievements in one app as a paged list. Each static open method puts the user
 * id, app id and optional name into a packet under command 106 and opens page 106. The first time
 * the page shows, onShow reads and removes that packet, retitles the page when a name came with
 * it, and hands itself to the ListLoader as its ListCallback. loadPage asks ImageLoader for one
 * page of achievements by app id and user id, and bindItem fills each row through that row's own
 * adapter.
 */
package com.nd.commplatform.request;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.nd.commplatform.entry.NdPagination;
import com.nd.commplatform.widget.NdFrameInnerContent;
import com.nd.commplatform.widget.NdListBlankView;
import com.nd.commplatform.widget.NdListViewFooter;
import com.nd.commplatform.widget.NdUserListItem;

/**
 * Page 106: the achievements of one user in one app. The uin, app id and name arrive in packet
 * 106, which the open members build.
 */
public class AchieveHolder extends NdFrameInnerContent implements ListCallback {

	public static final String UIN_KEY = "Uin";
	public static final String APP_KEY = "AppId";
	public static final String NAME_KEY = "Name";

	/**
	 * The signed-in user's achievements in this app, from outside the platform activity.
	 */
	public static void open(Context context) {
		// Starts the control center activity on category 0 and page 106, so this works from any
		// Context; the null name keeps the default title.
		ActivityLauncher.launch(context, 0, 106, packet(ImageLoader.getUserId(), ImageLoader.getInstance().getAppId(), null));
	}

	/**
	 * A user's achievements in this app, titled with the user's name.
	 */
	public static void open(String name, String uin) {
		// Opens in the current frame. With no platform activity showing, the packet is stored but
		// no page opens.
		ActivityLauncher.launch(106, packet(uin, ImageLoader.getInstance().getAppId(), name));
	}

	/** A user's achievements in an app; a web page's link that names no user means the signed-in one. */
	public static void openAchievements(String uin, int appId) {
		// A null uin falls back to the signed-in user's id, so onShow always gets a uin from here.
		ActivityLauncher.launch(106, packet(uin != null ? uin : ImageLoader.getUserId(), appId, null));
	}

	private static ProtocolPacket packet(String uin, int appId, String name) {
		ProtocolPacket packet = new ProtocolPacket(106);
		packet.putParam(UIN_KEY, uin);
		// Boxed because onShow casts this param back to Integer and unboxes it.
		packet.putParam(APP_KEY, Integer.valueOf(appId));
		packet.putParam(NAME_KEY, name);
		return packet;
	}

	private String uin;
	private int appId;
	private String name;
	private ListView listView;
	final ListLoader loader = new ListLoader();
	private final PageState pager = new PageState();

	public AchieveHolder(Context context) {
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
		titleText = getContext().getString(R.string.nd_title_achieve);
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
			ProtocolPacket packet = ActivityLauncher.getPacket(106);
			if (packet != null) {
				uin = (String) packet.getParam(UIN_KEY);
				// The packets that packet() builds always carry APP_KEY, so this unboxing has a
				// value. Without a packet, all three fields keep what they held before.
				appId = ((Integer) packet.getParam(APP_KEY)).intValue();
				name = (String) packet.getParam(NAME_KEY);
			}
			// Removed after reading, so the packet is read once and a later page 106 does not pick
			// up stale data.
			ActivityLauncher.removePacket(106);
			if (name != null) {
				titleText = name;
				refreshTitle();
			}
			loader.init(getContext(), listView, this, pager);
			// With no uin the loader is initialised but nothing is requested.
			if (uin != null) {
				loader.load();
			}
		}
	}

	@Override
	public final void loadPage(int index) {
		PageListCallback callback = new PageListCallback(this);
		addCallback(callback);
		NdPagination pagination = new NdPagination();
		// The list index starts at 0 and the server page at 1, so index 0 asks for page 1.
		pagination.setPage(index + 1);
		pagination.setPageSize(pager.getPageSize());
		ImageLoader.queryPageOf(pagination, appId, uin, getContext(), callback);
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
		((NdListBlankView) blankView).setMessage(R.string.nd_achieve_list_blank);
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
		// Each row gets its own adapter, so one row's setData does not change another's text.
		return new AchieveRow((NdUserListItem) itemView, new AppAchieveInfoAdapter(this));
	}

	@Override
	public final void clearViewHolder(ViewHolder holder) {
	}

	@Override
	public final void bindItem(ViewHolder holder, Object item) {
		AchieveRow row = (AchieveRow) holder;
		// The adapter takes the raw item first; the title and description are then read from it.
		row.model.setData(item);
		row.item.titleView.setText(row.model.getTitle());
		row.item.subtitleView.setText(row.model.getDescription());
	}

	@Override
	public final void onItemClick(Object item, ViewHolder holder) {
	}

	/** One achievement row: the list item and the adapter that reads the achievement for it. */
	static final class AchieveRow extends ViewHolder {
		final NdUserListItem item;
		final BaseAchieveAdapter model;

		AchieveRow(NdUserListItem item, BaseAchieveAdapter model) {
			this.item = item;
			this.model = model;
		}
	}
}
