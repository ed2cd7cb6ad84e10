/*
 * On Enter or Back, copies the text field's text into its attached Keyboard and calls showDefault
 * with Enter. It returns false so the key still gets its normal handling.
 */
package com.solsatra.android91.gand.glofta7nd;

import android.view.KeyEvent;
import android.view.View;

final class ImeKeyListener implements View.OnKeyListener {
	final GLGame gs;
	ImeKeyListener(GLGame gs) {
		this.gs = gs;
	}
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) 
	{			
		// The event action is not checked, so this runs for both the key-down and key-up events.
		if (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_BACK)	{
			if (gs.textField != null)
			{	
				if (gs.textField.keyboard != null) {
					gs.textField.keyboard.setText( gs.textField.getText().toString()  );
					gs.textField.keyboard.showDefault(0, KeyEvent.KEYCODE_ENTER);
				}				
				
			}			
		}
		return false;
	}
}
