package com.nd.commplatform.internal.request;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdPageList;

/**
 * Paged result listener tied to a {@link ThirdPartyBinder}.
 * Hands the page on to the binder's request.
 */
final class BinderPageListener extends NdCallbackListener {
    /** Owning request binder */
    final ThirdPartyBinder binder;

    BinderPageListener(ThirdPartyBinder binder) {
        this.binder = binder;
    }

    private void deliverPage(int result, NdPageList page) {
        binder.request.notifyResult(this, result, page);
    }

    /**
     * Forwards every result, success or failure, with this listener as the source. A non-null data
     * object must be an NdPageList, or the cast throws.
     */
    @Override
    public final void onResult(int result, Object data) {
        NdPageList page = (NdPageList) data;
        binder.request.notifyResult(this, result, page);
    }
}
