package com.solsatra.android91.gand.glofta7nd.iab;

import android.app.AlertDialog;

import com.solsatra.android91.gand.glofta7nd.GLUtils.SUtils;
import com.solsatra.android91.gand.glofta7nd.R;

/**
 * Shows a billing error to the player on the UI thread, with a retry of the purchase.
 */
final class ErrorNotifier implements Runnable
{
	final GMPHelper helper;
	final String message;
	final int statusCode;

	ErrorNotifier(GMPHelper helper, String message, int statusCode)
	{
		this.helper = helper;
		this.message = message;
		this.statusCode = statusCode;
	}

	/**
	 * The market's number for the item being bought (its "accountNumber" in the product list), or
	 * null when the product list gives none.
	 */
	static String getAccountNumber()
	{
		ProductDetail product = InAppBilling.helper.serverInfo.getProduct(InAppBilling.productId);
		return (product != null) ? product.getAttribute("accountNumber") : null;
	}

	@Override
	public final void run()
	{
		new AlertDialog.Builder(SUtils.getContext())
			.setIcon(android.R.drawable.stat_sys_warning)
			.setMessage(message)
			.setCancelable(false)
			.setPositiveButton(android.R.string.ok, null)
			.setNegativeButton(R.string.iab_retry, new RetryClickListener(helper))
			.create().show();
	}
}
