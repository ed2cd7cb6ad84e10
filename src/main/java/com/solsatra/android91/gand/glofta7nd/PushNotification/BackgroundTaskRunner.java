/*
 * Runnable that pairs one AsyncTask with its Bundle: run calls the task's doInBackground on
 * whichever thread executes it, then passes the unboxed Integer result to AsyncTask.postResult.
 */
package com.solsatra.android91.gand.glofta7nd.PushNotification;

import android.os.Bundle;

final class BackgroundTaskRunner implements Runnable {
        final Bundle bundle;
        final AsyncTask task;

        BackgroundTaskRunner(AsyncTask asyncTask, Bundle bundle) {
            this.task = asyncTask;
            this.bundle = bundle;
        }

        @Override
        public final void run() {
            Integer result = this.task.doInBackground(this.bundle);
            AsyncTask.postResult(this.task, result.intValue());
        }
    }
