/*
 * EditText that catches Enter and Back before the input method sees them. When a Keyboard is
 * attached through setKeyboard, it copies the current text to it and calls showDefault with Enter.
 */
package com.solsatra.android91.gand.glofta7nd;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

class gEditText extends EditText {
    public gEditText(Context context) {
        super(context);
    }
    public gEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public gEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    Keyboard keyboard = null;
    final public void setKeyboard(Keyboard _keyboard)
    {
        keyboard = _keyboard;
    }
    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_BACK)
        {
            if(keyboard != null )
            {
                keyboard.setText( getText().toString()  );
                keyboard.showDefault(0, KeyEvent.KEYCODE_ENTER);
            }            
        }
        // Returns false so the key still reaches the input method and normal handling; this runs
        // on both key-down and key-up.
        return false;
    }
}
