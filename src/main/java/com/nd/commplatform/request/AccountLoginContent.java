/*
 * Runs the account-reset verification screen: the user enters an account and a phone number, asks
 * for a code, then submits account, code and phone together. openAccountPage stores the account in
 * a packet under id 10005 and opens the screen, and onShow takes that packet back, removes it and
 * fills the account field. Both requests follow the same pattern: validate input with a toast on
 * failure, disable the pressed button, register a callback built with this screen, show loading,
 * then call AccountManager. startCountdown disables the send button and hands timing to a Handler
 * built with this screen.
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

public class AccountLoginContent extends NdFrameInnerContent {
    private String account;
    Handler countdownHandler;
    EditText accountInput;
    EditText passwordInput;
    EditText verifyInput;
    View submitButton;
    TextView hintText;
    View confirmButton;
    /**
     * Starts at 40 and is not changed anywhere in this class.
     */
    int countdownSeconds = 40;

    public AccountLoginContent(Context context) {
        super(context);
    }

    /**
     * The 10005 id must match the one onShow reads, or the screen opens with the account field
     * left as it was.
     */
    public static void openAccountPage(String account) {
        ProtocolPacket packet = new ProtocolPacket(10005);
        packet.putParam("account", account);
        ActivityLauncher.launch(4005, packet);
    }

    /**
     * Sends a reset code. The account must be non-blank and the phone field must hold 11 digits,
     * or a toast is shown and nothing is sent. The local named verifyCode holds the phone number
     * from passwordInput (layout id reset_phone). It goes to sendResetCode trimmed, while the
     * account goes as typed.
     */
    void submitLogin() {
        ResultCallback2 callback;
        String account = this.accountInput.getText().toString();
        if (checkAccount(account)) {
            String verifyCode = this.passwordInput.getText().toString();
            if (checkPhoneNumber(verifyCode)) {
                // Focus moves to the code field and the send button is disabled before the request
                // starts, so the button cannot fire a second request while this one runs.
                this.verifyInput.requestFocus();
                this.submitButton.setEnabled(false);
                callback = new ResultCallback2(this);
                addCallback(callback);
                showLoading(true);
                AccountManager.getInstance();
                AccountManager.sendResetCode(account, verifyCode.trim(), getContext(), callback);
            }
        }
    }

    /**
     * Each call replaces countdownHandler with a new CountdownHandlerB and starts it with one
     * empty Message.
     */
    void startCountdown() {
        this.submitButton.setEnabled(false);
        this.hintText.setVisibility(View.VISIBLE);
        this.countdownHandler = new CountdownHandlerB(this);
        this.countdownHandler.sendMessage(new Message());
    }

    /**
     * The text is trimmed only for the emptiness test: "  " fails with account_empty, while " bob
     * " passes and callers still send the untrimmed text.
     */
    final boolean checkAccount(String account) {
        String account2 = account.trim();
        if (TextUtils.isEmpty(account2)) {
            ToastUtil.show(getContext(), Res.StringRes.account_empty);
            return false;
        }
        return true;
    }

    // A valid phone number has exactly 11 digits.
    private boolean checkPhoneNumber(String phoneNumber) {
        // Traced: "13800138000" passes. "1380013800a" stops at 'a'. "12345" passes the digit loop
        // but fails the length test. Each of these failures shows reset_phone_invalid, while blank
        // input shows reset_phone_empty instead.
        String phoneNumber2 = phoneNumber.trim();
        if (!TextUtils.isEmpty(phoneNumber2)) {
            boolean validPhoneNum = phoneNumber2.length() == 11;
            int i = 0;
            while (true) {
                if (i >= phoneNumber2.length()) {
                    break;
                } else if (phoneNumber2.charAt(i) >= '0' && phoneNumber2.charAt(i) <= '9') {
                    i++;
                } else {
                    validPhoneNum = false;
                    break;
                }
            }
            if (!validPhoneNum) {
                ToastUtil.show(getContext(), Res.StringRes.reset_phone_invalid);
                return false;
            }
            return true;
        }
        ToastUtil.show(getContext(), Res.StringRes.reset_phone_empty);
        return false;
    }

    /**
     * Final reset step. It checks the account, the phone and a non-blank code in that order and
     * stops at the first toast. On success it disables the confirm button and calls
     * verifyResetCode with the account as typed, then the trimmed code and the trimmed phone.
     * ResetVerifyCallback is also given the account.
     */
    void submitRegistration() {
        final String account = this.accountInput.getText().toString();
        if (checkAccount(account)) {
            final String phoneno = this.passwordInput.getText().toString();
            if (checkPhoneNumber(phoneno)) {
                String verifyCode = this.verifyInput.getText().toString();
                boolean isVerifyCode = true;
                if (TextUtils.isEmpty(verifyCode.trim())) {
                    ToastUtil.show(getContext(), Res.StringRes.reset_code_empty);
                    isVerifyCode = false;
                }
                if (isVerifyCode) {
                    this.confirmButton.setEnabled(false);
                    ResetVerifyCallback callback = new ResetVerifyCallback(this, account);
                    addCallback(callback);
                    showLoading(true);
                    AccountManager.getInstance();
                    AccountManager.verifyResetCode(account, verifyCode.trim(), phoneno.trim(), getContext(), callback);
                }
            }
        }
    }

    /**
     * Same packet read as onShow, but without the isResponse test and without filling the field.
     */
    private void restoreAccount() {
        ProtocolPacket packet = ActivityLauncher.getPacket(10005);
        if (packet != null) {
            this.account = (String) packet.getParam("account");
            ActivityLauncher.removePacket(packet);
        }
    }

    /**
     * Same non-blank rule, with the same reset_code_empty toast, that submitRegistration applies
     * inline to the code field.
     */
    private boolean checkVerifyCode(String verifyCode) {
        String verifyCode2 = verifyCode.trim();
        if (TextUtils.isEmpty(verifyCode2)) {
            ToastUtil.show(getContext(), Res.StringRes.reset_code_empty);
            return false;
        }
        return true;
    }

    @Override // com.nd.commplatform.widget.NdFrameInnerContent
    protected final View createContentView(LayoutInflater inflater) {
        return inflater.inflate(Res.LayoutRes.account_login_content, null);
    }

    @Override // com.nd.commplatform.widget.NdFrameInnerContent
    public final NdFrameInnerContent prepare(int width) {
        return super.prepare(width);
    }

    @Override // com.nd.commplatform.widget.NdFrameInnerContent
    protected final void initFrame() {
        showTitleBar = true;
        showBackButton = true;
        titleText = getContext().getString(Res.StringRes.reset_verify_title);
        showRightButton = false;
        rightButtonText = "";
        rightButtonListener = null;
        showHomeButton = false;
        showBottomBar = true;
    }

    @Override // com.nd.commplatform.widget.NdFrameInnerContent
    protected final void initViews(View view) {
        // The field names differ from their layout ids: passwordInput is reset_phone, submitButton
        // is reset_send_code and confirmButton is reset_submit.
        this.accountInput = (EditText) view.findViewById(Res.IdRes.reset_account);
        this.passwordInput = (EditText) view.findViewById(Res.IdRes.reset_phone);
        this.verifyInput = (EditText) view.findViewById(Res.IdRes.reset_code);
        this.submitButton = view.findViewById(Res.IdRes.reset_send_code);
        this.submitButton.setOnClickListener(new DialogButtonListener(this));
        this.hintText = (TextView) view.findViewById(Res.IdRes.reset_countdown);
        this.confirmButton = view.findViewById(Res.IdRes.reset_submit);
        this.confirmButton.setOnClickListener(new DialogRetryListener(this));
    }

    @Override // com.nd.commplatform.widget.NdFrameInnerContent
    protected final void onShow(boolean isResponse, int command) {
        // Only a response show reloads the account. If no 10005 packet is waiting, the account
        // kept from an earlier show goes back into the field.
        clearFocus();
        if (isResponse) {
            ProtocolPacket packet = ActivityLauncher.getPacket(10005);
            if (packet != null) {
                this.account = (String) packet.getParam("account");
                ActivityLauncher.removePacket(packet);
            }
            this.accountInput.setText(this.account);
        }
    }

    @Override // android.view.KeyEvent.Callback
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }
}
