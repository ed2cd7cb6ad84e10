/*
 * Binds a phone number to the account whose name AccountManager reports, in two steps. requestCode
 * validates the number and asks AccountManager to send a bind code; submitBinding validates the
 * number and the code, then calls bindPhone. Both disable their button, register a callback built
 * with this screen and show loading before the request. The number can be pre-filled:
 * openVerifyStep and openVerifyPage store it under packet id 10006, and onShow on a response moves
 * it into the phone field.
 */
package com.nd.commplatform.request;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.nd.commplatform.widget.NdFrameInnerContent;

public class PhoneVerifyContent extends NdFrameInnerContent {
    Handler countdownHandler;
    EditText phoneInput;
    private String phoneNumber;
    EditText codeInput;
    Button submitButton;
    Button sendCodeButton;
    TextView hintText;
    /**
     * Starts at 40 and is not changed anywhere in this class.
     */
    int countdownSeconds = 40;

    public PhoneVerifyContent(Context context) {
        super(context);
    }

    /**
     * Opens the screen through ActivityLauncher.launch with a Context, while openVerifyPage uses
     * showContent. Both store the number under 10006, the id that onShow reads.
     */
    public static void openVerifyStep(Context context, String phoneNumber) {
        ProtocolPacket packet = new ProtocolPacket(10006);
        packet.putParam("phoneNumber", phoneNumber);
        ActivityLauncher.launch(context, -1, 4001, packet);
    }

    public static void openVerifyPage(String phoneNumber) {
        ProtocolPacket packet = new ProtocolPacket(10006);
        packet.putParam("phoneNumber", phoneNumber);
        ActivityLauncher.showContent(4001, false, packet);
    }

    /**
     * The lNeutralButton argument becomes the message body, and isResponse is only passed to the
     * confirm button's listener. The key listener is set before show.
     * setCanceledOnTouchOutside(false), applied after show, keeps a tap outside the dialog from
     * dismissing it.
     */
    void showAlertDialog(final boolean isResponse, String title, String lNeutralButton) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(title);
        builder.setMessage(lNeutralButton);
        builder.setPositiveButton(Res.StringRes.dialog_confirm, new ConfirmClickListener2(this, isResponse));
        builder.setOnKeyListener(new BackKeyListener(this));
        AlertDialog dialog = builder.show();
        dialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Shows content 4001 with true and no packet, so this call hands over no phone number.
     */
    public static void clearVerifyState() {
        ActivityLauncher.showContent(4001, true, null);
    }

    // A valid phone number has exactly 11 digits.
    private boolean validatePhone(String phoneNumber) {
        // Traced: "13912345678" passes. "1391234567" is all digits but only 10 long. "139 1234
        // 5678" fails at the first space after trimming. Blank input gets phone_number_empty.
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
                ToastUtil.show(getContext(), Res.StringRes.phone_number_invalid);
                return false;
            }
            return true;
        }
        ToastUtil.show(getContext(), Res.StringRes.phone_number_empty);
        return false;
    }

    /**
     * Three checks, stopping at the first toast. The dash test only rejects short input:
     * "138-0013-8000" has 11 characters without its dashes, so it passes, and then validatePhone
     * rejects it at the first '-'. If every check passes, focus moves to the code field, the send
     * button is disabled and the trimmed number is sent.
     */
    void requestCode() {
        String phoneNumber = this.phoneInput.getText().toString();
        if (phoneNumber == null || phoneNumber.trim().equals("")) {
            ToastUtil.show(getContext(), Res.StringRes.phone_number_empty);
        } else if (phoneNumber.replace("-", "").length() < 11) {
            ToastUtil.show(getContext(), Res.StringRes.phone_number_invalid);
        } else if (!validatePhone(phoneNumber)) {
            // validatePhone has already shown the matching toast.
        } else {
            this.codeInput.requestFocus();
            this.sendCodeButton.setEnabled(false);
            DialogSubmitCallback callback = new DialogSubmitCallback(this);
            addCallback(callback);
            showLoading(true);
            AccountManager.getInstance();
            AccountManager.sendBindCode(phoneNumber.trim(), getContext(), callback);
        }
    }

    /**
     * Each call replaces countdownHandler with a new CountdownHandler and starts it with one empty
     * Message.
     */
    void startCountdown() {
        this.sendCodeButton.setEnabled(false);
        this.hintText.setVisibility(View.VISIBLE);
        this.countdownHandler = new CountdownHandler(this);
        this.countdownHandler.sendMessage(new Message());
    }

    /**
     * Repeats the rules of validatePhone inline, with the same toasts, instead of calling it.
     * After that, the code must be non-blank or verify_code_empty is shown.
     */
    void submitBinding() {
        String text = this.phoneInput.getText().toString();
        String phoneNumber2 = text.trim();
        boolean isPhoneNumber = true;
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
                ToastUtil.show(getContext(), Res.StringRes.phone_number_invalid);
                isPhoneNumber = false;
            }
        } else {
            ToastUtil.show(getContext(), Res.StringRes.phone_number_empty);
            isPhoneNumber = false;
        }
        if (isPhoneNumber) {
            // Validation used the trimmed number, and the trimmed number is sent and handed to
            // SubmitCallback2. The code is also sent trimmed.
            String text2 = this.codeInput.getText().toString();
            if (text2 == null || text2.trim().equals("")) {
                ToastUtil.show(getContext(), Res.StringRes.verify_code_empty);
                isPhoneNumber = false;
            }
            if (isPhoneNumber) {
                this.submitButton.setEnabled(false);
                SubmitCallback2 callback = new SubmitCallback2(this, phoneNumber2);
                addCallback(callback);
                showLoading(true);
                AccountManager.getInstance();
                // The argument order is code first, then phone.
                AccountManager.bindPhone(text2.trim(), phoneNumber2, getContext(), callback);
            }
        }
    }

    /**
     * Same as the packet step in onShow: copy the number if a packet is present, and remove packet
     * 10006 by id either way.
     */
    private void restorePhone() {
        ProtocolPacket packet = ActivityLauncher.getPacket(10006);
        if (packet != null) {
            this.phoneNumber = (String) packet.getParam("phoneNumber");
        }
        ActivityLauncher.removePacket(10006);
    }

    @Override // com.nd.commplatform.widget.NdFrameInnerContent
    protected final View createContentView(LayoutInflater inflater) {
        return inflater.inflate(Res.LayoutRes.phone_verify_content, null);
    }

    @Override // com.nd.commplatform.widget.NdFrameInnerContent
    protected final void initFrame() {
        showTitleBar = false;
        showBackButton = false;
        titleText = null;
        showRightButton = false;
        showHomeButton = false;
        showBottomBar = false;
    }

    @Override // com.nd.commplatform.widget.NdFrameInnerContent
    protected final void initViews(View view) {
        TextView phoneInfo = (TextView) findViewById(Res.IdRes.phone_verify_account);
        // The account line is filled once here in initViews, not on each show.
        phoneInfo.setText(getContext().getString(Res.StringRes.phone_verify_account_format, AccountManager.getInstance().getAccountName()));
        findViewById(Res.IdRes.back_button).setOnClickListener(new CancelClickListenerD(this));
        this.submitButton = (Button) findViewById(Res.IdRes.phone_verify_submit);
        this.submitButton.setOnClickListener(new ShowClickListenerD(this));
        this.sendCodeButton = (Button) findViewById(Res.IdRes.phone_verify_send_code);
        this.sendCodeButton.setOnClickListener(new ShowClickListenerC(this));
        this.hintText = (TextView) findViewById(Res.IdRes.phone_verify_countdown);
        this.phoneInput = (EditText) findViewById(Res.IdRes.phone_verify_phone);
        this.codeInput = (EditText) findViewById(Res.IdRes.phone_verify_code);
    }

    @Override // com.nd.commplatform.widget.NdFrameInnerContent
    protected final void onShow(boolean isResponse, int command) {
        clearFocus();
        if (isResponse) {
            ProtocolPacket packet = ActivityLauncher.getPacket(10006);
            if (packet != null) {
                this.phoneNumber = (String) packet.getParam("phoneNumber");
            }
            ActivityLauncher.removePacket(10006);
            // If no 10006 packet was waiting, the number from an earlier show (or null) goes back
            // into the field.
            this.phoneInput.setText(this.phoneNumber);
        }
    }
}
