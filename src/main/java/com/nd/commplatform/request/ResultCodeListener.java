/*
 * Shows an error toast on the web page's context when a request returns response 0 with a returned
 * code of 8. Every other outcome is ignored.
 */
package com.nd.commplatform.request;

import com.nd.commplatform.NdCallbackListener;

final class ResultCodeListener
	extends NdCallbackListener
{

	final GameWebPage owner;

	ResultCodeListener(GameWebPage gameWebPage)
	{
		owner = gameWebPage;

	}

	private void handleResultCode(int responseCode, Integer code)
	{
		switch (responseCode)
		{
		case 0:

			if (code == 8)
			{

				ErrorHandler.showToast(owner.context,
						StringRes.errorMessage);

			}
			break;

		default:
			break;
		}
	}

	@Override
	public final void onResult(int responseCode, Object returnCode)
	{

		Integer code = (Integer) returnCode;

		switch (responseCode)
		{
		case 0:

			// code is unboxed for this comparison, so a zero response must carry a non-null
			// Integer.
			if (code == 8)
			{

				ErrorHandler.showToast(owner.context,
						StringRes.errorMessage);
			}
			break;

		default:
			break;
		}
	}
}
