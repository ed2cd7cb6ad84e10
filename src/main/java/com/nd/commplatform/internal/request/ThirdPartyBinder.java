package com.nd.commplatform.internal.request;

import android.content.Context;
import android.widget.TextView;

import com.nd.commplatform.request.ListLoader;

/**
 * A picker of InputContent (its account and account type): its value is the choice shown. Its
 * choices would come a page at a time, BinderPageListener handing each page to request, but no
 * code names the command they come from, so no picker is given a loader.
 */
public class ThirdPartyBinder extends TextView {

	ListLoader request;

	public ThirdPartyBinder(Context context) {
		super(context);
	}

	final String getValue() {
		return getText().toString();
	}

	/** Asks for the choices again, where the picker has a loader. */
	static void refresh(ThirdPartyBinder selector) {
		if (selector.request != null) {
			selector.request.clear();
			selector.request.load();
		}
	}
}
