/*
 * Shows a purchase summary page inside the platform frame: the user name, the product, the
 * quantity, the total price and the virtual-currency balance. When the page becomes visible,
 * onShow takes the buy info from LoginState, or else from the launcher intent's "productInfo"
 * extra, and fills the views. Listeners created here for the confirm button and the dialogs call
 * back into the package-private methods. startPurchase registers a PAGE_TWO callback and hides
 * back until endPurchase removes that callback. The showBackButton flag also decides whether
 * onKeyDown consumes the back key.
 */
package com.nd.commplatform.request;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.nd.commplatform.entry.NdBuyInfo;
import com.nd.commplatform.entry.NdVirtualCurrency;
import com.nd.commplatform.entry.NdVirtualCurrency.NdVirtualCurrencyType;
import com.nd.commplatform.entry.NdVirtualCurrencyBalance;
import com.nd.commplatform.widget.NdFrameInnerContent;

import java.text.DecimalFormat;

public class BuyInfoContent extends NdFrameInnerContent {

	private final static int PAGE_ONE = 1;
	private final static int PAGE_TWO = 2;

	private TextView userText;
	private TextView balanceText;

	private View priceView;
	private TextView productName;
	private TextView quantityText;
	private TextView totalPriceText;

	private Button confirmButton;
	NdBuyInfo buyInfo;

	public BuyInfoContent(Context context) {
		super(context);
	}

	/**
	 * Colours the leading run of digits and dots. For "12.50 coins", the scan stops at the space
	 * with pos 5, so characters 0 to 4 are coloured. If the text starts with any other character,
	 * or is empty, pos stays -1 and the view is left unchanged.
	 */
	private void colorNumericPrefix(TextView textView, int colorId) {
		String text = textView.getText().toString();
		int pos = -1;
		int length = text.length();
		for (int i = 0; i < length; ++i) {
			char currentChar = text.charAt(i);
			if (currentChar >= '0' && currentChar <= '9' || currentChar == '.') {
				pos = i + 1;
			} else {
				break;
			}
		}
		if (pos > 0) {
			SpannableString spanText = new SpannableString(text);
			spanText.setSpan(new ForegroundColorSpan(getContext().getResources()
					.getColor(colorId)), 0, pos,
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			textView.setText(spanText);
		}
	}

	/**
	 * Confirm passes the edit field to PromptConfirmListener so it can read what was typed.
	 * Touches outside the dialog do not dismiss it, which leaves the two buttons as the way to
	 * answer.
	 */
	void showInputDialog() {
		LayoutInflater bagLayout = LayoutInflater.from(getContext());
		final View inputBag = bagLayout.inflate(ndR.layout.input_dialog, null);

		TextView txt = (TextView) inputBag.findViewById(ndR.id.input_dialog_label);
		txt.setText(ndR.string.input_dialog_prompt);

		final EditText passView = (EditText) inputBag
				.findViewById(ndR.id.input_dialog_edit);
		passView.setInputType(InputType.TYPE_CLASS_TEXT);

		AlertDialog.Builder builder = new AlertDialog.Builder(getContext());

		builder.setView(inputBag);

		builder.setPositiveButton(ndR.string.dialog_confirm,
				new PromptConfirmListener(this, passView));

		builder.setNegativeButton(ndR.string.dialog_cancel,
				new PromptCancelListener(this));

		AlertDialog dialog = builder.show();
		dialog.setCanceledOnTouchOutside(false);
	}

	/**
	 * Uses the same layout as showInputDialog but keeps the label and input type from the layout,
	 * and passes the field to InputConfirmListener instead.
	 */
	void showPlainInputDialog() {
		LayoutInflater bagLayout = LayoutInflater.from(getContext());
		final View inputBag = bagLayout.inflate(ndR.layout.input_dialog, null);

		final EditText passView = (EditText) inputBag
				.findViewById(ndR.id.input_dialog_edit);

		AlertDialog.Builder builder = new AlertDialog.Builder(getContext());

		builder.setView(inputBag);

		builder.setPositiveButton(ndR.string.dialog_confirm,
				new InputConfirmListener(this, passView));

		builder.setNegativeButton(ndR.string.dialog_cancel,
				new InputCancelListener(this));

		AlertDialog dialog = builder.show();
		dialog.setCanceledOnTouchOutside(false);
	}

	/**
	 * The PAGE_TWO check means a second tap while a purchase is still registered starts nothing
	 * new. Back is hidden until endPurchase, so onKeyDown swallows the back key during the
	 * purchase.
	 */
	void startPurchase() {
		if (buyInfo != null && getCallback(PAGE_TWO) == null) {
			showBackButton = false;
			hideSoftInput();
			PageBuilder pageBuilder = new PageBuilder(this);
			showLoading(false);
			addCallback(PAGE_TWO, pageBuilder, true);
			showLoading(true);
			// The PageBuilder registered above is also handed to ImageLoader.buy along with the
			// buy info.
			ImageLoader.buy(buyInfo, getContext(), pageBuilder);
		}
	}

	/** The purchase has ended: back is allowed again. */
	final void endPurchase() {
		removeCallback(PAGE_TWO);
		showBackButton = true;
	}

	/**
	 * The total is price times count, formatted to two decimals. For example, price 1.5 and count
	 * 3 give "4.50", followed by the currency unit and name, and only "4.50" is then coloured.
	 */
	void showPriceInfo() {
		if (buyInfo != null
				&& !TextUtils.isEmpty(buyInfo.getProductName())) {
			priceView.setVisibility(View.VISIBLE);
			productName.setText(buyInfo.getProductName());
			quantityText.setText(buyInfo.getCount() + "");
			DecimalFormat df = new DecimalFormat("0.00");
			double sigPrice = buyInfo.getProductPrice();
			int quantity = buyInfo.getCount();
			BalanceManager vc = BalanceManager.getInstance();
			String quantityPrice = df.format(sigPrice
					* quantity);
			totalPriceText.setText(quantityPrice
					+ vc.getCurrencyUnit(getContext())
					+ vc.getCurrencyName(getContext()));
			colorNumericPrefix(totalPriceText,
					ndR.color.price_highlight);
		}
	}

	/**
	 * CUSTOM currencies are shown with their own unit and name. All other currencies use the plain
	 * balance format with the balance wrapped as a Double.
	 */
	private void showBalance() {
		NdVirtualCurrencyBalance balance = BalanceManager.getInstance().getBalance();
		NdVirtualCurrency vc = BalanceManager.getInstance()
				.getBalance().getCurrency();
		if (vc.getType() == NdVirtualCurrencyType.CUSTOM) {
			balanceText.setText(getContext().getString(
					ndR.string.balance_custom_format,
					balance.getBalance(), vc.getUnit(), vc.getName()));
		} else {
			balanceText
					.setText(getContext().getString(
							ndR.string.balance_format,
							Double.valueOf(balance.getBalance())));
		}
		colorNumericPrefix(balanceText, ndR.color.balance_highlight);
	}

	// ------------------------------------------------------------

	@Override
	protected final View createContentView(LayoutInflater inflater) {
		return inflater.inflate(ndR.layout.buy_info, null);
	}

	@Override
	protected final void initFrame() {
		// The back button starts out visible, so back is not consumed until a purchase begins.
		showTitleBar = true;
		showBackButton = true;
		titleText = getContext().getString(ndR.string.buy_info_title);
		showRightButton = false;
		showHomeButton = false;
		showBottomBar = true;
	}

	@Override
	protected final void initViews(View v) {
		balanceText = (TextView) v.findViewById(ndR.id.buy_info_balance);
		priceView = v.findViewById(ndR.id.buy_info_price_panel);
		productName = (TextView) v.findViewById(ndR.id.buy_info_product_name);
		quantityText = (TextView) v.findViewById(ndR.id.buy_info_quantity);
		totalPriceText = (TextView) v.findViewById(ndR.id.buy_info_total_price);
		// The panel stays hidden until buy info with a product name is shown.
		priceView.setVisibility(View.GONE);

		userText = (TextView) v.findViewById(ndR.id.buy_info_user);

		confirmButton = (Button) v.findViewById(ndR.id.buy_info_confirm);
		// Taps on confirm are handled by BuyContentConfirmListener, which receives this page.
		confirmButton.setOnClickListener(new BuyContentConfirmListener(this, (byte) 0));
	}

	@Override
	protected final void onShow(boolean visibility, int lastStatus) {
		// Hiding the page does nothing. Each time it is shown, buy info and balance are read
		// again.
		if (visibility) {
			if (LoginState.hasBuyInfo()) {
				buyInfo = LoginState.getBuyInfo();
			} else {
				// If the intent lookup throws, the error is printed and buyInfo keeps whatever
				// value it had before.
				try {
					Intent intent = ActivityLauncher.getIntent();
					buyInfo = (NdBuyInfo) intent.getParcelableExtra("productInfo");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			userText.setText(AccountManager.getInstance().getDisplayName());

			// When there is no buy info or its product name is empty, the price panel keeps its
			// previous visibility, which starts as GONE. The lines below repeat the showPriceInfo
			// calculation.
			if (buyInfo != null
					&& !TextUtils.isEmpty(buyInfo.getProductName())) {
				priceView.setVisibility(View.VISIBLE);
				productName.setText(buyInfo.getProductName());
				quantityText.setText(buyInfo.getCount() + "");
				DecimalFormat df = new DecimalFormat("0.00");
				double sigPrice = buyInfo.getProductPrice();
				int quantity = buyInfo
						.getCount();
				BalanceManager vc = BalanceManager.getInstance();
				String quantityPrice = df.format(sigPrice
						* quantity);
				totalPriceText.setText(quantityPrice
						+ vc.getCurrencyUnit(getContext())
						+ vc.getCurrencyName(getContext()));
				colorNumericPrefix(totalPriceText,
						ndR.color.price_highlight);
			}

			// Repeats showBalance: the currency type decides between the custom and plain formats.
			NdVirtualCurrencyBalance balance = BalanceManager.getInstance().getBalance();
			NdVirtualCurrency vc = BalanceManager.getInstance()
					.getBalance().getCurrency();
			if (vc.getType() == NdVirtualCurrencyType.CUSTOM) {
				balanceText.setText(getContext().getString(
						ndR.string.balance_custom_format,
						balance.getBalance(), vc.getUnit(), vc.getName()));
			} else {
				balanceText
						.setText(getContext().getString(
								ndR.string.balance_format,
								Double.valueOf(balance.getBalance())));
			}
			colorNumericPrefix(balanceText, ndR.color.balance_highlight);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Returns true, consuming back, only while the back button is hidden. Otherwise it
			// returns false without calling super.
			return !showBackButton;
		}
		return super.onKeyDown(keyCode, event);
	}

}
