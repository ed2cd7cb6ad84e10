package com.nd.commplatform.request;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.widget.NdFrameInnerContent;

/**
 * Closes the platform's pages: the platform activity showing now ends.
 *
 * As a page it takes an account name: SubmitClickListener3 asks for its user (command 18), and
 * SubmitResultCallback keeps the name as the signed-in user's. No code, factory case or caller
 * opens it.
 */
final class SubmitPage extends NdFrameInnerContent {

	static void dismissAll() {
		ActivityLauncher.finish();
	}

	EditText input;
	/** The request of the step now running. */
	NdCallbackListener callback;

	SubmitPage(Context context) {
		super(context);
	}

	final void setLoading(boolean loading) {
		showLoading(loading);
	}

	/** The request of a step is kept with the page under the step, replacing the one before. */
	final void showStep(int step, NdCallbackListener stepCallback) {
		addCallback(step, stepCallback, true);
	}

	@Override
	protected final View createContentView(LayoutInflater inflater) {
		LinearLayout layout = new LinearLayout(getContext());
		layout.setOrientation(LinearLayout.VERTICAL);
		input = new EditText(getContext());
		Button submit = new Button(getContext());
		submit.setText(StringRes.nd_confirm);
		layout.addView(input);
		layout.addView(submit);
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
		showHomeButton = false;
		showBottomBar = false;
	}

	@Override
	protected final void initViews(View view) {
		((LinearLayout) view).getChildAt(1).setOnClickListener(new SubmitClickListener3(this));
	}

	@Override
	protected final void onShow(boolean shown, int code) {
	}
}
