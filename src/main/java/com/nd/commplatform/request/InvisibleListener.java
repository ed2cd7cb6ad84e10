/*
 * When the owning content reports state 1, it drops pending messages with what 31314341 from the
 * owner's handler and clears the handler, so later state-1 reports do nothing.
 */
package com.nd.commplatform.request;

import com.nd.commplatform.widget.NdFrameInnerContent;

final class InvisibleListener implements NdFrameInnerContent.OnInvisibleListener {
    final AccountRegisterContent owner;

    InvisibleListener(AccountRegisterContent content) {
        super();
        this.owner = content;
    }

    @Override
    public final void onInvisible(int state) {
        if (state == 1) {
            if (owner.handler != null) {
                owner.handler.removeMessages(31314341);
                owner.handler = null;
            }
        }
    }
}
