/*
 * Fills the user header of an activity screen. init shows the member's display name at once and
 * then requests that user's data by id through a callback that receives this holder. refreshName
 * and loadUserInfo both read userInfo, so it must be set before either runs.
 */
package com.nd.commplatform.request;

import android.view.View;

import com.nd.commplatform.entry.NdUserInfo;
import com.nd.commplatform.uap.widget.NdActivityUserView;

public class ActivityUserViewHolder implements View.OnClickListener {
	private static final String TAG = "NdActivityUserViewHolder";
	NdActivityUserView userView;
	ActivityMember member;
	/**
	 * No method in this class assigns this; refreshName and loadUserInfo dereference it.
	 */
	NdUserInfo userInfo;

	public ActivityUserViewHolder(NdActivityUserView userView, ActivityMember member) {
		this.userView = userView;
		this.member = member;
	}

	private void showName() {
		String personName = member.getDisplayName();
		if (personName != null) {
			userView.nameView.setText(personName);
		}
	}

	private void openProfile() {
		FriendActions.openUserProfile(member.getUserId());
	}

	void loadUserInfo() {
		IconCallback4 callback = new IconCallback4(this);
		ImageLoader.loadIcon(member.getUserId(),
						userInfo.getCountryCode(),
						ContextUtil.getDisplayType(userView.getContext()),
						userView.getContext(),
						callback);
	}

	void refreshName() {
		// The loaded nickname fills the name only when the activity gave no display name, so the
		// name from showName stays; the second line always shows the id-card field.
		if (member.getDisplayName() == null) {
			userView.nameView.setText(userInfo.getNickName());
		}
		userView.nicknameView.setText(userInfo.getIdCard());
	}

	public final void init() {
		showName();
		UserInfoCallback4 callback = new UserInfoCallback4(this);
		ImageLoader.requestWithId(member.getUserId(), 5,
						userView.getContext(),
						callback);
	}

	@Override
	public void onClick(View view) {
		//按下正要放开时响应的事件
		openProfile();
	}
}
