/*
 * Handles a version check reply. It hashes the returned "ver" value and compares the hash with the
 * version prefix in the saved data file's name. UrlProvider.saveData stores the returned "data"
 * when there is no saved file, when the prefixes differ, or when the name does not split into
 * exactly two parts.
 */
package com.nd.commplatform.request;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;

import java.io.File;
import java.util.HashMap;

final class VersionCheckCallback extends NdCallbackListener {
    final CacheLoadTask task;
    private final Context context;

    VersionCheckCallback(CacheLoadTask task, Context context) {
        this.task = task;
        this.context = context;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void onResult(int code, Object data) {
        HashMap<String, String> data2 = (HashMap<String, String>) data;
        // Any failure code leaves the saved data untouched.
        if (code != 0) {
            return;
        }
        
        String versionName = (String) data2.get("ver");
        String version = UrlProvider.hash(versionName.getBytes());
        if (UrlProvider.dataFilePath == null) {
            // First time
            UrlProvider.saveData(context, version, (String) data2.get("data"));
            
        } else {
            // The saved file name starts with its version; save again when it differs
            String[] parts = new File(UrlProvider.dataFilePath)
                    .getName().split("_");
            // Example: a file named "abc_def" splits into "abc" and "def", so only "abc" is
            // compared. A name with no underscore or with two underscores always triggers a save.
            if (parts != null && parts.length == 2) {
                if (!version.equals(parts[0])) {
                    UrlProvider.saveData(context, version, (String) data2.get("data"));
                }
            } else {
                UrlProvider.saveData(context, version, (String) data2.get("data"));
            }
        }
    }
}
