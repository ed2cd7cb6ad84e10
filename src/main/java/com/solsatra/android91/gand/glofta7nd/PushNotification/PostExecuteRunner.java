/*
 * Runnable holding a finished task that calls onCancelled when the task's cancelled flag is set
 * and onPostExecute otherwise, discarding any exception either one throws.
 */
package com.solsatra.android91.gand.glofta7nd.PushNotification;

final class PostExecuteRunner implements Runnable {
        final Integer result;
        final AsyncTask task;

        PostExecuteRunner(AsyncTask asyncTask, Integer num) {
            this.task = asyncTask;
            this.result = num;
        }

        @Override
        public final void run() {
            try {
                if (this.task.cancelled) {
                    this.task.onCancelled();
                    return;
                }
                this.task.onPostExecute();
            } catch (Exception e) {
            }
        }
    }
