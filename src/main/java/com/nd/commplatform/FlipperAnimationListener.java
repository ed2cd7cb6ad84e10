/*
 * Once a flip animation ends, installs the controller's next in and out animations on the flipper,
 * so the new pair applies from the following flip.
 */
package com.nd.commplatform;

import android.view.animation.Animation;

final class FlipperAnimationListener implements Animation.AnimationListener {
    final NdAppPromotionFlipperWindowController controller;

    FlipperAnimationListener(NdAppPromotionFlipperWindowController this$0) {
        this.controller = this$0;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // nextInAnimation and nextOutAnimation are read when the animation ends, not at
        // construction, so the values the controller stored last are the ones applied.
        this.controller.flipper.setInAnimation(this.controller.nextInAnimation);
        this.controller.flipper.setOutAnimation(this.controller.nextOutAnimation);
    }
}
