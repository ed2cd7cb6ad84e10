/*
 * Background login using the id and password from j_user_id and j_user_pass. It requests a token
 * with type gllive and registers it through SetOnlineUserCredential. A zero result posts callback
 * 1 with status 0. Otherwise it sets fallbackToStoredToken[1] when a RandomUserToken is saved,
 * then posts callback 1 with status -1 and the Bundle.
 */
package com.solsatra.android91.gand.glofta7nd.PushNotification;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

final class OnlineLoginTask extends AsyncTask {
    final C2DMAndroidUtils utils;

    OnlineLoginTask(C2DMAndroidUtils c2dmAndroidUtils) {
        super();
        this.utils = c2dmAndroidUtils;
    }

    @Override
    protected final Integer doInBackground(Bundle bundle) {
        String userId = bundle.getString("j_user_id");
        String password = bundle.getString("j_user_pass");
        SharedPreferences prefs = Prefs.get((Context) C2DMAndroidUtils.contextRef.get());
        String janusToken = C2DMAndroidUtils.GetJanusToken(userId, password, "gllive");
        boolean success = false;
        if (!C2DMAndroidUtils.isEmptyOrNull(janusToken)) {
            success = C2DMAndroidUtils.SetOnlineUserCredential(userId, janusToken) == 0;
            prefs.getString("UserID", null);
        }
        if (success) {
            this.utils.postCallback(1, 0);
        } else {
            // The fallback test reads the random user's stored token, not a token tied to this
            // user id.
            janusToken = prefs.getString("RandomUserToken", null);
            if (!C2DMAndroidUtils.isEmptyOrNull(janusToken)) {
                C2DMAndroidUtils.fallbackToStoredToken[1] = true;
            }
            this.utils.postCallbackWithData(1, -1, bundle);
        }
        return new Integer(0);
    }
}
