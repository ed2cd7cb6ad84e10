/*
 * Shows a one-off tip message on a bare screen with confirm and close buttons. showTips puts the
 * message into a new packet 10003 and shows content 4007. When its flag is true, onShow takes the
 * "tips" param from that packet and removes the packet. It then shows the tip and a detail line
 * built from the user name.
 */
package com.nd.commplatform.request;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.nd.commplatform.widget.NdFrameInnerContent;

public class TipsView extends NdFrameInnerContent {

	private String tips;
	private TextView tipsText;
	private TextView detailText;

	public TipsView(Context context) {
		super(context);
	}

	public static void showTips(String message) {
		ProtocolPacket packet = new ProtocolPacket(10003);
		packet.putParam("tips", message);
		ActivityLauncher.showContent(4007, false, packet);
	}

	private void loadTips() {
		ProtocolPacket packet = ActivityLauncher.getPacket(10003);
		if (packet != null) {
			// Removing the packet means each tip is read once; a later show without a new showTips
			// finds no packet and reuses the tips field.
			this.tips = ((String) packet.getParam("tips"));
			ActivityLauncher.removePacket(packet);
		}
	}

	@Override
	protected final View createContentView(LayoutInflater layoutinflater) {
		return layoutinflater.inflate(LayoutRes.nd_tips, null);
	}

	@Override
	protected final void initFrame() {
		 this.showTitleBar = false;
	        this.showBackButton = false;
	        this.titleText = null;
	        this.showRightButton = false;
	        this.showHomeButton = false;
	        this.showBottomBar = false;

	}

	@Override
	protected final void initViews(View v) {
		 View positiveBtn = super.findViewById(IdRes.nd_confirm_button);
	       positiveBtn.setOnClickListener(new TipsConfirmListener(TipsView.this));
	       View cancelBtn = super.findViewById(IdRes.nd_close_button);
	       cancelBtn.setOnClickListener(new TipsCancelListener(TipsView.this));

	       this.tipsText = ((TextView) super.findViewById(IdRes.nd_tips_text));
	       this.detailText = ((TextView) super.findViewById(IdRes.nd_tips_detail));

	}

	@Override
	protected final void onShow(boolean paramBoolean, int paramInt) {
		// Focus is cleared on every call, including when paramBoolean is false.
		clearFocus();

		if (paramBoolean) {
			ProtocolPacket packet = ActivityLauncher.getPacket(10003);
			if (packet != null) {
				this.tips = ((String) packet.getParam("tips"));
				ActivityLauncher.removePacket(packet);
			}

			this.tipsText.setText(this.tips);
			// The user name is the only format argument of nd_tips_detail_format.
			this.detailText.setText(super.getContext().getString(
					StringRes.nd_tips_detail_format,
					new Object[] { ImageLoader.getInstance().getUserName() }));
		}

	}
	
}
