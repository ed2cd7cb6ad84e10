/*
 * Closes the custom keyboard: hides the system input method, moves focus back to the parent
 * layout, sends the entered text and key to the page's UpdateKeyboardInput, and removes the input
 * bar.
 */
package com.solsatra.android91.gand.glofta7nd.GLiveHTML;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

final class KeyboardHideTask implements Runnable
{
    SoftKeyboard keyboard;

    KeyboardHideTask(SoftKeyboard keyboard)
    {
        this.keyboard = keyboard;
    }

    public void run()
    {
        InputMethodManager imm = (InputMethodManager)this.keyboard.context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(this.keyboard.editText.getWindowToken(), 0);
        this.keyboard.parentLayout.requestFocus();
        this.keyboard.text = this.keyboard.editText.getText().toString();
        // Newlines are dropped, so a two-line entry "a" and "b" reaches the page as "ab".
        this.keyboard.text = this.keyboard.text.replaceAll("\n", "");
        // Escape the text so it stays inside the JavaScript string literal
        String escaped = this.keyboard.text.replace("\\", "\\\\").replace("\"", "\\\"");
        GLLiveActivity.webView.loadUrl("javascript:UpdateKeyboardInput(\"" + escaped + "\", \"" + this.keyboard.key + "\")");
        this.keyboard.parentLayout.removeView(this.keyboard.layout);
    }
}
