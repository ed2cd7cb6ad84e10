package com.nd.commplatform.request;

import android.view.View;

/**
 * The confirm button of the notice page: it leaves the notice as back does, ending a waiting
 * purchase if there is one, otherwise closing the platform screens.
 */
final class ButtonClickListener implements View.OnClickListener {
	final NoticeView owner;

	private ButtonClickListener(NoticeView owner) {
		this.owner = owner;
	}

	ButtonClickListener(NoticeView owner, byte unused) {
		this(owner);
	}

	@Override
	public final void onClick(View view) {
		if (LoginState.hasBuyInfo()) {
			LoginState.finish();
		} else {
			ActivityLauncher.finish();
		}
	}
}
