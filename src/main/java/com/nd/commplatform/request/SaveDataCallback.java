/*
 * Result listener that, for code 0, passes the returned string and the stored save path to
 * UrlProvider.access$4300; other codes are ignored.
 */
package com.nd.commplatform.request;

import com.nd.commplatform.NdCallbackListener;

final class SaveDataCallback extends NdCallbackListener {
    private final String path;

    SaveDataCallback(String savePath) {
        this.path = savePath;
    }

    @Override
    public final void onResult(int code, Object data) {
        String data2 = (String) data;
        if (code != 0) {
            return;
        }
        UrlProvider.access$4300(data2, path);
    }
}
