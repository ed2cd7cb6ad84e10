package com.nd.commplatform.internal.request;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.ResPageInfo;

/**
 * Callback listener for the page info result.
 * Sets the input text from the page query result.
 */
final class InputPageListener extends NdCallbackListener {
    /** The input content hosting the input field */
    final InputContent content;

    InputPageListener(InputContent content) {
        this.content = content;
    }

    private void deliverPage(int result, ResPageInfo page) {
        content.setLoading(false);
        if (result == 0) {
            content.input.setText(page.getName() + page.getTitle() + " " + page.getDescription());
        }
    }

    @Override
    public final void onResult(int result, Object data) {
        ResPageInfo page = (ResPageInfo) data;
        // Loading is cleared for every result.
        content.setLoading(false);
        // On success the page must be non-null. Name and title are joined with no separator, then
        // a space and the description, so "A", "B", "C" gives "AB C".
        if (result == 0) {
            content.input.setText(page.getName() + page.getTitle() + " " + page.getDescription());
        }
    }
}
