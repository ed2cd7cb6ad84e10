package com.nd.commplatform.request;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdRequestAddFriendResult;

/**
 * Adds a user as a friend from the profile page (AddFriendRequest, 305) and tells the user how it
 * went; the profile page then shows the friend's buttons.
 */
final class FriendAddHelper {

	static void addFriend(String uin) {
		final Context context = ActivityLauncher.getActivity();
		new AddFriendRequest().addFriend(uin, "", context, new NdCallbackListener() {
			@Override
			public void onResult(int code, Object data) {
				if (code != 0) {
					ToastUtil.show(this, context, code);
					return;
				}
				int result = ((NdRequestAddFriendResult) data).getResult();
				ToastUtil.show(context, result == NdRequestAddFriendResult.RESULT_ACCEPTED ? StringRes.friendAdded
						: result == NdRequestAddFriendResult.RESULT_PENDING ? StringRes.friendAddPending : StringRes.friendNotAdded);
				if (ActivityLauncher.getCurrentFrame() instanceof ProfilePanel) {
					((ProfilePanel) ActivityLauncher.getCurrentFrame()).showFriendButtons();
				}
			}
		});
	}
}
