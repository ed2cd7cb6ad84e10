/*
 * Validates and sends an account-binding submission. The entered title must be non-blank and pass
 * the length check, at least one account id must be selected, and any photo must fit within
 * maxPhotoBytes. Only then are the ids joined with commas and passed with the title and photo to
 * ImageLoader.submit, whose result goes to a BindCallbackListener that re-enables the button.
 */
package com.nd.commplatform.request;

import android.view.View;
import com.nd.commplatform.internal.request.StringRes;

/**
 * Submit click listener for account binding.
 * Validates the title, joins the selected account ids into a string, and submits.
 */
final class BindSubmitClickListener implements View.OnClickListener {
    /** The account bind content performing the submission */
    final ThirdAccountBindContent content;

    BindSubmitClickListener(ThirdAccountBindContent content) {
        this.content = content;
    }

    @Override
    public final void onClick(View v) {
        content.pendingLabel = content.titleEdit.getText().toString();
        if (content.pendingLabel == null || content.pendingLabel.trim().equals("")) {
            ErrorHandler.showToast(content.getContext(), StringRes.EMPTY_TITLE);
            return;
        }
        int sizeLimit = ThirdAccountBindContent.countTextLength(content.pendingLabel);
        // Any positive value blocks the submit and is formatted into the too-long message.
        if (sizeLimit > 0) {
            ErrorHandler.showToast(content.getContext(),
                    content.getResources().getString(StringRes.NAME_TOO_LONG, sizeLimit));
            return;
        }
        // With no selected ids the click returns silently, before the button is disabled or
        // loading shown.
        if (content.selectedAccountIds.size() <= 0) {
            return;
        }
        v.setEnabled(false);
        content.showLoading(true);
        BindCallbackListener bindCb = new BindCallbackListener(this, v);
        content.addCallback(bindCb);

        // A null photo skips this size check and is passed on to the submit as null.
        if (content.photoData != null && content.photoData.length > content.maxPhotoBytes) {
            ErrorHandler.showToast(content.getContext(), StringRes.PHOTO_TOO_LARGE);
            // Nothing is sent, so undo the busy state set above
            v.setEnabled(true);
            content.showLoading(false);
            return;
        }
        StringBuilder contentBuilder = new StringBuilder();
        // Example: ids [3, 7, 12] give "3,7,12"; only the first id is appended without a leading
        // comma.
        for (int idx = 0; idx < content.selectedAccountIds.size(); idx++) {
            if (idx > 0) {
                contentBuilder.append("," + ((Integer) content.selectedAccountIds.get(idx)).toString());
            } else {
                contentBuilder.append(((Integer) content.selectedAccountIds.get(idx)).toString());
            }
        }
        ImageLoader.getInstance();
        ImageLoader.submit(content.pendingLabel, contentBuilder.toString(),
                content.photoData, content.getContext(), bindCb);
    }
}
