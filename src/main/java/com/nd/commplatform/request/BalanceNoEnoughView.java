package com.nd.commplatform.request;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.nd.commplatform.entry.NdBuyInfo;
import com.nd.commplatform.widget.NdFrameInnerContent;

import java.text.DecimalFormat;

/**
 * Page 1114: the balance does not cover the purchase. It shows the balance and the total, and
 * its button goes to the recharge root page 3, where the purchase can go on once the balance
 * covers it. Back closes the pay screens unpaid.
 */
public class BalanceNoEnoughView extends NdFrameInnerContent {

	private TextView balanceText;
	private TextView totalText;

	public BalanceNoEnoughView(Context context) {
		super(context);
	}

	@Override
	protected final View createContentView(LayoutInflater inflater) {
		return inflater.inflate(R.layout.nd_pay_balance_short, null);
	}

	@Override
	protected final void initFrame() {
		showTitleBar = true;
		showBackButton = true;
		titleText = getContext().getString(R.string.nd_buy_info_title);
		showRightButton = false;
		rightButtonText = null;
		rightButtonListener = null;
		showHomeButton = true;
		showBottomBar = false;
	}

	@Override
	protected final void initViews(View view) {
		balanceText = (TextView) view.findViewById(R.id.nd_pay_balance_text);
		totalText = (TextView) view.findViewById(R.id.nd_pay_short_total);
		view.findViewById(R.id.nd_pay_recharge).setOnClickListener(new RechargeClickListener());
	}

	@Override
	protected final void onShow(boolean shown, int code) {
		if (!shown) {
			return;
		}
		Double balance = BalanceManager.getInstance().getCoinBalance();
		if (balance != null) {
			balanceText.setText(getContext().getString(R.string.nd_balance_format, balance));
		}
		NdBuyInfo buyInfo = LoginState.getBuyInfo();
		if (buyInfo != null) {
			totalText.setText(getContext().getString(R.string.nd_total_price_format,
					new DecimalFormat("0.00").format(buyInfo.getProductPrice() * buyInfo.getCount())));
		}
	}

	static final class RechargeClickListener implements View.OnClickListener {
		@Override
		public final void onClick(View view) {
			ActivityLauncher.launch(3, null);
		}
	}
}
