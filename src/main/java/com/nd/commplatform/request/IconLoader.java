/*
 * Fetches software info for one PromotionItem and then installs it. load saves the context and
 * calls ImageLoader.loadIcon with this object as the callback. onResult clears the loading flag,
 * then either shows fetchFailedTip for a nonzero code or stores the SoftwareInfo on the item and
 * calls install with the saved context.
 */
package com.nd.commplatform.request;

import android.content.Context;
import android.widget.Toast;

import com.nd.commplatform.NdCallbackListener;

final class IconLoader extends NdCallbackListener {
    final PromotionItem item;
    /**
     * Kept from the latest load call because onResult needs it for the toast and for install.
     */
    private Context context;
    /**
     * True from the request in load until onResult arrives; a second load in that span only shows
     * loadingTip.
     */
    private boolean loading;

    public IconLoader(PromotionItem item) {
        super();
        this.loading = false;
        this.item = item;
    }

    /**
     * Same steps as onResult, with the result already typed as SoftwareInfo.
     */
    private void handleResult(int code, SoftwareInfo info) {
        this.loading = false;
        if(code != 0) {
            Toast.makeText(this.context, StringRes.fetchFailedTip, 1).show();
        }
        else {
            this.item.softwareInfo = info;
            this.item.install(this.context);
        }
    }

    @Override
    public final void onResult(int code, Object result) {
        SoftwareInfo info = (SoftwareInfo)result;
        // The flag is cleared before branching, so a failed fetch can be started again.
        this.loading = false;
        if(code != 0) {
            Toast.makeText(this.context, StringRes.fetchFailedTip, 1).show();
        }
        else {
            this.item.softwareInfo = info;
            this.item.install(this.context);
        }
    }

    public final void load(Context context) {
        this.context = context;
        if(this.loading) {
            Toast.makeText(this.context, StringRes.loadingTip, 1).show();
        }
        else {
            this.loading = true;
            ImageLoader.getInstance();
            ImageLoader.loadIcon(this.context, this.item.getType(), this);
        }
    }
}
