package com.nd.commplatform.internal.request;

import android.view.View;
import com.nd.commplatform.request.*;

/**
 * Click listener that launches page 102.
 */
public final class OpenPageClickListener implements View.OnClickListener {
    /** The base user content hosting the click trigger */
    final BaseUserContent content;

    public OpenPageClickListener(BaseUserContent content) {
        this.content = content;
    }

    @Override
    public final void onClick(View v) {
        // Ignores the clicked view and the content; every click launches with the same fixed
        // arguments.
        ActivityLauncher.launch(102, null);
    }
}
