/*
 * Screen for binding a phone number: it sends a verification code to the number, then submits that
 * code together with the number. initViews finds the fields and attaches click listeners to the
 * get-code and submit buttons. resetSession validates the phone and calls
 * ImageLoader.sendVerifyCode with a ResultCallbackB. submitCode validates both fields and calls
 * ImageLoader.submitVerifyCode with a RetryCallback. Each request disables its own button,
 * registers its callback with addCallback and shows loading before it is sent.
 */
package com.nd.commplatform.request;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.nd.commplatform.widget.NdFrameInnerContent;

public class PhoneBindContent2 extends NdFrameInnerContent {
	View submitButton;
	TextView waitingText;
	View sendButton;
	
	EditText phoneInput;
	EditText codeInput;
	TextView tipText;
	
	int maxLength = 40;
	
	/**
	 * Holds the CountdownHandlerC made by startWaiting; each call replaces the previous reference.
	 */
	Handler timer;
	
	public PhoneBindContent2(Context context) {
		super(context);
	}
	
	/**
	 * Trimming first means text made only of spaces counts as empty and shows the code-empty
	 * toast.
	 */
	private boolean checkNotEmpty(String s) {
		s = s.trim();
		
		if (TextUtils.isEmpty(s)) {
			ToastUtil.show(getContext(), R.string.code_empty_tip);
			return false;
		}
		
		return true;
	}
	
	/**
	 * Static, and touches no field of this screen; it only calls ActivityLauncher.launch with 4003
	 * and no extra argument.
	 */
	public static void cancelRequest() {
		ActivityLauncher.launch(4003, null);
	}
	
	/**
	 * The text is trimmed for this check, and callers send it trimmed. Exactly 11
	 * ASCII digits pass, e.g. "12345678901". "1234567890" or "1234567890a" show the invalid toast.
	 */
	private boolean isValidPhone(String s) {
		s = s.trim();
		if (TextUtils.isEmpty(s)) {
			ToastUtil.show(getContext(), R.string.phone_empty_tip);
			return false;
		}
		
		// a phone number must be exactly 11 digits
		boolean valid = s.length() == 11;
		
		// The loop also runs when the length is wrong and stops at the first non-digit. A bad
		// length has already made the result false, so the loop can only turn a true result false.
		for (int n = 0; n != s.length(); ++n) {
			char ch = s.charAt(n);
			
			if (ch < '0' || ch > '9') {
				valid = false;
				break;
			}
		}
		
		if (!valid) {
			ToastUtil.show(getContext(), R.string.phone_invalid_tip);
			return false;
		}

		return true;
	}
	
	/**
	 * Sends a verification code to the trimmed phone number once isValidPhone passes; an invalid
	 * number only shows a toast and nothing is sent. Focus moves to the code field so the user can
	 * type the code next, and the get-code button stays disabled.
	 */
	void resetSession() {
		String s = phoneInput.getText().toString();
		
		if (isValidPhone(s)) {
			codeInput.requestFocus();
			submitButton.setEnabled(false);
			ResultCallbackB cb = new ResultCallbackB(this);
			addCallback(cb);
			showLoading(true);
			
			ImageLoader.init();
			ImageLoader.sendVerifyCode(s.trim(), getContext(), cb);
		}
	}
	
	/**
	 * Posting one empty Message starts the countdown handler; what happens after that is up to
	 * CountdownHandlerC.
	 */
	void startWaiting() {
		submitButton.setEnabled(false);
		waitingText.setVisibility(View.VISIBLE);
		timer = new CountdownHandlerC(this);
		timer.sendMessage(new Message());
	}
	
	void submitCode() {
		String phone = phoneInput.getText().toString();
		boolean valid = isValidPhone(phone);
		
		if (valid) {
			String s1 = codeInput.getText().toString();
			
			// The code is checked only after the phone passes, so at most one toast appears. The
			// code and the phone are sent trimmed.
			if (TextUtils.isEmpty(s1.trim())) {
				ToastUtil.show(getContext(), R.string.code_empty_tip);
				valid = false;
			} else {
				valid = true;
			}
			
			if (valid) {
				// The submit button stays disabled from here on, so repeated taps cannot start a
				// second submit while it is off.
				sendButton.setEnabled(false);
				RetryCallback callback = new RetryCallback(this);
				addCallback(callback);
				showLoading(true);
				
				ImageLoader.init();
				ImageLoader.submitVerifyCode(s1.trim(), phone.trim(), getContext(), callback);
			}
		}
	}
	
	@Override
	protected final View createContentView(LayoutInflater ex) {
		return ex.inflate(R.layout.phone_bind_layout, null);
	}
	
	@Override
	public final NdFrameInnerContent prepare(int i) {
		return super.prepare(i);
	}
	
	@Override
	protected final void initFrame() {
		showTitleBar = true;
		showBackButton = true;
		titleText = getContext().getString(R.string.phone_bind_title);
		showRightButton = false;
		rightButtonText = "";
		rightButtonListener = null;
		showHomeButton = false;
		cacheView = true;
	}
	
	@Override
	protected final void initViews(View view) {
		tipText = (TextView) view.findViewById(R.id.tip_text);
		tipText.setVisibility(View.GONE);
		
		phoneInput = (EditText) view.findViewById(R.id.phone_input);		
		codeInput = (EditText) view.findViewById(R.id.code_input);
		
		submitButton = view.findViewById(R.id.get_code_button);
		submitButton.setOnClickListener(new ActionClickListener2(this));
		
		waitingText = (TextView) view.findViewById(R.id.waiting_text);
		
		sendButton = view.findViewById(R.id.submit_button);
		sendButton.setOnClickListener(new ActionClickListenerB(this));
	}
	
	@Override
	protected final void onShow(boolean paramBoolean, int statuscode) {		
		// Runs on every show: it clears focus, shows loading, sets the LoginSession busy flag to
		// false and calls LoginSession.initOnce with a ProgressCallbackListener bound to this
		// screen.
		clearFocus();
		showLoading(true);
		LoginSession.setBusy(false);
		LoginSession.initOnce(getContext(), new ProgressCallbackListener(this));
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}
}
