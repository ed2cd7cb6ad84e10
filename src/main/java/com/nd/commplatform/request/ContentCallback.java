package com.nd.commplatform.request;

import android.view.View;

import com.nd.commplatform.NdCallbackListener;

/**
 * The bind page's right button: binds the account typed there, on the page's platform, to the
 * signed-in user, then the page closes.
 */
final class ContentCallback implements View.OnClickListener {
	final ThirdPartyBindPage page;

	ContentCallback(ThirdPartyBindPage page) {
		this.page = page;
	}

	@Override
	public final void onClick(View v) {
		final String account = page.accountInput.getText().toString().trim();
		String password = page.passwordInput.getText().toString();
		if (account.length() == 0 || password.length() == 0) {
			ErrorHandler.showToast(page.getContext(), StringRes.inputEmpty);
			return;
		}
		NdCallbackListener callback = new NdCallbackListener() {
			@Override
			public void onResult(int code, Object data) {
				page.showLoading(false);
				if (code != 0) {
					ErrorHandler.showError(this, page.getContext(), code);
					return;
				}
				ThirdPartyBinder.bind(page.getContext(), page.platform.getPlatformId(), account);
				ErrorHandler.showSuccessTip(page.getContext());
				ActivityLauncher.launch(null);
			}
		};
		page.addCallback(callback);
		page.showLoading(true);
		ImageLoader.bindAccount(page.platform.getPlatformId(), account, password, page.getContext(), callback);
	}
}
