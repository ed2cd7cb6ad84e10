/*
 * Keeps one static listener slot for each platform event, filled by the setters. Each relay method
 * calls its slot's listener only when it is non-null and does nothing otherwise. Because the slots
 * are static, a setter call replaces the listener for the whole process, and passing null stops
 * delivery. ExitPromotionNotify has no slot; it is reached through its messenger instead.
 */
package com.nd.commplatform;

import com.nd.commplatform.request.ResultMapper;
import com.nd.commplatform.request.SdkFacade;

public class NdMiscCallbackListener {
  public interface OnLoginProcessListener {
    void onLoginProcessFinished(int code);
  }

  public interface OnPayProcessListener {
    void onPayProcessFinished(int code);
  }

  public interface OnSessionInvalidListener {
    void onSessionInvalid();
  }

  /**
   * Told when the platform screens close and the game is in front again.
   */
  public interface OnPlatformBackground {
    void onClose();
  }

  public interface OnSwitchAccountListener {
    void onSwitchAccountChanged();
  }

  public interface OnUserInfoChangeListener {
    int KIND_1 = 1;
    int KIND_2 = 2;
    int KIND_3 = 3;

    void onUserInfoChanged();
  }

  public abstract static class ExitPromotionNotify {
    /**
     * Any message sent through this messenger ends in onExitPromotion by way of
     * ExitPromotionHandler.
     */
    public android.os.Messenger messenger;

    public ExitPromotionNotify() {
      // The handler is built with no looper argument, so it binds to the constructing thread's
      // looper; that thread must have a Looper.
      messenger = new android.os.Messenger(new ExitPromotionHandler(this));
    }

    public abstract void onExitPromotion();
  }

  /**
   * These two slots are public, unlike the other three, so callers can read or replace them
   * without going through the setters.
   */
  public static OnLoginProcessListener loginProcessListener;
  public static OnSessionInvalidListener sessionInvalidListener;
  private static OnUserInfoChangeListener userInfoChangeListener; 
  private static OnSwitchAccountListener switchAccountListener; 
  private static OnPayProcessListener payProcessListener;
  
  /**
   * Login results pass through ResultMapper.mapCode before delivery, while pay results are delivered
   * as the raw code.
   */
  public static void finishLoginProcess(int ret) {
    // signed in: the new-message service runs until the user signs out
    if (ret == 0)
      SdkFacade.getInstance().startMessageService();
    // The message service has already started by this point, whether or not a login listener is
    // set.
    if (loginProcessListener != null)
      loginProcessListener.onLoginProcessFinished(ResultMapper.mapCode(ret));
  }

  // The pay listener is notified only once and then released.
  public static void finishPayProcess(int ret) {
    if (payProcessListener != null) {
      payProcessListener.onPayProcessFinished(ret);
      payProcessListener = null;
    }
  }
  
  public static void onSessionInvalid() {
    if (sessionInvalidListener != null)  
      sessionInvalidListener.onSessionInvalid();
  }

  /**
   * ret is not passed on; the listener only learns that the account changed.
   */
  public static void onSwitchAccount(int ret) {
    if (switchAccountListener != null) {
      switchAccountListener.onSwitchAccountChanged();
    }
  }

  /**
   * ret is ignored here as well, so the listener is not told which kind of change happened.
   */
  public static void onUserInfoChange(int ret) {
    if (userInfoChangeListener != null) {
      userInfoChangeListener.onUserInfoChanged();
    }
  }
  
  public static void setOnLoginProcessListener(
      OnLoginProcessListener listener) {
    loginProcessListener = listener;
  }

  /**
   * Because finishPayProcess clears this slot after one delivery, a listener must be set again
   * before each payment.
   */
  public static void setOnPayProcessListener(OnPayProcessListener listener) {
    payProcessListener = listener;
  }

  public static void setOnSessionInvalidListener(
      OnSessionInvalidListener listener) {
    sessionInvalidListener = listener;
  }

  public static void setOnSwitchAccountListener(OnSwitchAccountListener listener) {
    switchAccountListener = listener;
  }

  public static void setOnUserInfoChangeListener(OnUserInfoChangeListener listener) {
    userInfoChangeListener = listener;
  }
}
