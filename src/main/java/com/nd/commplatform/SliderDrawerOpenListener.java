/*
 * When the slider drawer opens, sets the handle's opened image, horizontal in mode 2 and vertical
 * for any other mode, mirroring the close listener.
 */
package com.nd.commplatform;

import android.widget.ImageView;
import android.widget.SlidingDrawer;

import com.nd.commplatform.request.DrawableRes;

final class SliderDrawerOpenListener implements SlidingDrawer.OnDrawerOpenListener {
    final NdAppPromotionSliderWindowController controller;

    SliderDrawerOpenListener(NdAppPromotionSliderWindowController this$0) {
        this.controller = this$0;
    }

    @Override
    public final void onDrawerOpened() {
        // The cast to ImageView requires the drawer handle to be an ImageView, as in the close
        // listener.
        if (this.controller.mode == 2) {
            ((ImageView) this.controller.drawer.getHandle()).setBackgroundResource(DrawableRes.handleOpenedHorizontal);
        } else {
            ((ImageView) this.controller.drawer.getHandle()).setBackgroundResource(DrawableRes.handleOpenedVertical);
        }
    }
}
