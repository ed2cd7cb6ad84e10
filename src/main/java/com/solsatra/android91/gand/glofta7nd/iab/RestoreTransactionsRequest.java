package com.solsatra.android91.gand.glofta7nd.iab;

import android.os.Bundle;
import android.os.RemoteException;

/**
 * Asks the market for every item the player owns; it answers with a signed purchase state change
 * that carries this request's nonce.
 */
final class RestoreTransactionsRequest extends BillingService$BillingRequest
{
	private long nonce;

	RestoreTransactionsRequest(BillingService service)
	{
		super(service, -1);
	}

	@Override
	protected final long doRequest() throws RemoteException
	{
		nonce = SignatureVerifier.gn();
		Bundle request = createRequestBundle(InAppBilling.getString(0, 20));
		request.putLong(InAppBilling.getString(0, 23), nonce);
		Bundle response = BillingService.marketService.sendBillingRequest(request);
		logResponseCode(response);
		return response.getLong(InAppBilling.getString(0, 25), Consts.NO_REQUEST);
	}

	@Override
	protected final void onRemoteException(RemoteException exception)
	{
		super.onRemoteException(exception);
		SignatureVerifier.rn(nonce);
	}

	@Override
	protected final void onResponseCode(Consts$ResponseCode responseCode)
	{
		ResponseHandler.responseCodeReceived(service, this, responseCode);
	}
}
