package com.nd.commplatform.request;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdRequestAddFriendResult;
import com.nd.commplatform.widget.NdFrameInnerContent;

/**
 * Adds a user as a friend from the profile page (AddFriendRequest, 305) and tells the user how it
 * went; the profile page then shows the friend's buttons. Page 115: a message to the user whose
 * uin the page's params hold (SendMessageClickListener2); it closes once the message is sent. No
 * code names the page's code; it takes the factory's 115, which nothing else opens.
 */
final class FriendAddHelper extends NdFrameInnerContent {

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

	ProtocolPacket params;
	EditText messageInput;
	/** Hears the reply to the message on its way. */
	NdCallbackListener callback;
	Button sendButton;

	FriendAddHelper(Context context) {
		super(context);
	}

	@Override
	protected final View createContentView(LayoutInflater inflater) {
		LinearLayout layout = new LinearLayout(getContext());
		layout.setOrientation(LinearLayout.VERTICAL);
		messageInput = new EditText(getContext());
		messageInput.setHint(StringRes.nd_message_hint);
		sendButton = new Button(getContext());
		sendButton.setText(R.string.nd_send_button_text);
		layout.addView(messageInput);
		layout.addView(sendButton);
		return layout;
	}

	@Override
	protected final void initFrame() {
		showTitleBar = true;
		showBackButton = true;
		titleText = null;
		showRightButton = false;
		rightButtonText = null;
		rightButtonListener = null;
		showHomeButton = true;
		showBottomBar = false;
	}

	@Override
	protected final void initViews(View view) {
		sendButton.setOnClickListener(new SendMessageClickListener2(this));
	}

	@Override
	protected final void onShow(boolean resume, int code) {
		if (resume) {
			ProtocolPacket packet = ActivityLauncher.getPacket(115);
			if (packet != null) {
				params = packet;
			}
			ActivityLauncher.removePacket(115);
		}
	}

	final NdCallbackListener findPendingCallback(int key) {
		return getCallback(key);
	}

	final void registerCallback(int key, NdCallbackListener callback) {
		addCallback(key, callback, true);
	}

	final void setBusy(boolean busy) {
		showLoading(busy);
	}
}
