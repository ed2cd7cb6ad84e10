/*
 * Click handler that hides the custom soft keyboard for whatever view it is set on.
 */
package com.solsatra.android91.gand.glofta7nd.GLiveHTML;

import android.view.View;

final class KeyboardClickListener implements View.OnClickListener
{
    SoftKeyboard keyboard;
    GLLiveActivity activity;

    KeyboardClickListener( SoftKeyboard keyboard, GLLiveActivity activity )
    {
        this.keyboard = keyboard;
        this.activity = activity;
    }

    public void onClick(View view)
    {
        this.keyboard.hide();
    }
}
