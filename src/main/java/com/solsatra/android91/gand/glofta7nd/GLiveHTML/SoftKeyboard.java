/*
 * A black overlay holding one text field and a Done button that stands in for the system input on
 * page fields. The shown flag makes repeated show or hide calls no-ops, and the view changes run
 * in tasks posted to the UI thread. The two listeners get this object and the activity.
 */
package com.solsatra.android91.gand.glofta7nd.GLiveHTML;

import android.content.Context;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

class SoftKeyboard
{
  String text;
  String key;
  RelativeLayout layout;
  EditText editText;
  Button doneButton;
  boolean shown;
  KeyAwareLayout parentLayout;
  final GLLiveActivity activity;
  Context context;

  SoftKeyboard(GLLiveActivity activity, Context context, KeyAwareLayout container)
  {
    this.activity = activity;
    this.context = context;
    this.parentLayout = container;

    this.shown = false;

    this.layout = new RelativeLayout(this.context);
    this.layout.setGravity(17);
    // Gravity 17 centres the children, and -16777216 is opaque black.
    this.layout.setBackgroundColor(-16777216);

    this.editText = new EditText(this.context);
    this.editText.setFocusable(true);
    // 177 is a text field with the filter variation and 6 is the Done action; show() changes the
    // type for each field.
    this.editText.setInputType(177);
    this.editText.setImeOptions(6);
    this.editText.setOnEditorActionListener(new EditorActionListener(this, activity));

    this.layout.addView(this.editText);

    this.doneButton = new Button(this.context);
    this.doneButton.setText("Done");
    this.doneButton.setOnClickListener(new KeyboardClickListener(this, activity));
    this.layout.addView(this.doneButton);
  }

  /**
   * Ignored while already shown, and a null initial text becomes empty.
   */
  public final void show(String initialText, String fieldName, String hint)
  {
    if (this.shown != true)
    {
      this.shown = true;
      if (initialText == null)
        this.text = "";
      else {
        this.text = initialText;
      }
      // "password" is checked first, so a name containing both words gets the hidden type 129;
      // other names get plain text, type 1.
      if (fieldName.contains("password"))
        this.editText.setInputType(129);
      else if (fieldName.contains("username"))
        this.editText.setInputType(177);
      else {
        this.editText.setInputType(1);
      }
      // The field name stays in key together with text for later use by the listeners.
      this.key = fieldName;
      this.editText.setHint(hint);
      this.editText.setText(this.text);
      GLLiveActivity.instance.runOnUiThread(new KeyboardShowTask(this));
    }
  }

  public final void hide() {
    if (this.shown == true)
    {
      // The flag is cleared before the hide task runs, so an immediate show() is accepted.
      this.shown = false;
      GLLiveActivity.instance.runOnUiThread(new KeyboardHideTask(this));
    }
  }
}
