/*
 * Hides the soft keyboard through the owning ChatView whenever the watched view loses focus;
 * gaining focus does nothing.
 */
package com.nd.commplatform.request;

import android.view.View;

final class FocusLossListener implements View.OnFocusChangeListener {

    final   ChatView owner;

    FocusLossListener(ChatView chatView) {
        owner = chatView;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        if(hasFocus) {
            return;
        } else {
            owner.hideSoftInput();
            return;
        }
    }
}
