/*
 * Shows a phone-already-bound screen. openPhoneBound closes content 1004, stores the number under
 * packet id 1007 and starts content 4008 with it. On a response, onShow copies the number into
 * phoneNumber and removes packet 1007 by id. initViews only wires the back, action and cancel
 * buttons to listeners built with this screen.
 */
package com.nd.commplatform.request;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.nd.commplatform.widget.NdFrameInnerContent;

public class PhoneBoundContent extends NdFrameInnerContent {
    /**
     * Holds the number from packet 1007; this class only stores it.
     */
    String phoneNumber;

    public PhoneBoundContent(Context context) {
        super(context);
    }

    /**
     * Content 1004 is closed before the packet is built and content 4008 is started.
     */
    public static void openPhoneBound(Context context, String phoneNumber) {
        ActivityLauncher.closeContent(1004);
        ProtocolPacket packet = new ProtocolPacket(1007);
        packet.putParam("phoneNumber", phoneNumber);
        ActivityLauncher.startContent(context, -1, 4008, false, packet);
    }

    /**
     * Same steps as the response branch of onShow, without the isResponse test.
     */
    private void restorePhoneBound() {
        ProtocolPacket packet = ActivityLauncher.getPacket(1007);
        if (packet != null) {
            this.phoneNumber = (String) packet.getParam("phoneNumber");
        }
        ActivityLauncher.removePacket(1007);
    }

    @Override // com.nd.commplatform.widget.NdFrameInnerContent
    protected final View createContentView(LayoutInflater inflater) {
        return inflater.inflate(Res.LayoutRes.phone_bound_content, null);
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
        findViewById(Res.IdRes.back_button).setOnClickListener(new CancelClickListenerB(this));
        findViewById(Res.IdRes.phone_bound_action).setOnClickListener(new ShowClickListenerB(this));
        findViewById(Res.IdRes.cancel_button).setOnClickListener(new CancelClickListenerC(this));
    }

    @Override // com.nd.commplatform.widget.NdFrameInnerContent
    protected final void onShow(boolean isResponse, int command) {
        if (isResponse) {
            ProtocolPacket packet = ActivityLauncher.getPacket(1007);
            if (packet != null) {
                this.phoneNumber = (String) packet.getParam("phoneNumber");
            }
            // Removes by id rather than by packet object, so the 1007 entry is dropped whether or
            // not getPacket found one.
            ActivityLauncher.removePacket(1007);
        }
    }
}
