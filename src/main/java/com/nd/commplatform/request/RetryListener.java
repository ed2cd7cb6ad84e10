/*
 * Runs after a LoginSession init for a RetryCallback. In order, it hides the bind content's
 * loading, clears the stored login, shows clearedTip and calls ActivityLauncher.launch with a null
 * packet.
 */
package com.nd.commplatform.request;

final class RetryListener implements InitResultListener {
    final RetryCallback parent;

    RetryListener(RetryCallback parent) {
        super();
        this.parent = parent;
    }

    @Override
    public final void onInitResult() {
        this.parent.dialog.showLoading(false);
        LoginSession.clearLogin(this.parent.dialog.getContext());
        ToastUtil.show(this.parent.dialog.getContext(), StringRes.clearedTip);
        ActivityLauncher.launch(((ProtocolPacket)null));
    }
}
