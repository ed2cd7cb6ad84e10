/*
 * First step of showing the custom keyboard, on the UI thread: sizes the text field and done
 * button to share one full-width bar of scaledSize height, adds the bar hidden at the top of the
 * parent layout, and starts KeyboardDelayTask.
 */
package com.solsatra.android91.gand.glofta7nd.GLiveHTML;

import android.view.View;
import android.widget.RelativeLayout;

final class KeyboardShowTask implements Runnable
{

    SoftKeyboard keyboard;

    KeyboardShowTask(SoftKeyboard keyboard)
    {
        this.keyboard = keyboard;
    }

    public void run()
    {
        // The bar stays invisible until KeyboardFocusTask runs after the 150 ms delay.
        keyboard.layout.setVisibility(View.INVISIBLE);
        float density = GLLiveActivity.instance.getResources().getDisplayMetrics().density;
        // The button takes 100 dp, so at density 2.0 that is 200 px and the field gets
        // screenWidth - 200.
        int buttonWidth = (int)(100F * density);
        RelativeLayout.LayoutParams editParams = new RelativeLayout.LayoutParams(GLLiveActivity.screenWidth - buttonWidth, GLLiveActivity.scaledSize);
        // Rules 9 and 15 are ALIGN_PARENT_LEFT and CENTER_VERTICAL; below, 11 is
        // ALIGN_PARENT_RIGHT, and 10 and 14 are ALIGN_PARENT_TOP and CENTER_HORIZONTAL.
        editParams.addRule(9);
        editParams.addRule(15);
        keyboard.editText.setLayoutParams(editParams);
        RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(buttonWidth, GLLiveActivity.scaledSize);
        buttonParams.addRule(11);
        buttonParams.addRule(15);
        keyboard.doneButton.setLayoutParams(buttonParams);
        RelativeLayout.LayoutParams keyboardParams = new RelativeLayout.LayoutParams(GLLiveActivity.screenWidth, GLLiveActivity.scaledSize);
        keyboardParams.addRule(10);
        keyboardParams.addRule(14);
        keyboard.parentLayout.addView(keyboard.layout, keyboardParams);
        (new Thread(new KeyboardDelayTask(this))).start();
    }
}
