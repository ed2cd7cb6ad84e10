package com.nd.commplatform;

import com.nd.commplatform.request.ResultMapper;

/**
 * Holds one static listener of each kind. A setter replaces the previous listener, and setting
 * null silences that notification because every notifier checks for null first.
 */
public class NdMiscCallbackListener {
  /**
   * The login and session listeners are public, so they can also be assigned directly without the
   * setters.
   */
  public static NdMiscCallbackListener$OnLoginProcessListener loginProcessListener;
  public static NdMiscCallbackListener$OnSessionInvalidListener sessionInvalidListener;
  private static NdMiscCallbackListener$OnUserInfoChangeListener userInfoChangeListener; 
  private static NdMiscCallbackListener$OnSwitchAccountListener switchAccountListener; 
  private static NdMiscCallbackListener$OnPayProcessListener payProcessListener;
  
  /**
   * Login results pass through ResultMapper.map before delivery, while pay results are delivered
   * as the raw code.
   */
  public static void finishLoginProcess(int ret) {
    if (loginProcessListener != null)
      loginProcessListener.onLoginProcessFinished(ResultMapper.map(ret));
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

  public static void onSwitchAccount(int ret) {
    if (switchAccountListener != null) {
      switchAccountListener.onSwitchAccountChanged();
    }
  }

  public static void onUserInfoChange(int ret) {
    if (userInfoChangeListener != null) {
      userInfoChangeListener.onUserInfoChanged();
    }
  }
  
  public static void setOnLoginProcessListener(
      NdMiscCallbackListener$OnLoginProcessListener listener) {
    loginProcessListener = listener;
  }

  public static void setOnPayProcessListener(NdMiscCallbackListener$OnPayProcessListener listener) {
    payProcessListener = listener;
  }

  public static void setOnSessionInvalidListener(
      NdMiscCallbackListener$OnSessionInvalidListener listener) {
    sessionInvalidListener = listener;
  }

  public static void setOnSwitchAccountListener(NdMiscCallbackListener$OnSwitchAccountListener listener) {
    switchAccountListener = listener;
  }

  public static void setOnUserInfoChangeListener(NdMiscCallbackListener$OnUserInfoChangeListener listener) {
    userInfoChangeListener = listener;
  }
}
