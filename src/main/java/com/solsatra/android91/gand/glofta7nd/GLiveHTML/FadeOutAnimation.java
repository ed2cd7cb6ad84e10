/*
 * Fades the popup of its LayoutFadeTask out while sliding it up by its own height, then detaches
 * it from the parent layout; LayoutFadeTask posts it to the UI thread three seconds after the
 * fade-in.
 */
package com.solsatra.android91.gand.glofta7nd.GLiveHTML;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

final class FadeOutAnimation implements Runnable {
    LayoutFadeTask task;

    FadeOutAnimation(LayoutFadeTask bgTask) {
        super();
        task = bgTask;
    }

    public void run() {
        AnimationSet animSet = new AnimationSet( true );
        Animation anim = new AlphaAnimation( 1.0f, 0.0f );
        anim.setDuration( 100 );
        animSet.addAnimation( anim );

        // Y goes from 0 to -1 of the view's own height, the reverse of the fade-in slide.
        Animation translate = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, -1.0f );

        translate.setDuration( 500 );
        animSet.addAnimation( translate );

        task.popupLayout.startAnimation( animSet );
        task.parentLayout.removeView( task.popupLayout );
    }
}
