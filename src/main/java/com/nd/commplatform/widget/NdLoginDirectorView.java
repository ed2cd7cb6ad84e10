package com.nd.commplatform.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.nd.commplatform.request.ActivityLauncher;
import com.nd.commplatform.request.ImageLoader;
import com.nd.commplatform.request.ProtocolPacket;
import com.nd.commplatform.request.R;

/**
 * The first sign-in page: it plays a short waiting animation while a sign-in runs. When the
 * sign-in completes the platform screens close; after five rounds without it the account sign-in
 * page opens, and coming back from that page leaves the sign-in.
 */
public class NdLoginDirectorView extends NdFrameInnerContent {

	/** Code of the account sign-in page opened when waiting runs out. */
	private static final int ACCOUNT_LOGIN_CODE = 1004;
	private static final long FRAME_MILLIS = 400;

	int loopCount;
	private TextView stateView;
	private final LoginDirectorHandler handler = new LoginDirectorHandler(this, (byte) 0);

	public NdLoginDirectorView(Context context) {
		super(context);
	}

	static boolean isLoginComplete(NdLoginDirectorView view) {
		return ImageLoader.isLoggedIn();
	}

	static void handleLoopTimeout(NdLoginDirectorView view) {
		view.handler.removeMessages(0);
		ActivityLauncher.launch(ACCOUNT_LOGIN_CODE, null);
	}

	final void showLoginComplete() {
		handler.removeMessages(0);
		ActivityLauncher.finish();
	}

	final void playNextFrame() {
		StringBuilder dots = new StringBuilder();
		for (int i = 0; i < loopCount; i++) {
			dots.append('.');
		}
		stateView.setText(getContext().getString(R.string.loading_tip) + dots);
		handler.sendEmptyMessageDelayed(0, FRAME_MILLIS);
	}

	@Override
	protected final View createContentView(LayoutInflater inflater) {
		stateView = new TextView(getContext());
		stateView.setGravity(Gravity.CENTER);
		return stateView;
	}

	@Override
	protected final void initFrame() {
		showTitleBar = false;
		showBackButton = false;
		titleText = null;
		showRightButton = false;
		rightButtonText = null;
		rightButtonListener = null;
		showHomeButton = false;
		showBottomBar = false;
	}

	@Override
	protected final void initViews(View view) {
		stateView.setText(R.string.loading_tip);
	}

	@Override
	protected final void onShow(boolean shown, int code) {
		handler.removeMessages(0);
		if (shown && code == -1) {
			loopCount = 0;
			handler.sendEmptyMessageDelayed(0, FRAME_MILLIS);
		} else if (shown) {
			// Back from the page that waiting opened: the sign-in is left.
			ActivityLauncher.launch((ProtocolPacket) null);
		}
	}
}
