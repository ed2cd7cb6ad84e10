/*
 * Handles the soft keyboard's Done or Next action, or an Enter key, on the game's text field. It
 * copies the field's text into the attached Keyboard, calls showDefault with Enter, and passes the
 * same text to native code through nativeonEditorAction.
 */
package com.solsatra.android91.gand.glofta7nd;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

final class ImeEditorActionListener implements TextView.OnEditorActionListener { 
	final GLGame gs;
	ImeEditorActionListener(GLGame gs) {
		this.gs = gs;
	}
	@Override     
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {                     
        if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_NEXT || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) 
        {
            // If no text field or keyboard is attached, nothing is copied and native code is not
            // told.
            if(gs.textField != null )
            {    
                if(gs.textField.keyboard != null ) 
                {
                    gs.textField.keyboard.setText( gs.textField.getText().toString()  );
                    gs.textField.keyboard.showDefault(0, KeyEvent.KEYCODE_ENTER);
                    
                    GLGame.nativeonEditorAction( gs.textField.getText().toString() );
                }                
            }                 
        }
        // Returning false leaves the action unconsumed, so the default editor handling still runs.
        return false;
    }
}
