/*
 * Tints an image button in IGPFreemiumActivity while it is pressed and closes the activity when a
 * press ends inside the button. On release inside the button it first clears
 * IGPFreemiumActivity.adShown, then calls finish().
 */
package com.solsatra.android91.gand.glofta7nd;

import android.content.Intent;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;

final class ExitButtonTouchListener implements View.OnTouchListener { 
	final IGPFreemiumActivity activity;
	ExitButtonTouchListener(IGPFreemiumActivity activity) {
		this.activity = activity;
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
	    float x = event.getX();
	    float y = event.getY();
	    switch (event.getAction())
	    {
	    default:
	      return false;
	    // Action 0 is ACTION_DOWN. It sets a black tint at alpha 100 of 255 to show the press.
	    case 0:
	      ((ImageButton)v).setColorFilter(Color.argb(100, 0, 0, 0));
	      return true;
	    // On ACTION_UP, only a release within 0..width and 0..height counts as a tap. A release
	    // outside just removes the tint.
	    case 1:
	      if ((x >= 0.0F) && (x <= v.getWidth()) && (y >= 0.0F) && (y <= v.getHeight())) 
	      {
	    	IGPFreemiumActivity.adShown = false;
	        new Intent(activity, GLGame.class);
	        activity.finish();
	        return true;
	      }
	      ((ImageButton)v).setColorFilter(Color.argb(0, 0, 0, 0));
	      return true;
	    case 2:
	    }
	    // ACTION_MOVE (2) falls through to here, so the tint follows whether the finger is still
	    // over the button.
	    if ((x >= 0.0F) && (x <= v.getWidth()) && (y >= 0.0F) && (y <= v.getHeight()))
	    {
	      ((ImageButton)v).setColorFilter(Color.argb(100, 0, 0, 0));
	      return true;
	    }
	    ((ImageButton)v).setColorFilter(Color.argb(0, 0, 0, 0));
	    return true;
	}
}
