/*
 * Sends each touch a view receives to the controller's shared gesture detector; the detector's
 * return value decides whether the view consumes it.
 */
package com.nd.commplatform;

import android.view.MotionEvent;
import android.view.View;

final class FlipperTouchListener implements View.OnTouchListener {
    final NdAppPromotionFlipperWindowController controller;

    private FlipperTouchListener(NdAppPromotionFlipperWindowController this$0) {
        this.controller = this$0;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        return this.controller.gestureDetector.onTouchEvent(event);
    }
}
