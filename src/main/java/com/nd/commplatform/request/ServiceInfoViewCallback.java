package com.nd.commplatform.request;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdAppServProInfo;

final class ServiceInfoViewCallback extends NdCallbackListener {
    final AboutPage host;

    ServiceInfoViewCallback(AboutPage host) {
        this.host = host;
    }

    private void showServiceInfo(int code, NdAppServProInfo info) {
        this.host.showLoading(false);
        if (code == 0 && info != null) {
            this.host.copyrightView.setText(info.getServiceText());
        } else {
            ErrorHandler.handleError(this, this.host.getContext(), code);
        }
    }

    @Override
    public final void onResult(int code, Object obj) {
        NdAppServProInfo info = (NdAppServProInfo) obj;
        this.host.showLoading(false);
        // Example: code 0 with null info counts as a failure, so handleError is called with code
        // 0.
        if (code == 0 && info != null) {
            this.host.copyrightView.setText(info.getServiceText());
        } else {
            ErrorHandler.handleError(this, this.host.getContext(), code);
        }
    }
}
