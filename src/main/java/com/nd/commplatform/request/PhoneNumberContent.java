/*
 * Shows a phone-number screen. openPhoneNumber closes content 1004, stores the number under packet
 * id 10000 and starts content 4000. On a response show, onShow copies the number out of packet
 * 10000, removes that packet by id and fills the info text. The back, action and cancel buttons
 * get listeners built with this screen.
 */
package com.nd.commplatform.request;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.nd.commplatform.widget.NdFrameInnerContent;

public class PhoneNumberContent extends NdFrameInnerContent {
    private TextView infoText;
    /**
     * Filled from packet 10000 only; nothing in this class reads it back.
     */
    String phoneNumber;

    public PhoneNumberContent(Context context) {
        super(context);
    }

    public static void openPhoneNumber(Context context, String phoneNumber) {
        ActivityLauncher.closeContent(1004);
        ProtocolPacket packet = new ProtocolPacket(10000);
        packet.putParam("phoneNumber", phoneNumber);
        ActivityLauncher.startContent(context, -1, 4000, false, packet);
    }

    /**
     * Like the packet step in onShow: the number is copied only when a packet exists, but packet
     * 10000 is removed by id either way.
     */
    private void restorePhoneNumber() {
        ProtocolPacket packet = ActivityLauncher.getPacket(10000);
        if (packet != null) {
            this.phoneNumber = (String) packet.getParam("phoneNumber");
        }
        ActivityLauncher.removePacket(10000);
    }

    @Override // com.nd.commplatform.widget.NdFrameInnerContent
    protected final View createContentView(LayoutInflater inflater) {
        return inflater.inflate(Res.LayoutRes.phone_number_content, null);
    }

    @Override // com.nd.commplatform.widget.NdFrameInnerContent
    public final NdFrameInnerContent prepare(int id) {
        return super.prepare(id);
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
        findViewById(Res.IdRes.back_button).setOnClickListener(new CancelClickListener(this));
        findViewById(Res.IdRes.phone_number_action).setOnClickListener(new ShowClickListener(this));
        findViewById(Res.IdRes.cancel_button).setOnClickListener(new CancelClickListenerAlt(this));
        this.infoText = (TextView) findViewById(Res.IdRes.phone_number_info);
    }

    @Override // com.nd.commplatform.widget.NdFrameInnerContent
    protected final void onShow(boolean isResponse, int command) {
        // No clearFocus call comes before this check, so focus is left as it was.
        if (isResponse) {
            ProtocolPacket packet = ActivityLauncher.getPacket(10000);
            if (packet != null) {
                this.phoneNumber = (String) packet.getParam("phoneNumber");
            }
            ActivityLauncher.removePacket(10000);
            // The info text comes from LoginSession.getToken(). The phoneNumber just read is stored
            // but not displayed here.
            this.infoText.setText(LoginSession.getToken());
        }
    }
}
