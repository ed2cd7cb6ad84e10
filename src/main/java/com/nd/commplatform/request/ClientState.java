/*
 * Keeps the client's shared login, session and user-profile values in public static fields that
 * other code reads and writes directly, with no instances and no locking. loggedIn, sessionToken
 * and sessionId are volatile, so a write on one thread is seen by later reads on other threads;
 * the other fields have no such guarantee. resetState clears part of the login state. The request
 * handlers in this package also clear loggedIn and sessionToken when a server answers with result
 * code 2.
 */
package com.nd.commplatform.request;

import android.os.Environment;

import java.io.File;
import java.util.HashMap;

public class ClientState
{
  /**
   * Cleared by resetState, and by the phone-code and verify-code handlers when the server's result
   * code is 2.
   */
  public static volatile boolean loggedIn;
  public static int loginType;
  public static String userName;
  public static String stateG;
  public static String stateH;
  public static String stateI;
  public static String stateJ;
  public static String stateK;
  public static String stateL;
  public static int stateM;
  public static String stateN;
  public static String stateO;
  public static String stateP;
  public static int stateR;
  public static String stateS;
  public static String stateT;
  public static String stateU;
  public static String stateV;
  public static String stateX;
  public static double balance;
  public static int stateZ;
  public static int serverType;
  public static String sessionA = null;
  public static String sessionB = null;
  public static byte[] sessionKey = null;
  /**
   * Set to null together with loggedIn on result code 2, while sessionId and the other session
   * fields keep their values.
   */
  public static volatile String sessionToken = null;
  public static volatile String sessionId = null;
  public static String sessionF = null;
  /**
   * Starts as the same text as ServiceConstants.ZERO_BALANCE.
   */
  public static String balanceText = "0.00";
  public static String userId;
  public static HashMap cache = null;
  public static String stateF = null;
  public static String stateG2 = null;
  public static boolean flagH = false;
  public static boolean flagI = true;
  public static boolean flagJ = false;
  public static boolean flagK = false;
  public static boolean flagL = true;
  public static boolean flagM = true;
  public static boolean flagN = false;
  public static boolean flagO = false;
  /** The signed-in user's key and account name, as the login replies give them. */
  public static String userKey;
  public static String accountName;
  /** What the login and account replies tell about the signed-in user. */
  public static String uin;
  public static String nickName;
  public static String displayName;
  public static String autoLoginSign;
  public static String loginToken;
  public static String checkSum;
  public static String payUserName;
  public static String linkedAccountName;
  public static String phoneNum;
  public static String phoneInfo;
  public static String statusText;
  public static String lastUploadContactTime;
  public static String contactSyncInfo;
  public static String portraitChecksum;
  public static String appName;
  public static String userExtra;
  public static int maxUserCount;
  public static int accountLimit;
  public static boolean hasBind91;
  public static boolean hasSetPassword;
  public static boolean hasPassword;
  public static String needCheckPayPassword;
  public static boolean hasAttention;
  public static boolean isGuest;
  public static boolean serverFlag;
  public static boolean loginRequired;
  public static boolean loginExpired;
  public static boolean sessionExpired;
  public static boolean loginDataReady;
  public static boolean loginInfoReady;
  public static boolean debugMode;
  public static boolean testMode;
  /** Set, the SDK reads no debugUrl.xml from the storage root when it is initialised. */
  public static boolean debugUrlDisabled;
  public static final String CONTACT_DOMAIN = "platform.example";

  /**
   * Clears only part of the state: the session token, id and key and the profile fields keep their
   * values. stateI becomes an empty string rather than null, and flagI and flagO return to their
   * declared starting values.
   */
  public static void resetState()
  {
    loggedIn = false;
    stateG = null;
    stateH = null;
    stateI = "";
    stateS = "1";
    flagI = true;
    flagO = false;
  }

  public static boolean isCached(String path)
  {
    // Delegates the lookup to the CacheStore singleton.
    return CacheStore.getInstance().contains(path);
  }

  public static String getContactDirectory()
  {
    String tmp = Environment.getExternalStorageDirectory().getPath();
    // A null or empty storage path falls back to /sdcard, which gives
    // /sdcard/ndcommplatform/contact where the separator is a slash.
    if ((tmp == null) || (tmp.equals("")))
    {
      tmp = "/sdcard";
    }
    return tmp + File.separator + "ndcommplatform" + File.separator + "contact";
  }
}
