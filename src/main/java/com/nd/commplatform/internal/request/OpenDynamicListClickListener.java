package com.nd.commplatform.internal.request;

import android.view.View;
import com.nd.commplatform.request.*;

/**
 * Click listener that opens the dynamic list page.
 */
public final class OpenDynamicListClickListener implements View.OnClickListener {
    /** The base user content hosting the click trigger */
    final BaseUserContent content;

    public OpenDynamicListClickListener(BaseUserContent content) {
        this.content = content;
    }

    @Override
    public final void onClick(View v) {
        // Opens the same page on every click, whatever the view or content state.
        DynamicListContent.openPage();
    }
}
