/*
 * Screen where the user writes a message for a purchase paid for another person; its right title
 * button runs PayForAnotherCallback. buildPayRequest builds the request from packet 5002, reading
 * the "productInfo" held there and the "uin" that FriendSelectView stored in it.
 */
package com.nd.commplatform.request;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.nd.commplatform.entry.NdBuyInfo;
import com.nd.commplatform.entry.NdPayForAnotherRequest;
import com.nd.commplatform.widget.NdFrameInnerContent;

public class PayForAnotherView extends NdFrameInnerContent{

    EditText messageInput;
    private static final int MODE_DEFAULT = 1;

	public PayForAnotherView(Context context) {
		super(context);
	}

	@Override
	protected final View createContentView(LayoutInflater layoutinflater) {
		View result =layoutinflater.inflate(LayoutRes.nd_pay_for_another, null);
		return result;
	}

	@Override
	protected final void initFrame() {
		 this.showTitleBar = true;
	        this.showBackButton = true;
	        this.titleText = super.getContext().getString(StringRes.nd_pay_for_friend_title);
	        this.showRightButton = true;
	        this.rightButtonText = super.getContext().getString(StringRes.nd_pay_for_another_button);
	        this.rightButtonListener = new PayForAnotherCallback(this, (byte) 0);
	        this.showHomeButton = false;
	        this.showBottomBar = false;

	}

	@Override
	protected final void initViews(View v) {
		 messageInput = (EditText) super.findViewById(IdRes.nd_message_input);
	       messageInput.setHint(StringRes.nd_message_hint);
	       // The input box is at least four lines tall.
	       messageInput.setMinLines(4);
	}

	@Override
	protected final void onShow(boolean paramBoolean, int paramInt) {

	}
	
	 static NdPayForAnotherRequest buildPayRequest(String payerId) {
	        // Packet 5002 must exist and hold both params; a null packet or null buy info throws
	        // NullPointerException below.
	        ProtocolPacket packet = ActivityLauncher.getPacket(5002);
	        NdBuyInfo buyInfo = (NdBuyInfo) packet.getParam("productInfo");
	        String recipientId = (String) packet.getParam("uin");
	        // Product fields are copied from the buy info, with payerId as the payer; addRequest
	        // then attaches the recipient uin together with the buy info's serial.
	        NdPayForAnotherRequest paymentRequest = new NdPayForAnotherRequest(buyInfo.getProductId(), buyInfo.getProductName(),
	                buyInfo.getProductPrice(), buyInfo.getProductOriginalPrice(), buyInfo.getCount(), buyInfo.getPayDescription(), payerId);
	        paymentRequest.addRequest(buyInfo.getSerial(), recipientId);
	        return paymentRequest;
	    }

}
