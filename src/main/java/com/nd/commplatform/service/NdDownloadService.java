package com.nd.commplatform.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.ResultReceiver;

import com.nd.commplatform.internal.request.DownloadController;

public class NdDownloadService extends Service {

    private DownloadController downloader;

    public static void startDownload(
            final Context context,
            final String url,
            final String savePath,
            final long maxFileSize,
            final ResultReceiver resultReceiver,
            final String logicName) {
        DownloadController.startDownload(
                context,
                url,
                savePath,
                maxFileSize,
                resultReceiver,
                logicName);
    }

    
    /* (non-Javadoc)
     * @see android.app.Service#onBind(android.content.Intent)
     */
    @Override
    public IBinder onBind(final Intent intent) {
        return downloader.getBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        downloader = new DownloadController(this);
        downloader.create();
    }
    

    @Override
    public void onStart(final Intent intent, final int startId) {
        downloader.handleStart(intent);
    }
    
    @Override
    public int onStartCommand(final Intent intent,
            final int flags, final int startId) {
        return downloader.handleStartCommand(intent);
    }
}
