/*
 * Passes each click to the MessageItem stored as the clicked view's tag, with the owning
 * MessageItemPanel as its argument.
 */
package com.nd.commplatform.request;

import android.view.View;

final class ItemTagClickListener implements View.OnClickListener {

    final   MessageItemPanel owner;

    ItemTagClickListener(MessageItemPanel itemPanel) {
        owner = itemPanel;
    }

    @Override
    public final void onClick(View view) {
        ((MessageItem) view.getTag()).handleClick(owner);
    }
}
