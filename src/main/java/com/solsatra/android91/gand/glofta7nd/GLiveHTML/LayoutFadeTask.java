/*
 * Background job that shows a popup for three seconds: it posts the fade-in to the UI thread,
 * sleeps on its own thread, then posts the fade-out that detaches the popup. Run on the UI thread,
 * the sleep would freeze the screen.
 */
package com.solsatra.android91.gand.glofta7nd.GLiveHTML;

import android.app.Activity;
import android.widget.RelativeLayout;

final class LayoutFadeTask implements Runnable
{
    Activity activity;
    RelativeLayout popupLayout;
    RelativeLayout parentLayout;

    LayoutFadeTask( Activity act, RelativeLayout layout, RelativeLayout parent )
    {
        this.activity = act;
        this.popupLayout = layout;
        this.parentLayout = parent;
    }

    public void run()
    {
        // Fade in
        activity.runOnUiThread( new FadeInAnimation( this ) );

        // This makes the thread sleep
        try { Thread.sleep( 3000 ); }
        catch ( InterruptedException e ) { }

        // Fade out
        activity.runOnUiThread( new FadeOutAnimation( this ) );
    }
}
