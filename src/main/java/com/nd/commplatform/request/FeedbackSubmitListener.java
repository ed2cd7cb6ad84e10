package com.nd.commplatform.request;

import android.view.View;

/**
 * The send button of RegisterPage: sends the message once submit's checks pass.
 */
final class FeedbackSubmitListener implements View.OnClickListener {
    final RegisterPage host;

    FeedbackSubmitListener(RegisterPage host) {
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        this.host.submit();
    }
}
