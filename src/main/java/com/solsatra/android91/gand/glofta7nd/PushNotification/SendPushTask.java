/*
 * Background task that reads the user id, label, body, delay, token and extra from the Bundle's j_
 * keys and sends them through sendPushToServer. It then posts callback type 2 with status 0.
 */
package com.solsatra.android91.gand.glofta7nd.PushNotification;

import android.os.Bundle;

final class SendPushTask extends AsyncTask {
    final C2DMAndroidUtils utils;

    SendPushTask(C2DMAndroidUtils c2dmAndroidUtils) {
        super();
        this.utils = c2dmAndroidUtils;
    }

    @Override
    protected final Integer doInBackground(Bundle bundle) {
        String userId = bundle.getString("j_user_id");
        String label = bundle.getString("j_label");
        String body = bundle.getString("j_body");
        String delay = bundle.getString("j_delay");
        String token = bundle.getString("j_token");
        String extra = bundle.getString("j_extra");
        String requestId = bundle.getString("j_request");
        bundle.putString("pn_push_id", C2DMAndroidUtils.sendPushToServer(userId, label, body, delay, token, extra));
        // Echoes the caller's j_request back as pn_request_id beside the returned push id, so the
        // callback can be matched to its request.
        bundle.putString("pn_request_id", requestId);
        this.utils.postCallbackWithData(2, 0, bundle);
        return new Integer(0);
    }
}
