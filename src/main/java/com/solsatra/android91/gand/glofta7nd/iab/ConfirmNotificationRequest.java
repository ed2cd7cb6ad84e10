/*
 * Builds a bundle with the confirmation entry and the notification ids, sends it over the shared
 * market service and returns the request id the market assigns.
 */
package com.solsatra.android91.gand.glofta7nd.iab;

import android.os.Bundle;
import android.os.RemoteException;

/**
 * Tells the market the game has handled these notifications, so it stops sending them.
 */
final class ConfirmNotificationRequest extends BillingService$BillingRequest
{
	private final String[] notifyIds;

	ConfirmNotificationRequest(BillingService service, int startId, String[] notifyIds)
	{
		super(service, startId);
		this.notifyIds = notifyIds;
	}

	@Override
	protected final long doRequest() throws RemoteException
	{
		Bundle request = createRequestBundle(InAppBilling.getString(0, 18));
		request.putStringArray(InAppBilling.getString(0, 24), notifyIds);
		Bundle response = BillingService.marketService.sendBillingRequest(request);
		logResponseCode(response);
		// If the response carries no id, the request counts as Consts.NO_REQUEST.
		return response.getLong(InAppBilling.getString(0, 25), Consts.NO_REQUEST);
	}
}
