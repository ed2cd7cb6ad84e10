package com.nd.commplatform.internal.request;

import android.view.View;
import com.nd.commplatform.request.*;

/**
 * Click listener that opens the app list for the current user.
 */
public final class OpenAppListClickListener implements View.OnClickListener {
    /** The base user content whose uin/name are used to open the app list */
    final BaseUserContent content;

    public OpenAppListClickListener(BaseUserContent content) {
        this.content = content;
    }

    @Override
    public final void onClick(View v) {
        // Does nothing without a uin. A null name is passed as an empty string.
        if (content.uin != null) {
            FriendAppListContent.openAppList(content.uin, content.name == null ? "" : content.name);
        }
    }
}
