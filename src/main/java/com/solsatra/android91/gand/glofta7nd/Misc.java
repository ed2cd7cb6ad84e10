package com.solsatra.android91.gand.glofta7nd;

public class Misc
{
  /**
   * Calls GLGame.GetPhoneInfo, then GLGame.nativeInit, on the caller's thread.
   */
  public static void initTemplateJNI()
  {
    GLGame.GetPhoneInfo();
    GLGame.nativeInit();
  }

  public static void initVideoPlayer()
  {
  }

  private static native void nativeDestroy();

  private static native void nativeInit(int paramInt1, int paramInt2, int paramInt3, String paramString);

  private static native void nativeRender();

  private static native void nativeResize(int paramInt1, int paramInt2);
}
