package com.solsatra.android91.gand.glofta7nd;

/**
 * Puts the keyboard's text into the text field. Changes views, so it must run on the UI thread.
 */
final class SetTextRunnable implements Runnable
{
	final Keyboard keyboard;

	SetTextRunnable(Keyboard keyboard) {
		this.keyboard = keyboard;
	}

	@Override
	public void run()
	{
		if ((GLGame.textField == null) || (keyboard.text == null))
			return;
		GLGame.textField.setText(keyboard.text);
	}
}
