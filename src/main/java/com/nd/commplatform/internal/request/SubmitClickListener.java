package com.nd.commplatform.internal.request;

import android.view.View;

import java.util.ArrayList;
import java.util.List;
import com.nd.commplatform.request.*;

/**
 * Click listener that submits the ids of all items together with the entered name.
 */
final class SubmitClickListener implements View.OnClickListener {
    /** The navigator content hosting the form */
    final Navigator content;

    SubmitClickListener(Navigator content) {
        this.content = content;
    }

    @Override
    public final void onClick(View v) {
        // The button stays disabled until SubmitCallbackListener re-enables it after the result,
        // or until it is found that there is nothing to submit.
        v.setEnabled(false);
        content.setLoading(true);
        String groupName = content.nameInput.getText().toString();
        // Created before the request, so the same listener is both pushed as a page and given to
        // submit.
        content.submitCallback = new SubmitCallbackListener(this, v);
        List resourceIds = new ArrayList();
        for (GroupItem item : (List<GroupItem>) content.items) {
            // Ids follow the order of content.items.
            resourceIds.add(item.source.getInfo().getId());
        }
        if (resourceIds.size() > 0) {
            content.pushPage(0, content.submitCallback);
            ImageLoader.getInstance();
            ImageLoader.submit(resourceIds, groupName, content.getContext(), content.submitCallback);
        } else {
            content.setLoading(false);
            v.setEnabled(true);
        }
    }
}
