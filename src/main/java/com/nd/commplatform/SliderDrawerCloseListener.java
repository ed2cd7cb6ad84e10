/*
 * When the slider drawer closes, sets the handle's closed image, using the horizontal image in
 * mode 2 and the vertical image in every other mode.
 */
package com.nd.commplatform;

import android.widget.ImageView;
import android.widget.SlidingDrawer;

import com.nd.commplatform.request.DrawableRes;

final class SliderDrawerCloseListener implements SlidingDrawer.OnDrawerCloseListener {
    final NdAppPromotionSliderWindowController controller;

    SliderDrawerCloseListener(NdAppPromotionSliderWindowController this$0) {
        this.controller = this$0;
    }

    @Override
    public final void onDrawerClosed() {
        // getHandle() is cast to ImageView, so the drawer's handle view must be an ImageView.
        if (this.controller.mode == 2) {
            ((ImageView) this.controller.drawer.getHandle()).setBackgroundResource(DrawableRes.handleClosedHorizontal);
        } else {
            ((ImageView) this.controller.drawer.getHandle()).setBackgroundResource(DrawableRes.handleClosedVertical);
        }
    }
}
