package com.nd.commplatform.request;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class BackKeyListener2 implements android.content.DialogInterface.OnKeyListener {
	final SdkFacade owner;

	BackKeyListener2(SdkFacade facade) {
		super();
		owner = facade;
	}

	// Consumes the back key so the dialog cannot be dismissed with it
	@Override
	public final boolean onKey(DialogInterface dialoginterface, int i, KeyEvent keyevent) {
		// Only key code 4 is consumed, on both down and up events. Every other key returns false
		// and keeps its normal handling.
		boolean flag = true;
		if (i != 4)
			flag = false;
		return flag;
	}
}
