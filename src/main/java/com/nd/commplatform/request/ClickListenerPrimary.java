/*
 * Clicking the bound view makes the owning ChatView send the text in its input field.
 */
package com.nd.commplatform.request;

import android.view.View;

final class ClickListenerPrimary implements View.OnClickListener {

    final   ChatView owner;

    ClickListenerPrimary(ChatView chatView) {
        owner = chatView;
    }

    @Override
    public final void onClick(View view) {
        owner.sendInputText();
    }
}
