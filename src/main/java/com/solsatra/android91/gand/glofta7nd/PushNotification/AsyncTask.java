package com.solsatra.android91.gand.glofta7nd.PushNotification;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

/**
 * The push tasks' own background task: doInBackground runs on a new thread with the caller's
 * bundle, and the result comes back to the main thread through postResult.
 */
abstract class AsyncTask {
    boolean cancelled = false;

    protected abstract Integer doInBackground(Bundle bundle);

    protected void onPostExecute() {
    }

    protected void onCancelled() {
    }

    final void execute(Bundle bundle) {
        new Thread(new BackgroundTaskRunner(this, bundle)).start();
    }

    static void postResult(AsyncTask task, int result) {
        new Handler(Looper.getMainLooper()).post(new PostExecuteRunner(task, Integer.valueOf(result)));
    }
}
