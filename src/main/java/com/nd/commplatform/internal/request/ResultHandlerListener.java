package com.nd.commplatform.internal.request;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.request.ResultHandler;

/**
 * Callback listener for result-handler operations.
 * On success, clears the score queue and keeps it emptied.
 */
final class ResultHandlerListener extends NdCallbackListener {
    /** The paged content hosting the handler */
    final PagedContent content;
    /** The result handler to reset on success */
    final ResultHandler handler;

    ResultHandlerListener(PagedContent content, ResultHandler handler) {
        this.content = content;
        this.handler = handler;
    }

    @Override
    public final void onResult(int result, Object data) {
        // Only result 0 acts; any other code leaves the handler as it is. On success the handler
        // is cleared before being shown with the content's context.
        if (result == 0) {
            handler.clear();
            handler.persist(content.getContext());
        }
    }
}
