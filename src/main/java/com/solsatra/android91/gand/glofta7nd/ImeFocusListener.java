/*
 * When a view gains focus, asks the input method manager to show the soft keyboard for that view.
 * It then asks again for GLGame.inputView with flag 1 (SHOW_IMPLICIT). Losing focus does nothing.
 */
package com.solsatra.android91.gand.glofta7nd;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class ImeFocusListener implements View.OnFocusChangeListener {
	final GLGame gs;
	ImeFocusListener(GLGame gs) {
		this.gs = gs;
	}
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
	       (( InputMethodManager ) gs.getSystemService( Context.INPUT_METHOD_SERVICE )).showSoftInput(v, 0);
	       (( InputMethodManager ) gs.getSystemService( Context.INPUT_METHOD_SERVICE )).showSoftInput(gs.inputView, 1);
	    }
	}
}
