/*
 * Drives an account registration page inside a frame. initViews wires the inputs, the agreement
 * link and the buttons; onShow refills or suggests an account; submitRegistration validates the
 * input and passes it to ImageLoader.registerAccount. Pending work is tracked through the frame's
 * callback slots keyed by STEP_CHECK and STEP_REGISTER. The static lastAccount is shared by every
 * instance.
 */
package com.nd.commplatform.request;

import android.content.Context;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.nd.commplatform.widget.NdFrameInnerContent;

public class AccountRegisterContent extends NdFrameInnerContent {
	/**
	 * Keys for addCallback and getCallback: STEP_CHECK for the suggested-account fetch,
	 * STEP_REGISTER for the registration request.
	 */
	private static final int STEP_CHECK = 1;
	private static final int STEP_REGISTER = 2;
	private static final int MAX_LENGTH = 40;
	/**
	 * Static, so one value serves all instances; initViews resets it to null, onShow puts it in
	 * the account box, and submitRegistration compares it with the lowered account.
	 */
	static String lastAccount;
	int stepState;
	boolean agreementChecked;
	/**
	 * Target of the countdown ticks from updateCountdown; while it is null, no tick is queued.
	 */
	Handler handler;
	protected RadioGroup typeGroup;
	protected View firstPanel;
	protected View secondPanel;
	protected EditText accountEdit;
	protected EditText passwordEdit;
	protected EditText confirmEdit;
	protected CheckBox agreeCheckBox;
	protected TextView agreementText;

	public AccountRegisterContent(Context context) {
		super(context);
	}

	/**
	 * The password is checked only if the account passes, so at most one toast shows; the result
	 * is true only when InputValidator.check returns 0 and isValidPassword returns true.
	 */
	private boolean validateInput(String account, String password) {
		boolean valid = false;
		int result = InputValidator.check(account);
		if (result != 0) {
			ToastUtil.show(this.getContext(), StringRes.invalidAccountTip);
		} else {
			boolean isValid = AndroidVersion.isValidPassword(password);
			if (!isValid) {
				ToastUtil.show(this.getContext(), StringRes.invalidPasswordTip);
			} else {
				valid = true;
			}
		}
		return valid;
	}

	/** A countdown tick: while seconds are left, the next tick comes a second later. */
	static void updateCountdown(AccountRegisterContent content, int seconds) {
		// Zero or negative seconds queue nothing and end the chain, as does a null handler.
		if (seconds > 0 && content.handler != null) {
			content.handler.sendEmptyMessageDelayed(CountdownHandler2.WHAT_COUNTDOWN, 1000);
		}
	}

	public static void postRegisterEvent() {
		ActivityLauncher.launch(1006, null);
	}

	private static void unusedStatic() {

	}

	private void bindEditorActions() {
		if (this.accountEdit != null && this.confirmEdit != null) {
			this.accountEdit.setOnEditorActionListener(new FocusNextListener(
					this));
			this.confirmEdit
					.setOnEditorActionListener(new SubmitListener(this));
		}
		return;
	}

	private void loadSuggestedAccount() {
		// The same callback instance is registered under STEP_CHECK and then passed to
		// fetchAccounts; loading is reset before the registration and shown after it.
		TextFetchCallback callback = new TextFetchCallback(this);
		this.showLoading(false);
		this.addCallback(STEP_CHECK, callback, true);
		this.showLoading(true);
		ImageLoader.init();
		ImageLoader.fetchAccounts(this.getContext(), callback);
		return;
	}

	private void onStartNoop() {

	}

	@Override
	protected final View createContentView(LayoutInflater inflater) {
		//根据layout文件创建界面
		return inflater.inflate(LayoutRes.accountRegister, null);
	}

	@Override
	public final NdFrameInnerContent prepare(int itemPosition) {
		InputHelper.attach(this.accountEdit);
		return super.prepare(itemPosition);
	}

	@Override
	protected final void initFrame() {
		//初始化界面的属性，包括标题等
		this.showTitleBar = false;
		this.showBackButton = true;
		this.titleText = this.getContext().getString(StringRes.registerTitle);
		this.showRightButton = true;
		this.rightButtonText = this.getContext().getString(StringRes.registerAction);
		this.rightButtonListener = new ButtonClickListener3(this);
		this.showHomeButton = false;
		this.showBottomBar = false;
	}

	@Override
	protected final void initViews(View view) {
		ConfirmClickListener3 listener = new ConfirmClickListener3(this);
		view.findViewById(IdRes.closeButton).setOnClickListener(
				new CloseClickListener(this));
		view.findViewById(IdRes.registerButton).setOnClickListener(
				new ButtonClickListener3(this));
		this.accountEdit = ((EditText)view.findViewById(IdRes.accountInput));
		InputHelper.attach(this.accountEdit);
		// Despite their names, passwordEdit is found by the nick-name input id and confirmEdit by
		// the password input id, and submitRegistration reads them that way.
		this.passwordEdit = (EditText)view
				.findViewById(IdRes.nickNameInput);
		this.confirmEdit = (EditText)view
				.findViewById(IdRes.passwordInput);
		this.agreeCheckBox = (CheckBox)view.findViewById(IdRes.agreeCheckBox);
		this.agreeCheckBox.setOnCheckedChangeListener(new AgreementCheckListener(this, (byte) 0));
		this.agreementText = (TextView)view.findViewById(IdRes.agreementText);
		String agreementLink = this.getContext().getString(StringRes.agreementNotice);
		String linkText = this.getContext().getString(StringRes.agreementLinkText);
		if (agreementLink.indexOf(linkText) >= 0) {
			SpannableString linkSpan = new SpannableString(agreementLink);
			int linkStart = agreementLink.indexOf(linkText);
			int linkEnd = linkStart + linkText.length();
			linkSpan.setSpan(new AgreementSpan(this, (byte) 0), linkStart, linkEnd,
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			this.agreementText.setText(linkSpan);
			this.agreementText.setMovementMethod(LinkMovementMethod
					.getInstance());
		} else {
			this.agreementText.setText(agreementLink);
			this.agreementText.setOnClickListener(listener);
		}
		lastAccount = null;
		this.setOnInvisibleListener(new InvisibleListener(this));
		// Editor actions are bound only when both boxes were found: the account box gets
		// FocusNextListener and the password box gets SubmitListener.
		if (this.accountEdit != null && this.confirmEdit != null) {
			this.accountEdit.setOnEditorActionListener(new FocusNextListener(this));
			this.confirmEdit.setOnEditorActionListener(new SubmitListener(this));
		}
		return;
	}

	@Override
	protected final void onShow(boolean isAnimating, int type) {
		//填充上一次输入的账号，没有时加载建议的账号
		if (isAnimating) {
			// Runs only when isAnimating is true, and setText(null) leaves the box empty; only
			// then, and only when no local accounts are stored, is a suggestion fetched.
			this.accountEdit.setText(lastAccount);
			if (isAnimating && lastAccount == null) {
				ImageLoader.init();
				if (!AccountStore.hasLocalAccounts(getContext())) {
					this.loadSuggestedAccount();
				}
			}
		}
		return;
	}

	void submitRegistration() {
		// While getCallback(STEP_REGISTER) returns a callback, the whole method is skipped, so
		// repeated clicks send nothing.
		if (this.getCallback(STEP_REGISTER) == null) {
			SubmitCallback3 callback = new SubmitCallback3(this);
			String account = this.accountEdit.getText().toString();
			String password = this.confirmEdit.getText().toString();
			String nickName = this.passwordEdit.getText().toString();
			boolean isValid = this.validateInput(account, password);
			if (isValid) {
				// Validation sees the account as typed, but the request gets it lower-cased.
				String lowerCase = account.toLowerCase();
				// An empty nickname falls back to the first ten characters of the lowered account:
				// "PlayerOneTwo" gives "playeronet", and "abc" stays "abc".
				if (nickName == null || nickName.length() == 0) {
					int end = lowerCase.length();
					if (lowerCase.length() > 10) {
						end = 10;
					}
					nickName = lowerCase.substring(0, end);
				}
				this.showLoading(false);
				this.addCallback(STEP_REGISTER, callback, true);
				this.showLoading(true);
				// The two calls differ only in the first boolean, which is true when lastAccount
				// equals the lowered account.
				if (lastAccount != null
						&& lastAccount.equals(lowerCase)) {
					ImageLoader.init();
					ImageLoader.registerAccount(lowerCase, password, nickName,
							true, true, this.getContext(), callback);
				} else {
					ImageLoader.init();
					ImageLoader.registerAccount(lowerCase, password, nickName,
							false, true, this.getContext(), callback);
				}
				this.findViewById(IdRes.registerButton)
						.setEnabled(false);
			}
			return;
		}
	}

	/**
	 * The frame shows the page's title bar again after the agreement box changed.
	 */
	void refreshViews() {
		refreshTitle();
	}

	private static void onPauseNoop() {

	}
}
