/*
 * Makes the popup layout of its LayoutFadeTask visible and slides it down into place while fading
 * it in; it must run on the UI thread, which LayoutFadeTask ensures by posting it.
 */
package com.solsatra.android91.gand.glofta7nd.GLiveHTML;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

final class FadeInAnimation implements Runnable {
    LayoutFadeTask task;

    FadeInAnimation(LayoutFadeTask bgTask) {
        super();
        task = bgTask;
    }

    public void run() {
        AnimationSet animSet = new AnimationSet( true );
        Animation anim = new AlphaAnimation( 0.0f, 1.0f );
        anim.setDuration( 100 );
        animSet.addAnimation( anim );

        // Y moves from -1 to 0 of the view's own height, so the popup starts one full height above
        // its final place.
        Animation translate = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF, -1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f );

        translate.setDuration( 500 );
        animSet.addAnimation( translate );

        task.popupLayout.setVisibility( View.VISIBLE );
        task.popupLayout.startAnimation( animSet );
    }
}
