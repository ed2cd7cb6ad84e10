/*
 * Sets a new password for an account handed over by packet. openPasswordReset stores the account
 * under id 10004 and shows the screen, and onShow reads that packet into the account field and
 * removes it. submitPassword checks the new password and its confirmation, then passes the account
 * and password to AccountManager.resetPassword with a callback tied to this screen.
 */
package com.nd.commplatform.request;

import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.nd.commplatform.widget.NdFrameInnerContent;

public class PasswordResetContent extends NdFrameInnerContent {
    /**
     * Filled only from the 10004 packet. It stays null if no packet was ever read, and whatever it
     * holds is what submitPassword sends.
     */
    String account;
    EditText newPassword;
    EditText confirmPassword;
    View submitButton;

    public PasswordResetContent(Context context) {
        super(context);
    }

    public static void openPasswordReset(String account) {
        ProtocolPacket packet = new ProtocolPacket(10004);
        packet.putParam("account", account);
        ActivityLauncher.showContent(4006, false, packet);
    }

    /**
     * Runs two checks in order: AndroidVersion.isValidPassword must accept the password, then
     * compareTo must return 0. That requires an exact, case-sensitive, untrimmed match, so
     * "abc123" and "abc123 " count as a mismatch. The submit button is disabled before the request
     * is made.
     */
    void submitPassword() {
        final String password = this.newPassword.getText().toString();
        if (!AndroidVersion.isValidPassword(password)) {
            ToastUtil.show(getContext(), Res.StringRes.password_invalid);
        } else if (password.compareTo(this.confirmPassword.getText().toString()) != 0) {
            ToastUtil.show(getContext(), Res.StringRes.password_mismatch);
        } else {
            this.submitButton.setEnabled(false);
            TextResultCallback callback = new TextResultCallback(this);
            addCallback(callback);
            showLoading(true);
            AccountManager.getInstance();
            AccountManager.resetPassword(this.account, password, getContext(), callback);
        }
    }

    /**
     * Same packet read as onShow, without the isResponse test.
     */
    private void restoreAccount() {
        ProtocolPacket packet = ActivityLauncher.getPacket(10004);
        if (packet != null) {
            this.account = (String) packet.getParam("account");
            ActivityLauncher.removePacket(packet);
        }
    }

    @Override // com.nd.commplatform.widget.NdFrameInnerContent
    protected final View createContentView(LayoutInflater inflater) {
        return inflater.inflate(Res.LayoutRes.password_reset_content, null);
    }

    @Override // com.nd.commplatform.widget.NdFrameInnerContent
    public final NdFrameInnerContent prepare(int width) {
        return super.prepare(width);
    }

    @Override // com.nd.commplatform.widget.NdFrameInnerContent
    protected final void initFrame() {
        showTitleBar = true;
        showBackButton = true;
        titleText = getContext().getString(Res.StringRes.password_reset_title);
        showRightButton = false;
        rightButtonText = "";
        rightButtonListener = null;
        showHomeButton = false;
        showBottomBar = true;
    }

    @Override // com.nd.commplatform.widget.NdFrameInnerContent
    protected final void initViews(View view) {
        this.newPassword = (EditText) view.findViewById(Res.IdRes.new_password);
        this.confirmPassword = (EditText) view.findViewById(Res.IdRes.confirm_password);
        this.submitButton = view.findViewById(Res.IdRes.password_submit);
        this.submitButton.setOnClickListener(new ButtonClickListener2(this));
    }

    @Override // com.nd.commplatform.widget.NdFrameInnerContent
    protected final void onShow(boolean isResponse, int command) {
        clearFocus();
        // Only a response show reads the packet. Because the packet is removed, a later show with
        // no fresh packet keeps the account from before.
        if (isResponse) {
            ProtocolPacket packet = ActivityLauncher.getPacket(10004);
            if (packet != null) {
                this.account = (String) packet.getParam("account");
                ActivityLauncher.removePacket(packet);
            }
        }
    }

    @Override // android.view.KeyEvent.Callback
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }
}
