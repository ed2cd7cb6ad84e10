/*
 * Background task that reads the push id under j_push_id and asks C2DMAndroidUtils to delete it
 * from the server. It then posts callback type 3 with the id and the numeric result written back
 * into the same Bundle.
 */
package com.solsatra.android91.gand.glofta7nd.PushNotification;

import android.os.Bundle;

final class DeletePushTask extends AsyncTask {
    final C2DMAndroidUtils utils;

    DeletePushTask(C2DMAndroidUtils c2dmAndroidUtils) {
        super();
        this.utils = c2dmAndroidUtils;
    }

    @Override
    protected final Integer doInBackground(Bundle bundle) {
        String pushId = bundle.getString("j_push_id");
        int result = C2DMAndroidUtils.deletePushFromServer(pushId);
        bundle.putString("pn_push_id", pushId);
        bundle.putString("pn_result", result + "");
        this.utils.postCallbackWithData(3, 0, bundle);
        return new Integer(0);
    }
}
