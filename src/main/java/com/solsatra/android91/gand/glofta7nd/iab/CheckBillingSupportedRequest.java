/*
 * Asks the market whether billing is supported and passes a yes or no straight to the registered
 * observer; the request never yields a request id.
 */
package com.solsatra.android91.gand.glofta7nd.iab;

import android.os.Bundle;
import android.os.RemoteException;

final class CheckBillingSupportedRequest extends BillingService$BillingRequest
{
	CheckBillingSupportedRequest(BillingService service)
	{
		super(service, -1);
	}

	@Override
	protected final long doRequest() throws RemoteException
	{
		Bundle response = BillingService.marketService.sendBillingRequest(createRequestBundle(InAppBilling.getString(0, 15)));
		int responseCode = response.getInt(InAppBilling.getString(0, 19));
		// This is true only when the returned int equals RESULT_OK's ordinal, so the enum's order
		// must follow the market's numeric codes.
		ResponseHandler.checkBillingSupportedResponse(responseCode == Consts$ResponseCode.RESULT_OK.ordinal());
		return Consts.NO_REQUEST;
	}
}
