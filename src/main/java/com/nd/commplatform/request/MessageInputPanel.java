package com.nd.commplatform.request;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.widget.NdFrameInnerContent;

/**
 * Page 112: writes a message to a friend. The receiver is chosen on the friends page (114), which
 * sets it here and goes back; the send goes to the platform and, once it succeeded, the page goes
 * back too.
 */
public class MessageInputPanel extends NdFrameInnerContent {

	/** The receiver the friends page chose last, with the name shown for it. */
	private static String chosenUin;
	private static String chosenName;

	public static void setTarget(String uin, String name) {
		chosenUin = uin;
		chosenName = name;
	}

	public static void open() {
		chosenUin = null;
		chosenName = null;
		ActivityLauncher.launch(112, null);
	}

	String targetUser;
	TextView receiverView;
	EditText inputEdit;
	Button sendButton;

	public MessageInputPanel(Context context) {
		super(context);
	}

	@Override
	protected final View createContentView(LayoutInflater inflater) {
		Context context = getContext();
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		receiverView = new TextView(context);
		inputEdit = new EditText(context);
		inputEdit.setHint(StringRes.nd_message_hint);
		sendButton = new Button(context);
		sendButton.setText(R.string.nd_send_button_text);
		layout.addView(receiverView);
		layout.addView(inputEdit);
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
		receiverView.setOnClickListener(new ResetClickListener(this));
		sendButton.setOnClickListener(new SendMessageClickListener(this));
	}

	@Override
	protected final void onShow(boolean resume, int code) {
		targetUser = chosenUin;
		receiverView.setText(chosenName != null ? chosenName : getContext().getString(StringRes.noReceiver));
	}

	final NdCallbackListener findPending(int key) {
		return getCallback(key);
	}

	final void addPending(int key, NdCallbackListener callback) {
		addCallback(key, callback, true);
	}

	final void removePending(int key) {
		removeCallback(key);
	}

	final void setBusy(boolean busy) {
		showLoading(busy);
	}
}
