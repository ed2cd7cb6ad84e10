/*
 * Listener for the download dialog's negative button. Pressing it does nothing beyond the dialog's
 * own dismissal.
 */
package com.nd.commplatform.request;

import android.content.DialogInterface;

final class CancelClickListener3 implements DialogInterface.OnClickListener
{
	final GameWebViewClient owner;

	CancelClickListener3(GameWebViewClient gameWebViewClient)
	{
		owner = gameWebViewClient;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{

	}
}
