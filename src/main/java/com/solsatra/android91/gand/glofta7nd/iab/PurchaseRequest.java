/*
 * Sends a buy request for productId, adding the developer payload when one is given. It then
 * starts the buy page that the market returns, from the billing service's context. The market's
 * answer code reaches the observer through ResponseHandler.
 */
package com.solsatra.android91.gand.glofta7nd.iab;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;

/**
 * Asks the market to sell an item and opens the market's buy page.
 */
final class PurchaseRequest extends BillingService$BillingRequest
{
	final String productId;
	final String developerPayload;

	PurchaseRequest(BillingService service, String productId, String developerPayload)
	{
		super(service, -1);
		this.productId = productId;
		this.developerPayload = developerPayload;
	}

	@Override
	protected final long doRequest() throws RemoteException
	{
		Bundle request = createRequestBundle(InAppBilling.getString(0, 16));
		request.putString(InAppBilling.getString(0, 21), productId);
		// A null payload is left out of the bundle rather than stored as null.
		if (developerPayload != null)
			request.putString(InAppBilling.getString(0, 22), developerPayload);
		Bundle response = BillingService.marketService.sendBillingRequest(request);
		PendingIntent buyPage = (PendingIntent) response.getParcelable(InAppBilling.getString(0, 26));
		// No page means nothing was started, so no request id is returned.
		if (buyPage == null)
			return Consts.NO_REQUEST;
		try
		{
			buyPage.send(service, 0, new Intent());
		}
		catch (PendingIntent.CanceledException e)
		{
			// A page that was already canceled also counts as no request.
			return Consts.NO_REQUEST;
		}
		return response.getLong(InAppBilling.getString(0, 25), Consts.NO_REQUEST);
	}

	@Override
	protected final void onResponseCode(Consts$ResponseCode responseCode)
	{
		ResponseHandler.responseCodeReceived(service, this, responseCode);
	}
}
