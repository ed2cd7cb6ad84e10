/*
 * Sets up the static GLGame text field from a Keyboard's position, width, length limit, multiline
 * flag and text, then gives it focus. It returns without changes if the layout, the field or the
 * keyboard text is null.
 */
package com.solsatra.android91.gand.glofta7nd;

import android.text.InputFilter;
import android.text.method.PasswordTransformationMethod;
import android.text.method.SingleLineTransformationMethod;
import android.view.View;
import android.widget.TextView;

final class ShowKeyboardRunnable implements Runnable 
{ 
	final Keyboard keyboard;
	
    ShowKeyboardRunnable(Keyboard keyboard) {
		this.keyboard = keyboard;
	}
	@Override
	public void run() 
	{
        if ((GLGame.textFieldLayout == null) || (GLGame.textField == null) || (keyboard.text == null))
          return;
        // The current height is read first and set as both minimum and maximum, so the field keeps
        // that height.
        int height = GLGame.textField.getHeight();
      
        // Top and left padding place the field at the keyboard's posX and posY inside the layout.
        GLGame.textFieldLayout.setPadding(keyboard.posX, keyboard.posY, 0, 0);
        GLGame.textField.setMaxHeight(height);
        GLGame.textField.setMinHeight(height);
        GLGame.textField.setMaxWidth(keyboard.width);
        GLGame.textField.setMinWidth(keyboard.width);
        // 6 is IME_ACTION_DONE, the action that ImeEditorActionListener reacts to.
        GLGame.textField.setImeOptions(6);
        
        // The multiline flag selects the password-masked setup. Otherwise the field gets the
        // single-line setup.
        if (keyboard.multiline) 
        {        
        	GLGame.textField.setInputType(524417);
        	GLGame.textField.setTransformationMethod(PasswordTransformationMethod.getInstance());
        } 
        else
        {        
            GLGame.textField.setInputType(524289);
            GLGame.textField.setTransformationMethod(new SingleLineTransformationMethod());
        }
        
        // setFilters replaces any earlier filters, so the only limit is keyboard.maxLength
        // characters.
        GLGame.textField.setFilters(new InputFilter[] { new InputFilter.LengthFilter(keyboard.maxLength) });
        GLGame.textField.setEnabled(true);
        
        String text = new String(keyboard.text);
        
        GLGame.textField.setText(text, TextView.BufferType.NORMAL);
        GLGame.textFieldLayout.setVisibility(View.GONE);
        GLGame.textFieldLayout.setVisibility(View.VISIBLE);
        GLGame.textFieldLayout.setFocusable(true);
        GLGame.textFieldLayout.requestFocus();       
        GLGame.textField.requestFocus();
    } 
}
