/*
 * Confirms a phone binding. openPhoneBind puts the number under packet id 10001 and shows the
 * screen. On a response, onShow reads and removes that packet, then fills the info text with the
 * account name and the number. The confirm request sends no number itself: submitPhoneBind gets
 * only the context and a callback built with this screen.
 */
package com.nd.commplatform.request;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.nd.commplatform.widget.NdFrameInnerContent;

/**
 * Screen that shows which account and phone number will be bound and lets the user confirm. The
 * number arrives in an ActivityLauncher packet.
 */
public class PhoneBindContent extends NdFrameInnerContent {
    private TextView infoText;
    Button confirmButton;
    /**
     * Set only from the 10001 packet. If none arrives, the last value (or null on the first show)
     * goes into the info format.
     */
    private String phoneNo;

    public PhoneBindContent(Context context) {
        super(context);
    }

    public static void openPhoneBind(String phoneNo) {
        ProtocolPacket packet = new ProtocolPacket(10001);
        packet.putParam("phoneNo", phoneNo);
        ActivityLauncher.showContent(4002, false, packet);
    }

    private void restorePhoneNo() {
        ProtocolPacket packet = ActivityLauncher.getPacket(10001);
        if (packet != null) {
            this.phoneNo = (String) packet.getParam("phoneNo");
            ActivityLauncher.removePacket(packet);
        }
    }

    /**
     * The confirm button is disabled before the callback is registered and loading is shown, so it
     * cannot start a second request while this one runs.
     */
    void submitRequest() {
        this.confirmButton.setEnabled(false);
        ResultCallback callback = new ResultCallback(this);
        addCallback(callback);
        showLoading(true);
        AccountManager.getInstance();
        AccountManager.submitPhoneBind(getContext(), callback);
    }

    @Override // com.nd.commplatform.widget.NdFrameInnerContent
    protected final View createContentView(LayoutInflater inflater) {
        return inflater.inflate(Res.LayoutRes.phone_bind_content, null);
    }

    @Override // com.nd.commplatform.widget.NdFrameInnerContent
    protected final void initFrame() {
        // The frame shows no title bar, back button or bottom bar. The layout's own back_button
        // gets the cancel listener in initViews.
        showTitleBar = false;
        showBackButton = false;
        titleText = null;
        showRightButton = false;
        showHomeButton = false;
        showBottomBar = false;
    }

    @Override // com.nd.commplatform.widget.NdFrameInnerContent
    protected final void initViews(View view) {
        findViewById(Res.IdRes.back_button).setOnClickListener(new PhoneBindCancelListener(this));
        this.confirmButton = (Button) findViewById(Res.IdRes.phone_bind_confirm);
        this.confirmButton.setOnClickListener(new RetryClickListener(this));
        this.infoText = (TextView) findViewById(Res.IdRes.phone_bind_info);
    }

    @Override // com.nd.commplatform.widget.NdFrameInnerContent
    protected final void onShow(boolean isResponse, int command) {
        clearFocus();
        if (isResponse) {
            ProtocolPacket packet = ActivityLauncher.getPacket(10001);
            if (packet != null) {
                this.phoneNo = (String) packet.getParam("phoneNo");
                ActivityLauncher.removePacket(packet);
            }
            this.infoText.setText(getContext().getString(Res.StringRes.phone_bind_info_format, AccountManager.getInstance().getAccountName(), this.phoneNo));
        }
    }
}
