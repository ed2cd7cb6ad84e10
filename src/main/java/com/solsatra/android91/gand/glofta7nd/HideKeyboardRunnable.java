package com.solsatra.android91.gand.glofta7nd;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Takes the text field off the screen and closes the input method. Changes views, so it must run
 * on the UI thread.
 */
final class HideKeyboardRunnable implements Runnable
{
	final Keyboard keyboard;

	HideKeyboardRunnable(Keyboard keyboard) {
		this.keyboard = keyboard;
	}

	@Override
	public void run()
	{
		if ((GLGame.textFieldLayout == null) || (GLGame.textField == null))
			return;
		((InputMethodManager)GLGame.textField.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(GLGame.textField.getWindowToken(), 0);
		GLGame.textField.setEnabled(false);
		GLGame.textFieldLayout.setVisibility(View.GONE);
	}
}
