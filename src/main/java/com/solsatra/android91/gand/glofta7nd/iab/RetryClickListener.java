package com.solsatra.android91.gand.glofta7nd.iab;

import android.content.DialogInterface;

/**
 * Retry button of the billing error dialogs: asks for the last item again.
 */
final class RetryClickListener implements DialogInterface.OnClickListener
{
	final GMPHelper helper;

	RetryClickListener(GMPHelper helper)
	{
		this.helper = helper;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		helper.requestPurchase(helper.productId);
	}
}
