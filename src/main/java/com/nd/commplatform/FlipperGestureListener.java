package com.nd.commplatform;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

final class FlipperGestureListener extends GestureDetector.SimpleOnGestureListener {
    final NdAppPromotionFlipperWindowController controller;

    FlipperGestureListener(NdAppPromotionFlipperWindowController this$0) {
        this.controller = this$0;
    }

    /**
     * onDown must return true, or the detector never reports the later fling.
     */
    @Override
    public final boolean onDown(MotionEvent e) {
        return true;
    }

    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // A horizontal swipe longer than half the touch slop flips to the next or previous item.
        int kMinDistance = ViewConfiguration.get(this.controller.context).getScaledTouchSlop() / 2;
        // With a touch slop of 16 px the threshold is 8 px. A leftward swipe shows the next item and
        // a rightward swipe the previous one.
        if (e1.getX() - e2.getX() > kMinDistance) {
            this.controller.showNext();
            return true;
        }
        if (e2.getX() - e1.getX() > kMinDistance) {
            this.controller.showPrevious();
            return true;
        }
        // Shorter flings are consumed as well.
        return true;
    }
}
