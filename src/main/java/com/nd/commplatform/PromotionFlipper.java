/*
 * A ViewFlipper that hands all of its own touch events to the controller's shared gesture
 * detector. If attaching to or detaching from the window throws IllegalArgumentException, it stops
 * flipping and swallows the exception.
 */
package com.nd.commplatform;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ViewFlipper;

final class PromotionFlipper extends ViewFlipper {
    final NdAppPromotionFlipperWindowController controller;

    public PromotionFlipper(NdAppPromotionFlipperWindowController this$0, Context context) {
        super(context);
        this.controller = this$0;
    }

    private PromotionFlipper(NdAppPromotionFlipperWindowController this$0, Context context, AttributeSet attrs) {
        super(context, attrs);
        this.controller = this$0;
    }

    @Override
    protected final void onAttachedToWindow() {
        try {
            super.onAttachedToWindow();
        } catch (IllegalArgumentException e) {
            stopFlipping();
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        try {
            super.onDetachedFromWindow();
        } catch (IllegalArgumentException e) {
            stopFlipping();
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // super is not called, so ViewFlipper's own touch handling is skipped and the detector's
        // result alone decides consumption.
        return this.controller.gestureDetector.onTouchEvent(event);
    }
}
