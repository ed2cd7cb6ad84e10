/*
 * Background login that needs no user input. It takes the stored RandomUserID, or one from
 * getRandomCredential when none is saved, and requests a token using that value as both user and
 * password with type android. It then registers the token through SetOfflineUserCredential.
 * Success posts callback 0 with status 0. On failure it first sets fallbackToStoredToken[0] when a
 * RandomUserToken is already saved, then posts callback 0 with status -1 and the original Bundle.
 */
package com.solsatra.android91.gand.glofta7nd.PushNotification;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

final class OfflineLoginTask extends AsyncTask {
    final C2DMAndroidUtils utils;

    OfflineLoginTask(C2DMAndroidUtils c2dmAndroidUtils) {
        super();
        this.utils = c2dmAndroidUtils;
    }

    @Override
    protected final Integer doInBackground(Bundle bundle) {
        SharedPreferences prefs = Prefs.get((Context) C2DMAndroidUtils.contextRef.get());
        String storedUserId = prefs.getString("RandomUserID", null);
        if (C2DMAndroidUtils.isEmptyOrNull(storedUserId)) {
            storedUserId = C2DMAndroidUtils.getRandomCredential();
        }
        String randomCredential = storedUserId;
        String janusToken = C2DMAndroidUtils.GetJanusToken(randomCredential, randomCredential, "android");
        boolean success = false;
        if (!C2DMAndroidUtils.isEmptyOrNull(janusToken)) {
            int credentialResult = C2DMAndroidUtils.SetOfflineUserCredential(randomCredential, janusToken);
            prefs.getString("RandomUserID", null);
            // Only a zero return counts as success; an empty token skips registration entirely and
            // leaves success false.
            success = credentialResult == 0;
        }
        if (success) {
            this.utils.postCallback(0, 0);
        } else {
            String storedToken = prefs.getString("RandomUserToken", null);
            if (!C2DMAndroidUtils.isEmptyOrNull(storedToken)) {
                C2DMAndroidUtils.fallbackToStoredToken[0] = true;
            }
            this.utils.postCallbackWithData(0, -1, bundle);
        }
        return new Integer(0);
    }
}
