package com.nd.commplatform.request;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.commplatform.entry.NdBuyInfo;
import com.nd.commplatform.entry.NdReChargingRecord;
import com.nd.commplatform.entry.NdVirtualCurrencyBalance;
import com.nd.commplatform.widget.NdFrameInnerContent;
import com.nd.commplatform.widget.NdListBlankView;
import com.nd.commplatform.widget.NdListViewFooter;

/**
 * Recharge root page 3: the signed-in user's balance, a recharge of some coins (the server
 * answers with the page that pays it, shown in a WebPageView) and the list of recharges. While a
 * purchase waits for the recharge, a balance that covers it offers the way back to the buy page.
 */
public class BalancePage extends NdFrameInnerContent implements ListCallback {

	NdVirtualCurrencyBalance balance;
	final ListLoader pagedList = new ListLoader();
	private final PageState pageState = new PageState();
	private final BalanceTextProvider header = new BalanceTextProvider(this);
	private boolean listReady;
	/** The pay page of the last recharge; it gives way to a page opened over this one. */
	private AlertDialog payDialog;

	private TextView userText;
	private TextView balanceText;
	private EditText amountInput;
	private View continueButton;
	private View recordsTitle;
	private ListView recordList;

	public BalancePage(Context context) {
		super(context);
	}

	@Override
	protected final View createContentView(LayoutInflater inflater) {
		return inflater.inflate(R.layout.nd_pay_balance, null);
	}

	@Override
	protected final void initFrame() {
		showTitleBar = true;
		showBackButton = false;
		titleText = getContext().getString(R.string.nd_tab_recharge);
		showRightButton = false;
		rightButtonText = null;
		rightButtonListener = null;
		showHomeButton = true;
		showBottomBar = true;
	}

	@Override
	protected final void initViews(View view) {
		userText = (TextView) view.findViewById(R.id.nd_pay_balance_user);
		balanceText = (TextView) view.findViewById(R.id.nd_pay_balance_text);
		amountInput = (EditText) view.findViewById(R.id.nd_pay_recharge_amount);
		continueButton = view.findViewById(R.id.nd_pay_continue);
		recordsTitle = view.findViewById(R.id.nd_pay_records_title);
		recordList = (ListView) view.findViewById(R.id.nd_pay_records);
		view.findViewById(R.id.nd_pay_recharge).setOnClickListener(new RechargeClickListener(this));
		continueButton.setOnClickListener(new ContinuePurchaseListener(this));
	}

	@Override
	protected final void onShow(boolean shown, int code) {
		if (!shown) {
			if (payDialog != null) {
				payDialog.dismiss();
			}
			return;
		}
		userText.setText(header.getTitle());
		// the list starts again on each show: a recharge made meanwhile is in it
		if (!listReady) {
			listReady = true;
			pagedList.init(getContext(), recordList, this, pageState);
		}
		pagedList.load();
		VirtualCurrencyBalanceCallback callback = new VirtualCurrencyBalanceCallback(this);
		addCallback(callback);
		showLoading(true);
		ImageLoader.checkAccount(getContext(), callback);
	}

	/** Asks the server for an order over the coins typed in; none or 0 asks nothing. */
	final void recharge() {
		int coins;
		try {
			coins = Integer.parseInt(amountInput.getText().toString().trim());
		} catch (NumberFormatException e) {
			coins = 0;
		}
		if (coins <= 0) {
			return;
		}
		hideSoftInput();
		TextResultCallback2 callback = new TextResultCallback2(this);
		addCallback(callback);
		showLoading(true);
		// the server counts the fee in cents
		new FeeRequest2().startFeeRequest(coins * 100, getContext(), callback);
	}

	/** Back to the buy page of the purchase that waits. */
	final void continuePurchase() {
		ActivityLauncher.launch(1202, null);
	}

	static void updateEmptyState(BalancePage page, boolean isEmpty) {
		page.recordsTitle.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
	}

	/** The server's answer to a recharge is the address of the page that pays it: that page, in a dialog. */
	static void showResultText(BalancePage page, String text) {
		WebPageView payPage = new WebPageView(page.getContext());
		payPage.loadUrl(text);
		page.payDialog = new AlertDialog.Builder(page.getContext()).setView(payPage)
				.setPositiveButton(R.string.nd_confirm, new DismissClickListener(page)).show();
	}

	static void resetBalance(BalancePage page) {
		page.balance = null;
		page.balanceText.setText(null);
		refreshButtons(page);
	}

	static void refreshBalance(BalancePage page) {
		page.balanceText.setText(page.header.getDescription());
	}

	/** The way back to the purchase shows only while one waits and the balance covers it. */
	static void refreshButtons(BalancePage page) {
		boolean covered = false;
		if (page.balance != null && LoginState.hasBuyInfo()) {
			NdBuyInfo buyInfo = LoginState.getBuyInfo();
			covered = buyInfo != null
					&& page.balance.getBalance() >= buyInfo.getProductPrice() * buyInfo.getCount();
		}
		page.continueButton.setVisibility(covered ? View.VISIBLE : View.GONE);
	}

	// ---- the list of recharges

	@Override
	public final void loadPage(int index) {
		PageListCallback4 callback = new PageListCallback4(this);
		addCallback(callback);
		// the server counts pages from 1
		new RechargeRecordTask().queryRecords(index + 1, pageState.getPageSize(), null, getContext(), callback);
	}

	@Override
	public final View createBlankView(LayoutInflater inflater) {
		return inflater.inflate(R.layout.nd_list_blank, null);
	}

	@Override
	public final void initBlankBackground(View blankView) {
		((NdListBlankView) blankView).setBlankColor(R.color.nd_bgcolor_listblank);
	}

	@Override
	public final void initBlankText(View blankView) {
		((NdListBlankView) blankView).setMessage(R.string.nd_pay_records_blank);
	}

	@Override
	public final View createFooterView(LayoutInflater inflater) {
		return inflater.inflate(R.layout.nd_list_footer, null);
	}

	@Override
	public final void setFooterLoading(View footerView, boolean loading) {
		((NdListViewFooter) footerView).setLoading(loading);
	}

	@Override
	public final View createItemView(LayoutInflater inflater) {
		return inflater.inflate(android.R.layout.simple_list_item_1, null);
	}

	@Override
	public final ViewHolder createViewHolder(View itemView) {
		return new RecordHolder((TextView) itemView);
	}

	@Override
	public final void clearViewHolder(ViewHolder holder) {
		((RecordHolder) holder).text.setText(null);
	}

	@Override
	public final void bindItem(ViewHolder holder, Object item) {
		NdReChargingRecord record = (NdReChargingRecord) item;
		((RecordHolder) holder).text.setText(getContext().getString(R.string.nd_pay_record_format,
				record.getRechargeTime(), record.getStatus(), record.getAmount()));
	}

	@Override
	public final void onItemClick(Object item, ViewHolder holder) {
	}

	static final class RecordHolder extends ViewHolder {
		final TextView text;

		RecordHolder(TextView text) {
			this.text = text;
		}
	}

	static final class RechargeClickListener implements View.OnClickListener {
		final BalancePage owner;

		RechargeClickListener(BalancePage owner) {
			this.owner = owner;
		}

		@Override
		public final void onClick(View view) {
			owner.recharge();
		}
	}

	static final class ContinuePurchaseListener implements View.OnClickListener {
		final BalancePage owner;

		ContinuePurchaseListener(BalancePage owner) {
			this.owner = owner;
		}

		@Override
		public final void onClick(View view) {
			owner.continuePurchase();
		}
	}
}
