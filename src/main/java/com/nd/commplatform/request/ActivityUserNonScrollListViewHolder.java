/*
 * Fills a non-scrolling user list with the given members and loads their profiles in batches.
 * setupList attaches an adapter that calls createHolder and bindHolder for each row, then posts a
 * DelayedUserListUpdate built on this holder after one second. loadAvatars collects up to ten ids
 * of entries not in state 2 and requests them while showing a loading indicator. Once none remain,
 * it posts an adapter refresh and makes the list visible. Rows stay blank until their entry
 * reaches state 2.
 */
package com.nd.commplatform.request;

import android.view.View;

import com.nd.commplatform.uap.widget.NdNonScrollListAdapter;
import com.nd.commplatform.uap.widget.NdNonScrollListAdapter.NdNonScrollListItemAdapter;
import com.nd.commplatform.uap.widget.NdNonScrollListView;
import com.nd.commplatform.widget.NdFrameInnerContent;
import com.nd.commplatform.widget.NdUserListItem;

import java.util.ArrayList;
import java.util.List;

public class ActivityUserNonScrollListViewHolder implements View.OnClickListener, NdNonScrollListItemAdapter {
	private static final String TAG = "NdActivityUserNonScrollListViewHolder";

	List<UserEntry> items = new ArrayList<>();
	private List<ActivityMember> members;

	NdNonScrollListView listView;
	NdNonScrollListAdapter adapter;
	NdFrameInnerContent parentContent;

	private ActivityUserNonScrollListViewHolder(NdFrameInnerContent parentContent,
	                                            NdNonScrollListView listView,
	                                            List<ActivityMember> members) {
		this.parentContent = parentContent;
		this.listView = listView;
		setMembers(members);
	}

	private void setupList() {
		if (adapter == null) {
			adapter = new NdNonScrollListAdapter(listView.getContext(), items, Res.layout.uap_socialite_compact_user_list_item, this);
		}
		listView.setOnClickListener(this);
		listView.setAdapter(adapter);

		// The delayed task is scheduled only when there are members; with none, the list stays as
		// the adapter first drew it.
		if (items.size() > 0) {
			listView.postDelayed(new DelayedUserListUpdate(this), 1000L);
		}
	}

	private void setMembers(List<ActivityMember> members) {
		this.members = members;
		if (this.members != null) {
			for (int i = 0, count = this.members.size(); i < count; i++) {
				UserEntry entry = new UserEntry((byte) 0);
				entry.entry = this.members.get(i);
				items.add(entry);
			}
		}
	}

	private void loadAvatars() {
		List<String> ids = new ArrayList<>();
		for (int i = 0, count = items.size(); i < count; i++) {
			UserEntry entry = items.get(i);
			// Entries in state 2 are done and skipped; with 15 entries of which 3 are done, the
			// first 10 pending ids are sent and 2 wait for a later call.
			if (entry.state == 2) {
				continue;
			}
			if (ids.size() < 10) {
				ids.add(entry.entry.getUserId());
			} else {
				break;
			}
		}
		// With nothing pending, the refresh goes onto the view's message queue and the list is
		// shown.
		if (ids.size() <= 0) {
			listView.post(new AdapterRefreshTask(this));
			listView.setVisibility(View.VISIBLE);
		} else {
			UserListCallback callback = new UserListCallback(this);
			parentContent.showLoading(true);
			parentContent.addCallback(callback);
			AccountManager.getInstance().requestUserInfoList(ids, true, false, false,
							listView.getContext(),
							callback);
		}
	}

	/**
	 * Package-level entry that lets other classes run the private loadAvatars; access$4100 does
	 * the same.
	 */
	static void loadAvatars(ActivityUserNonScrollListViewHolder holder) {
		holder.loadAvatars();
	}

	static void access$4100(ActivityUserNonScrollListViewHolder holder) {
		holder.loadAvatars();
	}

	private void ensureAdapter() {
		if (adapter == null) {
			adapter = new NdNonScrollListAdapter(listView.getContext(), items, Res.layout.uap_socialite_compact_user_list_item, this);
		}
	}

	@Override
	public final Object createHolder(View view) {
		UserListItemHolder holder = new UserListItemHolder((NdUserListItem) view, new AccountItem(this));
		return holder;
	}

	@Override
	public final void bindHolder(Object holderObj, Object innerItem) {
		UserListItemHolder holder = (UserListItemHolder) holderObj;
		UserEntry entry = (UserEntry) innerItem;

		// Only entries in state 2 are bound and made clickable; any other state clears the row.
		if (2 == entry.state) {
			holder.setClickable(true);
			holder.bind(entry);
		} else {
			holder.clear();
		}
	}

	@Override
	public void onClick(View view) {
		//按下正要放开时响应的事件
		UserListItemHolder viewHolder = (UserListItemHolder) view.getTag();
		if (null != viewHolder) {
			if (viewHolder.isLoaded()) {
				// The row position indexes items directly, and only loaded rows open a profile.
				FriendActions.openUserProfile(items.get(viewHolder.getPosition()).entry.getUserId());
			}
		}
	}
}
