package com.solsatra.android91.gand.glofta7nd;

import android.os.Handler;
import android.os.Looper;

/**
 * Holds text-entry state. Each visible change is posted to the main looper as a runnable.
 */
public final class Keyboard
{
  public static final String ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz 1234567890.#$&*_-+/\\|";
  public static byte[] alphabetBytes;
  boolean multiline = false;
  int height = 50;
  int maxLength = 250;
  boolean pending = false;
  boolean shown = false;
  String text = "";
  int width = 100;
  int posX = 0;
  int posY = 0;

  public Keyboard()
  {
    // Static, and rebuilt by every constructor. ALPHABET is ASCII, so one byte per character.
    alphabetBytes = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz 1234567890.#$&*_-+/\\|".getBytes();
  }

  private void setMaxLength(int paramInt)
  {
    this.maxLength = paramInt;
  }

  private void clearText()
  {
    this.text = "";
  }

  private void clearAndShow()
  {
    this.text = "";
    show();
  }

  private static void onResume()
  {
  }

  public final void show()
  {
    // Marks the keyboard not shown but pending, then posts HideKeyboardRunnable.
    this.shown = false;
    this.pending = true;
    Handler localHandler = new Handler(Looper.getMainLooper());
    HideKeyboardRunnable localHideKeyboardRunnable = new HideKeyboardRunnable(this);
    localHandler.post(localHideKeyboardRunnable);
  }

  public final void showDefault(int paramInt1, int paramInt2)
  {
    // Both arguments are ignored.
    this.pending = true;
    show();
  }

  public final void showWithBounds(int paramInt1, boolean paramBoolean, int paramInt2, int paramInt3, int paramInt4, int paramInt5)
  {
    // maxLength is taken only on the first call while not shown. Position, size and multiline
    // update on every call.
    if (!this.shown)
    {
      this.shown = true;
      this.pending = false;
      this.maxLength = paramInt1;
    }
    this.posX = paramInt2;
    this.posY = paramInt3;
    this.width = paramInt4;
    this.height = paramInt5;
    this.multiline = paramBoolean;
    Handler localHandler = new Handler(Looper.getMainLooper());
    ShowKeyboardRunnable localShowKeyboardRunnable = new ShowKeyboardRunnable(this);
    localHandler.post(localShowKeyboardRunnable);
  }

  public final void setText(String paramString)
  {
    // text changes at once. SetTextRunnable applies it later on the main thread.
    this.text = paramString;
    Handler localHandler = new Handler(Looper.getMainLooper());
    SetTextRunnable localSetTextRunnable = new SetTextRunnable(this);
    localHandler.post(localSetTextRunnable);
  }

  public final boolean isPending()
  {
    return this.pending;
  }

  public final boolean isShown()
  {
    return this.shown;
  }

  public final String getText()
  {
    return this.text;
  }
}
