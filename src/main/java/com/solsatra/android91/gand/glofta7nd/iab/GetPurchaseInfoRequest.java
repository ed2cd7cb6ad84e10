package com.solsatra.android91.gand.glofta7nd.iab;

import android.os.Bundle;
import android.os.RemoteException;

/**
 * Asks the market for the purchase state behind notification ids; it answers with a signed
 * purchase state change that carries this request's nonce.
 */
final class GetPurchaseInfoRequest extends BillingService$BillingRequest
{
	private long nonce;
	private final String[] notifyIds;

	GetPurchaseInfoRequest(BillingService service, int startId, String[] notifyIds)
	{
		super(service, startId);
		this.notifyIds = notifyIds;
	}

	@Override
	protected final long doRequest() throws RemoteException
	{
		nonce = SignatureVerifier.gn();
		Bundle request = createRequestBundle(InAppBilling.getString(0, 17));
		request.putLong(InAppBilling.getString(0, 23), nonce);
		request.putStringArray(InAppBilling.getString(0, 24), notifyIds);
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
}
