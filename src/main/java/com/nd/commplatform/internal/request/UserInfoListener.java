/*
 * Fills the user detail views from a user-info query result. Loading is cleared first and a
 * non-zero code is shown through ErrorHandler, but a non-null info object is still written to the
 * nickname, birthday, sex, region and address views whatever the code.
 */
package com.nd.commplatform.internal.request;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdSex;
import com.nd.commplatform.entry.NdUserInfo;
import com.nd.commplatform.request.ContextUtil;
import com.nd.commplatform.request.ErrorHandler;

/**
 * Callback listener for user information query results.
 * Fills the detail content's views from the returned user info.
 */
final class UserInfoListener extends NdCallbackListener {
    /** The user info detail content hosting the views */
    final UserInfoDetailContent content;

    UserInfoListener(UserInfoDetailContent content) {
        this.content = content;
    }

    private void deliverInfo(int result, NdUserInfo info) {
        content.setLoading(false);
        if (result != 0) {
            ErrorHandler.showError(this, content.getContext(), result);
        }
        if (info == null) {
            return;
        }
        content.nickView.setText(info.getNickName());
        content.birthdayView.setText(info.getBirthday());
        if (info.getSex() == NdSex.Male) {
            content.sexView.setText(content.getContext().getResources().getString(StringRes.MALE_LABEL));
        } else if (info.getSex() == NdSex.Female) {
            content.sexView.setText(content.getContext().getString(StringRes.FEMALE_LABEL));
        }
        content.regionView.setText(ContextUtil.formatRegion(info));
        content.addressView.setText(ContextUtil.formatAddress(content.getContext(), info));
    }

    @Override
    public final void onResult(int result, Object data) {
        NdUserInfo info = (NdUserInfo) data;
        // Cleared before anything else so the loading state ends on every outcome, including a
        // null info.
        content.setLoading(false);
        if (result != 0) {
            ErrorHandler.showError(this, content.getContext(), result);
        }
        // A null info returns here, after any error has been shown, and leaves every view as it
        // was.
        if (info == null) {
            return;
        }
        content.nickView.setText(info.getNickName());
        content.birthdayView.setText(info.getBirthday());
        // A sex other than Male or Female leaves sexView untouched, so it keeps whatever text it
        // had before.
        if (info.getSex() == NdSex.Male) {
            content.sexView.setText(content.getContext().getResources().getString(StringRes.MALE_LABEL));
        } else if (info.getSex() == NdSex.Female) {
            content.sexView.setText(content.getContext().getString(StringRes.FEMALE_LABEL));
        }
        // Region is formatted from the info alone; the address formatter is also passed the
        // context.
        content.regionView.setText(ContextUtil.formatRegion(info));
        content.addressView.setText(ContextUtil.formatAddress(content.getContext(), info));
    }
}
