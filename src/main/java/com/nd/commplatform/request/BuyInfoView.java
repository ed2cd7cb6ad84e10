/*
 * Shows the purchase confirmation screen with product name, count, total price and the user's coin
 * balance, and starts the purchase. onShow takes the NdBuyInfo from LoginState when it has one,
 * otherwise from the launching intent's "productInfo" extra. It shows any cached balance at once
 * and queries a fresh one through a BalanceCallback. startPayment registers a PaymentCallback
 * under STEP_TWO, hides the back button and calls ImageLoader.buy. endPayment must run afterwards:
 * until it does, onKeyDown swallows the back key and startPayment refuses to start again.
 */
package com.nd.commplatform.request;

import android.app.AlertDialog;
import android.content.Context;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.nd.commplatform.entry.NdBuyInfo;
import com.nd.commplatform.widget.NdFrameInnerContent;

import java.text.DecimalFormat;

public class BuyInfoView extends NdFrameInnerContent {

    private static final int STEP_ONE = 1;
    private static final int STEP_TWO = 2;
    
    //购买信息，包括价格等
    NdBuyInfo buyInfo;

    private TextView nameView;
    private TextView quantityView;
    private TextView totalView;
    private TextView accountView;
    TextView balanceView;
    private Button submitButton;

    public BuyInfoView(Context context) {
        super(context);
    }

    /**
     * 高亮显示之金额前面的数字部分
     * 
     * @param textView
     * @param color
     */
    private void highlightDigits(TextView textView, int color) {
        String s = textView.getText().toString();
        // Scans from the start and stops at the first character that is neither a digit nor '.',
        // so pos ends one past the leading number. For "12.50 coins" pos is 5 and "12.50" is
        // coloured; text that is empty or starts with a letter leaves pos at -1 and is not
        // changed.
        int pos = -1;
        for (int i = 0, n = s.length(); i < n; ++i) {
            char c = s.charAt(i);
            if (('0' <= c && c <= '9') || (c == '.')) {
                pos = i + 1;
            } else {
                break;
            }
        }
        if (pos > 0) {
            Spannable spannable = new SpannableString(s);
            // color is a resource id, resolved here to a colour value; the span covers characters
            // 0 up to, but not including, pos.
            spannable.setSpan(new ForegroundColorSpan(super.getContext().getResources()
                    .getColor(color)), 0, pos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(spannable);
        }
    }

    /**
     * 显示输入对话框
     */
    private void showInputDialog() {
        View view = LayoutInflater.from(super.getContext()).inflate(LayoutRes.nd_input_dialog, null);

        ((TextView) view.findViewById(IdRes.nd_input_label))
                .setText(StringRes.nd_input_label);

        EditText editText = (EditText) view.findViewById(IdRes.nd_input_edit);
        // Plain text input class, so letters as well as digits can be typed.
        editText.setInputType(InputType.TYPE_CLASS_TEXT);

        AlertDialog.Builder builder = new AlertDialog.Builder(super.getContext());
        builder.setView(view);
        builder.setPositiveButton(StringRes.nd_confirm, new InputDialogOkListener(BuyInfoView.this, editText));
        builder.setNegativeButton(StringRes.nd_cancel, new InputDialogCancelListener(BuyInfoView.this));
        // show() builds and displays the dialog in one call; an outside tap then no longer
        // dismisses it, leaving the two buttons to close it.
        AlertDialog dialog = builder.show();
        dialog.setCanceledOnTouchOutside(false);
    }

    /**
     * 显示不带提示文字的输入对话框
     */
    void showPayDialog() {
        // Same layout as showInputDialog, but the label keeps whatever the layout defines and the
        // input type is left as inflated; the OK listener gets the EditText to read the entry.
        View view = LayoutInflater.from(super.getContext()).inflate(LayoutRes.nd_input_dialog, null);

        EditText editText = (EditText) view.findViewById(IdRes.nd_input_edit);

        AlertDialog.Builder builder = new AlertDialog.Builder(super.getContext());
        builder.setView(view);
        builder.setPositiveButton(StringRes.nd_confirm, new PayDialogOkListener(BuyInfoView.this, editText));
        builder.setNegativeButton(StringRes.nd_cancel, new PayDialogCancelListener(BuyInfoView.this));
        AlertDialog dialog = builder.show();
        dialog.setCanceledOnTouchOutside(false);
    }

    /**
     * 发起购买请求
     */
    void startPayment() {
        if (buyInfo == null) {
            return;
        }

        // A registered STEP_TWO callback means a purchase is already running, so a second call
        // does nothing until endPayment removes it.
        if (super.getCallback(STEP_TWO) == null) {
        	// With showBackButton false, onKeyDown reports the back key as handled, so the screen
        	// cannot be left by back while the request runs.
        	showBackButton = false; 
        	refreshTitle();
            
            PaymentCallback paymentCallback = new PaymentCallback(BuyInfoView.this);
            showLoading(false);
            addCallback(STEP_TWO, paymentCallback, true);
            showLoading(true);
            ImageLoader.getInstance().buy(buyInfo, super.getContext(), paymentCallback);
        }
    }

    /**
     * 支付结束：恢复返回键
     */
    final void endPayment() {
        // Removing the STEP_TWO callback is what lets startPayment run again.
        removeCallback(STEP_TWO);
        showBackButton = true;
        refreshTitle();
    }

    /**
     * 查询余额
     */
    private void loadBalance() {
        BalanceCallback callback = new BalanceCallback(BuyInfoView.this);
        addCallback(callback);
        showLoading(true);
        ImageLoader.getInstance().queryBalance(super.getContext(), callback);
    }

    /**
     * 填充商品及金额数据
     */
    void bindBuyInfo() {
        if (buyInfo != null) {
        	
            nameView.setText(buyInfo.getProductName());
            quantityView.setText(buyInfo.getCount() + "");
            // The total is unit price times count with two decimals. For example, price 1.5 and
            // count 3 give "4.50", which is put into nd_total_price_format before its leading
            // number is highlighted.
            DecimalFormat format = new DecimalFormat("0.00");
            double unitprice = buyInfo.getProductPrice();
            int count = buyInfo.getCount();
            totalView.setText(super.getContext().getString(StringRes.nd_total_price_format,
                    format.format(unitprice * count)));
            highlightDigits(totalView, ColorRes.nd_price_highlight);
        }
    }

	@Override
	protected final View createContentView(LayoutInflater layoutinflater) {
		View result =layoutinflater.inflate(LayoutRes.nd_buy_info, null);
		return result;
	}

	@Override
	protected final void initFrame() {
		this.showTitleBar = true;
		this.showBackButton = true;
		// 标题
		this.titleText = getContext().getString(StringRes.nd_buy_info_title);
		this.showRightButton = false;
		this.showHomeButton = false;
		this.showBottomBar = true;
	}

	@Override
	protected final void initViews(View v) {
		balanceView = (TextView) v.findViewById(IdRes.nd_balance);
		nameView = (TextView) v.findViewById(IdRes.nd_product_name);
		quantityView = (TextView) v.findViewById(IdRes.nd_product_count);
		totalView = (TextView) v.findViewById(IdRes.nd_total_price);
		accountView = (TextView) v.findViewById(IdRes.nd_account);

		submitButton = (Button) v.findViewById(IdRes.nd_submit);
		submitButton.setOnClickListener(new BuyInfoSubmitListener(this, (byte) 0));
	}

	@Override
	protected final void onShow(boolean b, int i) {
		// Work is done only when b is true; the int argument is not read.
		if (b) {
			Double balance;
			DecimalFormat format;
			// Buy info held by LoginState takes precedence over the intent extra.
			if (LoginState.hasBuyInfo()) {
				this.buyInfo = LoginState.getBuyInfo();
			} else {
				try {
					this.buyInfo = (NdBuyInfo) ActivityLauncher
							.getIntent().getParcelableExtra(
									"productInfo");
				} catch (Exception localException) {
					// A failed read of the extra is only logged; buyInfo then keeps whatever it
					// held before.
					localException.printStackTrace();
				}
			}
			// A cached balance is shown right away if there is one; the query below fetches a
			// current value.
			balance = BalanceManager.getInstance().getCoinBalance();
			if (balance != null) {
				this.balanceView.setText(getContext().getString(
						StringRes.nd_balance_format,
						balance));
				highlightDigits(this.balanceView, ColorRes.nd_balance_highlight);
			}

			accountView.setText(ImageLoader.getInstance().getUserName());
			// The balance is queried on every show, whether or not buyInfo was found.
			BalanceCallback callback = new BalanceCallback(this);
			addCallback(callback);
			showLoading(true);
			ImageLoader.getInstance().queryBalance(getContext(),
					callback);

			// Fills the fields the same way as bindBuyInfo, with total = price × count formatted
			// as 0.00.
			if (this.buyInfo != null) {
				this.nameView.setText(this.buyInfo.getProductName());
				this.quantityView.setText(this.buyInfo.getCount()+"");
				format = new DecimalFormat("0.00");
				double unitprice = this.buyInfo.getProductPrice();
				int count = this.buyInfo.getCount();
				this.totalView.setText(getContext().getString(
								StringRes.nd_total_price_format,
								format.format(unitprice
										* count)));
				highlightDigits(this.totalView,
						ColorRes.nd_price_highlight);
			
	
			}
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean status;
		switch(keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Back is reported as handled only while showBackButton is false, that is between
			// startPayment and endPayment. Otherwise false is returned without calling super, so
			// the key passes on.
			status =!showBackButton;
			break;
		default:
			status =super.onKeyDown(keyCode, event);
		}
		return status;
	}

}
