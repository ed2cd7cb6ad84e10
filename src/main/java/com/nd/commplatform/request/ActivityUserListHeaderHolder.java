/*
 * Drives a list screen for a tag activity, with a description header on top and one row per
 * distinct tagged member below. The constructor removes duplicate members by user id and wraps
 * each remaining member in an entry. init adds the header before it sets the adapter. loadAvatars
 * requests profile data for up to ten entries not yet in state 2, and canLoad lets only one
 * request run at a time. Clicking a loaded row opens that member's profile.
 */
package com.nd.commplatform.request;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.nd.commplatform.uap.widget.NdActivityDescriptionExtView;
import com.nd.commplatform.widget.NdFrameInnerContent;

import java.util.ArrayList;
import java.util.List;

public class ActivityUserListHeaderHolder implements View.OnClickListener {
	private static final String TAG = "NdActivityUserListViewHolder";

	List<SecondaryUserListEntry> items = new ArrayList<>();
	private List<ActivityMember> members;

	ListView listView;
	ArrayAdapter<SecondaryUserListEntry> adapter;
	private NdActivityDescriptionExtView descriptionView;
	private ActivityTagInfo tagInfo;
	private ActivityDescriptionExtBinder descriptionPresenter;
	/**
	 * False while a batch request is pending, so overlapping calls to loadAvatars do nothing.
	 */
	boolean canLoad = true;
	NdFrameInnerContent parentContent;

	public ActivityUserListHeaderHolder(NdFrameInnerContent parentContent, ListView listView, ActivityTagInfo tagInfo) {
		this.parentContent = parentContent;
		this.tagInfo = tagInfo;
		this.listView = listView;
		setMembers(this.tagInfo.getTags());
	}

	SecondaryUserListEntry getItem(int position) {
		return items.get(position);
	}

	private void setMembers(List<ActivityMember> members) {
		// Keeps the first member for each user id, so ids A, B, A give two entries in the order A,
		// B; a null id also counts as an id, and the list itself must not be null.
		List<String> existing = new ArrayList<String>();
		this.members = new ArrayList<ActivityMember>();
		for (ActivityMember member : members) {
			String userId = member.getUserId();
			if (existing.contains(userId)) {
				continue;
			}
			this.members.add(member);
			existing.add(userId);
		}
		if (this.members != null) {
			for (int i = 0, count = this.members.size(); i < count; i++) {
				SecondaryUserListEntry entry = new SecondaryUserListEntry();
				entry.listItem = this.members.get(i);
				items.add(entry);
			}
		}
	}

	private void setupAdapter() {
		if (adapter == null) {
			adapter = new SecondaryUserListAdapter(this, listView.getContext(), 0, 0);
		}
		listView.setAdapter(adapter);
	}

	private void addHeaderView() {
		descriptionView = (NdActivityDescriptionExtView) LayoutInflater.from(listView.getContext())
						.inflate(Res.layout.uap_status_list_item_ext, null);
		descriptionView.setBackgroundResource(Res.drawable.uap_list_seperator);
		descriptionView.setPadding(5, 5, 7, 5);
		descriptionPresenter = new ActivityDescriptionExtBinder(descriptionView, new ListEntryItem(this, tagInfo));
		descriptionPresenter.bindData();
		// Added as a non-selectable header before init calls setAdapter, because older Android
		// ListViews reject headers added after the adapter.
		listView.addHeaderView(descriptionView, null, false);
	}

	private void ensureAdapter() {
		if (adapter == null) {
			adapter = new SecondaryUserListAdapter(this, listView.getContext(), 0, 0);
		}
	}

	public final void init() {
		addHeaderView();
		setupAdapter();
	}

	void loadAvatars() {
		if (canLoad) {
			canLoad = false;
			List<String> ids = new ArrayList<>();
			// Walks the entries in order and stops once ten ids are collected, so with 25 entries
			// and none loaded the first 10 are sent.
			for (int i = 0, count = items.size(); i < count; i++) {
				SecondaryUserListEntry entry = items.get(i);
				if (entry.loadState != 2) {
					if (ids.size() < 10) {
						ids.add(entry.listItem.getUserId());
					} else {
						break;
					}
				}
			}
			if (ids.size() > 0) {
				UserInfoListCallback callback = new UserInfoListCallback(this);
				parentContent.addCallback(callback);
				new BatchUserInfoLoader().batchGetUserInfo(ids, true, false, false,
								listView.getContext(),
								callback);
			} else {
				// With nothing pending, loading is re-enabled and the adapter only redraws.
				canLoad = true;
				adapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void onClick(View view) {
		//按下正要放开时响应的事件
		UserListItemHolder viewHolder = (UserListItemHolder) view.getTag();
		if (null != viewHolder) {
			// Only rows whose holder reports loaded respond, and the holder's position indexes
			// items directly.
			if (viewHolder.isLoaded()) {
				FriendActions.openUserProfile(items.get(viewHolder.getPosition()).listItem.getUserId());
			}
		}
	}
}
