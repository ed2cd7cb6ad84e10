package com.nd.commplatform.internal.request;

import android.view.View;
import com.nd.commplatform.request.*;

/**
 * Click listener that opens the profile panel.
 */
public final class ProfileClickListener implements View.OnClickListener {
    /** The base user content hosting the click trigger */
    final BaseUserContent content;

    public ProfileClickListener(BaseUserContent content) {
        this.content = content;
    }

    @Override
    public final void onClick(View v) {
        // Opens the panel only when the content has a uin; the open flags are fixed.
        if (content.uin != null) {
            ProfileListPanel.open(true, false);
        }
    }
}
