/*
 * Hosts a full-screen WebView for an online hub page. It builds the page address from a URL
 * template filled with the device id, locale, device model, OS release, game id, game version,
 * screen size, optional credentials and trophies. onCreate reads the launch extras, sizes the view
 * from the display, wires a page client, a JavaScript bridge named GLIVE and an on-screen text
 * input, and then loads the page. Much of the state is static (instance, webView, languageIndex,
 * userId, the last username and password), so the bridge and the helper tasks reach the live
 * activity through it. Rotations and returns from the background reload the page with "&popup=no",
 * and Back asks for exit confirmation in a localized dialog.
 */
package com.solsatra.android91.gand.glofta7nd.GLiveHTML;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solsatra.android91.gand.glofta7nd.GLGame;
import com.solsatra.android91.gand.glofta7nd.R;
import com.solsatra.android91.gand.glofta7nd.GLUtils.Device;
import com.solsatra.android91.gand.glofta7nd.GLUtils.Encrypter;
import com.solsatra.android91.gand.glofta7nd.GLUtils.SUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Locale;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class GLLiveActivity extends Activity
{
  /**
   * Set to true at the end of onCreate and to false only when exitLive(false) runs.
   */
  public static boolean running = false;
  public static final String PREFS_FILE = "GLPrefsFile";
  /**
   * Assigned in onCreate and used by dialogs, the bridge and the keyboard to reach the UI thread;
   * onDestroy tears the web view down only while this still points at the dying activity.
   */
  static GLLiveActivity instance;

  static WebView webView;

  /**
   * The context goes to SUtils here at construction, before onCreate has run.
   */
  public GLLiveActivity()
  {this.liveAppPackage = "com.solsatra.android.GLiveHTML";

    this.gamePackage = "";
    this.extraParams = "";
    this.pendingFlag = false;
    this.inBackground = false;
    this.loginPending = false;

    this.hasCredentials = false;

    // Only the values 0, 1 and 2 are tested. In mode 2 onCreate makes the view fill its parent,
    // and rotations resize it and reload the page. Modes 0 and 2 react to turning landscape, and
    // modes 1 and 2 react to turning portrait.
    this.layoutMode = 0;

    // The last orientation handled: 0 after a landscape change and 1 after a portrait change;
    // onConfigurationChanged compares against it to react only to real flips.
    this.lastOrientation = 0;

    SUtils.setContext(this);
  }

  static Bitmap iconBitmap = null;

  static Bitmap headerBitmap = null;

  /**
   * Replaced in onCreate by 60 dp in pixels, for example density 1.5 gives 90.
   */
  static int scaledSize = 70;

  private String liveAppPackage;

  String gamePackage;

  String extraParams;

  boolean pendingFlag;

  private boolean inBackground;

  boolean loginPending;

  boolean hasCredentials;

  int layoutMode;

  private int lastOrientation;
  static int screenWidth;
  private static int screenHeight;

  private LiveWebViewClient webViewClient;
  static KeyAwareLayout keyAwareLayout;

  /**
   * The upper-case words are literal tokens that loadLiveUrl swaps out with String.replace;
   * onCreate overwrites the whole template from a string resource.
   */
  private static String baseUrl = "https://live.example/live3d/?udid=UDID&lg=LANG&d=DEVICE_ANDROID&f=FIRMWARE_ANDROID&apptype=_html5&GGI=GGI_GAME&ver=GAMEVERSION&height=HEIGHT&width=WIDTH&leftframe=yes";

  private static String currentUrl = "";

  static String settingsUrl = "https://live.example/scripts/settings.php?udid=UDID&lg=LANG&d=DEVICE_ANDROID&f=FIRMWARE_ANDROID&version=1.0.1";

  /**
   * Overwritten from a string resource by popupWelcomeUser.
   */
  static String checkLoginUrl = "https://live.example/scripts/ckecklogin.php?identifier=UDID&lg=LANG";

  /**
   * Index into LANG_CODES and into every *_STRINGS array, so all of them must keep the same
   * 11-entry order; it keeps its old value when a locale matches nothing.
   */
  static int languageIndex = 0;
  static String ggiGame = "";
  private static String gameVersion = "1.0.7";

  static String lastUsername = "";
  static String lastPassword = "";
  static String userId = "";

  private static String trophies = "";
  /**
   * The position of each code fixes languageIndex, for example "SP" at 4 selects entry 4 of every
   * localized string array.
   */
  private static String[] LANG_CODES = { "EN", "FR", "DE", "IT", "SP", "JP", "KR", "CN", "BR", "RU", "ZT" };

  /**
   * Each localized array follows the LANG_CODES order exactly.
   */
  static int[] LOADING_STRINGS = { R.string.GLIVE_EMBED_LOADING_EN, R.string.GLIVE_EMBED_LOADING_FR, R.string.GLIVE_EMBED_LOADING_DE, R.string.GLIVE_EMBED_LOADING_IT, R.string.GLIVE_EMBED_LOADING_SP, R.string.GLIVE_EMBED_LOADING_JP, R.string.GLIVE_EMBED_LOADING_KR, R.string.GLIVE_EMBED_LOADING_CN, R.string.GLIVE_EMBED_LOADING_BR, R.string.GLIVE_EMBED_LOADING_RU, R.string.GLIVE_EMBED_LOADING_ZT };

  static int[] NET_ERROR_STRINGS = { R.string.GLIVE_EMBED_NET_ERROR_EN, R.string.GLIVE_EMBED_NET_ERROR_FR, R.string.GLIVE_EMBED_NET_ERROR_DE, R.string.GLIVE_EMBED_NET_ERROR_IT, R.string.GLIVE_EMBED_NET_ERROR_SP, R.string.GLIVE_EMBED_NET_ERROR_JP, R.string.GLIVE_EMBED_NET_ERROR_KR, R.string.GLIVE_EMBED_NET_ERROR_CN, R.string.GLIVE_EMBED_NET_ERROR_BR, R.string.GLIVE_EMBED_NET_ERROR_RU, R.string.GLIVE_EMBED_NET_ERROR_ZT };

  static int[] YES_STRINGS = { R.string.GLIVE_EMBED_YES_EN, R.string.GLIVE_EMBED_YES_FR, R.string.GLIVE_EMBED_YES_DE, R.string.GLIVE_EMBED_YES_IT, R.string.GLIVE_EMBED_YES_SP, R.string.GLIVE_EMBED_YES_JP, R.string.GLIVE_EMBED_YES_KR, R.string.GLIVE_EMBED_YES_CN, R.string.GLIVE_EMBED_YES_BR, R.string.GLIVE_EMBED_YES_RU, R.string.GLIVE_EMBED_YES_ZT };

  static int[] NO_STRINGS = { R.string.GLIVE_EMBED_NO_EN, R.string.GLIVE_EMBED_NO_FR, R.string.GLIVE_EMBED_NO_DE, R.string.GLIVE_EMBED_NO_IT, R.string.GLIVE_EMBED_NO_SP, R.string.GLIVE_EMBED_NO_JP, R.string.GLIVE_EMBED_NO_KR, R.string.GLIVE_EMBED_NO_CN, R.string.GLIVE_EMBED_NO_BR, R.string.GLIVE_EMBED_NO_RU, R.string.GLIVE_EMBED_NO_ZT };

  private static int[] BUY_OK_STRINGS = { R.string.GLIVE_EMBED_BUY_OK_EN, R.string.GLIVE_EMBED_BUY_OK_FR, R.string.GLIVE_EMBED_BUY_OK_DE, R.string.GLIVE_EMBED_BUY_OK_IT, R.string.GLIVE_EMBED_BUY_OK_SP, R.string.GLIVE_EMBED_BUY_OK_JP, R.string.GLIVE_EMBED_BUY_OK_KR, R.string.GLIVE_EMBED_BUY_OK_CN, R.string.GLIVE_EMBED_BUY_OK_BR, R.string.GLIVE_EMBED_BUY_OK_RU, R.string.GLIVE_EMBED_BUY_OK_ZT };

  private static int[] BUY_FAIL_STRINGS = { R.string.GLIVE_EMBED_BUY_FAIL_EN, R.string.GLIVE_EMBED_BUY_FAIL_FR, R.string.GLIVE_EMBED_BUY_FAIL_DE, R.string.GLIVE_EMBED_BUY_FAIL_IT, R.string.GLIVE_EMBED_BUY_FAIL_SP, R.string.GLIVE_EMBED_BUY_FAIL_JP, R.string.GLIVE_EMBED_BUY_FAIL_KR, R.string.GLIVE_EMBED_BUY_FAIL_CN, R.string.GLIVE_EMBED_BUY_FAIL_BR, R.string.GLIVE_EMBED_BUY_FAIL_RU, R.string.GLIVE_EMBED_BUY_FAIL_ZT };

  private static int[] OK_STRINGS = { R.string.GLIVE_EMBED_OK_EN, R.string.GLIVE_EMBED_OK_FR, R.string.GLIVE_EMBED_OK_DE, R.string.GLIVE_EMBED_OK_IT, R.string.GLIVE_EMBED_OK_SP, R.string.GLIVE_EMBED_OK_JP, R.string.GLIVE_EMBED_OK_KR, R.string.GLIVE_EMBED_OK_CN, R.string.GLIVE_EMBED_OK_BR, R.string.GLIVE_EMBED_OK_RU, R.string.GLIVE_EMBED_OK_ZT };

  private static int[] EXIT_CONFIRM_STRINGS = { R.string.GLIVE_EMBED_EXIT_CONFIRM_EN, R.string.GLIVE_EMBED_EXIT_CONFIRM_FR, R.string.GLIVE_EMBED_EXIT_CONFIRM_DE, R.string.GLIVE_EMBED_EXIT_CONFIRM_IT, R.string.GLIVE_EMBED_EXIT_CONFIRM_SP, R.string.GLIVE_EMBED_EXIT_CONFIRM_JP, R.string.GLIVE_EMBED_EXIT_CONFIRM_KR, R.string.GLIVE_EMBED_EXIT_CONFIRM_CN, R.string.GLIVE_EMBED_EXIT_CONFIRM_BR, R.string.GLIVE_EMBED_EXIT_CONFIRM_RU, R.string.GLIVE_EMBED_EXIT_CONFIRM_ZT };

  private static int[] B2G_CONFIRM_STRINGS = { R.string.GLIVE_EMBED_B2G_CONFIRM_EN, R.string.GLIVE_EMBED_B2G_CONFIRM_FR, R.string.GLIVE_EMBED_B2G_CONFIRM_DE, R.string.GLIVE_EMBED_B2G_CONFIRM_IT, R.string.GLIVE_EMBED_B2G_CONFIRM_SP, R.string.GLIVE_EMBED_B2G_CONFIRM_JP, R.string.GLIVE_EMBED_B2G_CONFIRM_KR, R.string.GLIVE_EMBED_B2G_CONFIRM_CN, R.string.GLIVE_EMBED_B2G_CONFIRM_BR, R.string.GLIVE_EMBED_B2G_CONFIRM_RU, R.string.GLIVE_EMBED_B2G_CONFIRM_ZT };

  static int[] INSTALL_GAME_STRINGS = { R.string.GLIVE_EMBED_INSTALL_GAME_EN, R.string.GLIVE_EMBED_INSTALL_GAME_FR, R.string.GLIVE_EMBED_INSTALL_GAME_DE, R.string.GLIVE_EMBED_INSTALL_GAME_IT, R.string.GLIVE_EMBED_INSTALL_GAME_SP, R.string.GLIVE_EMBED_INSTALL_GAME_JP, R.string.GLIVE_EMBED_INSTALL_GAME_KR, R.string.GLIVE_EMBED_INSTALL_GAME_CN, R.string.GLIVE_EMBED_INSTALL_GAME_BR, R.string.GLIVE_EMBED_INSTALL_GAME_RU, R.string.GLIVE_EMBED_INSTALL_GAME_ZT };

  private static int[] PROCESSING_STRINGS = { R.string.GLIVE_EMBED_PROCESSING_EN, R.string.GLIVE_EMBED_PROCESSING_FR, R.string.GLIVE_EMBED_PROCESSING_DE, R.string.GLIVE_EMBED_PROCESSING_IT, R.string.GLIVE_EMBED_PROCESSING_SP, R.string.GLIVE_EMBED_PROCESSING_JP, R.string.GLIVE_EMBED_PROCESSING_KR, R.string.GLIVE_EMBED_PROCESSING_CN, R.string.GLIVE_EMBED_PROCESSING_BR, R.string.GLIVE_EMBED_PROCESSING_RU, R.string.GLIVE_EMBED_PROCESSING_ZT };

  static int[] RETRY_STRINGS = { R.string.GLIVE_EMBED_RETRY_EN, R.string.GLIVE_EMBED_RETRY_FR, R.string.GLIVE_EMBED_RETRY_DE, R.string.GLIVE_EMBED_RETRY_IT, R.string.GLIVE_EMBED_RETRY_SP, R.string.GLIVE_EMBED_RETRY_JP, R.string.GLIVE_EMBED_RETRY_KR, R.string.GLIVE_EMBED_RETRY_CN, R.string.GLIVE_EMBED_RETRY_BR, R.string.GLIVE_EMBED_RETRY_RU, R.string.GLIVE_EMBED_RETRY_ZT };

  static int[] EXIT_STRINGS = { R.string.GLIVE_EMBED_EXIT_EN, R.string.GLIVE_EMBED_EXIT_FR, R.string.GLIVE_EMBED_EXIT_DE, R.string.GLIVE_EMBED_EXIT_IT, R.string.GLIVE_EMBED_EXIT_SP, R.string.GLIVE_EMBED_EXIT_JP, R.string.GLIVE_EMBED_EXIT_KR, R.string.GLIVE_EMBED_EXIT_CN, R.string.GLIVE_EMBED_EXIT_BR, R.string.GLIVE_EMBED_EXIT_RU, R.string.GLIVE_EMBED_EXIT_ZT };

  private Display display;

  SoftKeyboard softKeyboard;

  final void startOrientationTask()
  {
    // The task gets this activity and runs on its own thread, not on the UI thread.
    new Thread(new OrientationTask(this)).start();
  }

  private void loadWithParams(String params)
  {
    loadLiveUrl(params, null, null);
  }

  private void loadWithCredentials(String username, String password)
  {
    loadLiveUrl("", username, password);
  }

  /**
   * Rebuilds currentUrl from baseUrl on each call, appends optional credentials, trophies, the
   * caller's params and a fixed type, then loads it and starts the client's load timer. The params
   * are appended raw, so they must begin with "&".
   */
  final void loadLiveUrl(String params, String username, String password)
  {
    // For example an "en" locale gives "EN"; this raw code, not LANG_CODES[languageIndex], is what
    // goes into the URL.
    String language = Locale.getDefault().getLanguage().toUpperCase();
    boolean found = false;
    // Reset on every load and set only when both credentials are non-null; the bridge's
    // getUserName reads it to decide whether to store login data.
    this.hasCredentials = false;

    if ((username != null) && (password != null)) {
      this.hasCredentials = true;
    } else {
      // Turning nulls into empty strings lets the later equals checks skip null tests.
      username = password = "";
    }

    for (int i = 0; i < LANG_CODES.length; i++) {
      if (language.equals(LANG_CODES[i])) {
        languageIndex = i;
        found = true;
        break;
      }

    }

    // Map system language codes that differ from the server's codes
    if (found == false)
    {
      // Aliases for system codes that differ from the server's: PT selects 8 (BR), ES 4 (SP), JA
      // 5, KO 6 and ZH 7 (CN).
      if (language.equals("PT")) {
        languageIndex = 8;
      }

      if (language.equals("ES"))
        languageIndex = 4;
      else if (language.equals("JA"))
        languageIndex = 5;
      else if (language.equals("KO"))
        languageIndex = 6;

      if (language.equals("ZH")) {
        languageIndex = 7;
      }

    }

    currentUrl = baseUrl.replace("UDID", Device.getDeviceId());
    currentUrl = currentUrl.replace("LANG", language);

    // For example manufacturer "Acme" and model "X 1" give "Acme_X 1", which the space removal
    // below turns into "Acme_X1".
    currentUrl = currentUrl.replace("DEVICE_ANDROID", Build.MANUFACTURER + "_" + Build.MODEL);
    currentUrl = currentUrl.replace("FIRMWARE_ANDROID", Build.VERSION.RELEASE);

    currentUrl = currentUrl.replace("GGI_GAME", ggiGame);

    currentUrl = currentUrl.replace("GAMEVERSION", gameVersion);

    // Uses the sizes last read from the display in onCreate or onConfigurationChanged.
    currentUrl = currentUrl.replace("WIDTH", String.valueOf(screenWidth));
    currentUrl = currentUrl.replace("HEIGHT", String.valueOf(screenHeight));

    // Credentials are added only when both are non-empty. UTF-8 is always available, so the encode
    // calls do not throw in practice.
    if ((!username.equals("")) && (!password.equals(""))) {
      try {
        currentUrl += "&username=" + URLEncoder.encode(username, "UTF-8");
        currentUrl += "&password=" + URLEncoder.encode(password, "UTF-8");
      } catch (UnsupportedEncodingException e) {
      }
    }

    // Trophies are always appended, as "&trophies=" when empty.
    String encodedTrophies = "";
    try {
      encodedTrophies = URLEncoder.encode(trophies, "UTF-8");
    } catch (UnsupportedEncodingException e) {
    }
    currentUrl += "&trophies=" + encodedTrophies;

    if (params != null) {
      currentUrl += params;
    }

    currentUrl += "&type=GOOGLEMP";
    // Strips spaces anywhere, including in params and the device name; URLEncoder writes spaces as
    // "+", so encoded values keep theirs.
    currentUrl = currentUrl.replaceAll(" ", "");

    // The load timer is started after every load request; onStop and onDestroy cancel it.
    webView.loadUrl(currentUrl);
    this.webViewClient.startLoadTimer();
  }

  /**
   * With confirm set, it shows a dialog whose two buttons both go to ExitDialogClickListener;
   * without it, it clears cookies, marks the hub not running, may start the game activity and
   * finishes.
   */
  void exitLive(boolean confirm)
  {
    if (confirm)
    {
      ExitDialogClickListener exitListener = new ExitDialogClickListener(this);
      AlertDialog.Builder builder = new AlertDialog.Builder(instance);
      builder.setNegativeButton(getString(NO_STRINGS[languageIndex]), exitListener);

      builder.setPositiveButton(getString(YES_STRINGS[languageIndex]), exitListener);
      builder.setTitle("Online Hub");
      // The standalone hub package gets the plain exit message; any other host package gets the
      // other confirmation text.
      if (instance.getPackageName().equals(this.liveAppPackage))
        builder.setMessage(getString(EXIT_CONFIRM_STRINGS[languageIndex]));
      else {
        builder.setMessage(getString(B2G_CONFIRM_STRINGS[languageIndex]));
      }
      builder.setOnCancelListener(new DialogCancelListener(this));
      builder.show();
    }
    else
    {
      // Clearing all cookies makes the next hub session start without the previous login cookies.
      CookieManager.getInstance().removeAllCookie();
      running = false;
      try {
        // Launch mode 3 is singleInstance. A singleInstance activity lives in its own task, so it
        // is started explicitly before this activity finishes. A missing activity is ignored and
        // the hub still finishes.
        ActivityInfo activityInfo = getPackageManager().getActivityInfo(new ComponentName("com.solsatra.android91.gand.glofta7nd", "com.solsatra.android91.gand.glofta7nd.GLGame"), 0);
        if (activityInfo.launchMode == 3)
        {
          Intent gameIntent = new Intent(this, GLGame.class);
          startActivity(gameIntent);
        }
      } catch (PackageManager.NameNotFoundException e) {
      }
      finish();
    }
  }

  void loadDefault() {
    loadLiveUrl("", null, null);
  }

  /**
   * If the package has no launch intent, getLaunchIntentForPackage returns null and addCategory
   * throws. The catch then offers an install prompt, but only when gamePackage is non-empty.
   */
  void launchGame(String packageName) {
    try { Intent mainIntent = new Intent("android.intent.action.MAIN");
      Intent launchIntent = getPackageManager().getLaunchIntentForPackage(packageName);
      launchIntent.addCategory("android.intent.category.LAUNCHER");
      startActivity(launchIntent); } catch (Exception e) {
      if (!this.gamePackage.equals("")) {
        JumpDialogClickListener jumpListener = new JumpDialogClickListener(this);
        AlertDialog.Builder builder = new AlertDialog.Builder(instance);
        builder.setNegativeButton(getString(NO_STRINGS[languageIndex]), jumpListener);

        builder.setPositiveButton(getString(YES_STRINGS[languageIndex]), jumpListener);
        builder.setTitle("Online Hub");
        builder.setMessage(getString(INSTALL_GAME_STRINGS[languageIndex]));
        builder.show();
      }
    }
  }

  void openUrl(String url)
  {
    // Null or empty input does nothing, and a URL no app can open is silently dropped.
    if ((url == null) || (url.length() <= 0)) return;
    try
    {
      startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
    }
    catch (Exception e)
    {
    }
  }

  void playVideo(String videoUri)
  {
    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(videoUri));
    // 65536 is MATCH_DEFAULT_ONLY. When no app takes the video URI, the "vnd.youtube:" prefix is
    // stripped for a web watch page, for example "vnd.youtube:abc" becomes "...watch?v=abc".
    if (getPackageManager().queryIntentActivities(intent, 65536).size() == 0)
      intent = new Intent("android.intent.action.VIEW", Uri.parse("http://www.youtube.com/watch?v=" + videoUri.replace("vnd.youtube:", "")));
    startActivity(intent);
  }

  /**
   * Blocking network read, so callers must run it off the main thread. It returns null on a bad
   * URL or an I/O failure, and decodeStream also gives null when the data is not an image.
   */
  static Bitmap fetchImage(String imageUrl)
  {
    HttpURLConnection connection = null;
    InputStream input = null;
    try
    {
      connection = (HttpURLConnection)new URL(imageUrl).openConnection();
      connection.setDoInput(true);
      connection.connect();
      input = connection.getInputStream();
      Bitmap bitmap = BitmapFactory.decodeStream(input);
      return bitmap;
    }
    catch (MalformedURLException e)
    {
    }
    catch (IOException e)
    {
    }
    finally
    {
      if (input != null)
        try {
          input.close(); } catch (IOException e) {
        }
      if (connection != null)
        connection.disconnect();
    }
    return null;
  }

  public static Activity getActivityContext()
  {
    return instance;
  }

  /**
   * Performs a blocking GET and returns the body with a "\n" after each line, for example "a\r\nb"
   * becomes "a\nb\n". Any exception, including a missing entity, yields null.
   */
  static String getHttpResponse(String url)
  {
    String result = null;
    BufferedReader reader = null;
    try {
      DefaultHttpClient client = new DefaultHttpClient();
      HttpGet request = new HttpGet(url);
      HttpResponse response = client.execute(request);
      reader = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));
      StringBuffer buffer = new StringBuffer("");
      while (true)
      {
        String line = reader.readLine();
        if (line == null) break;
        buffer.append(line + "\n");
      }
      reader.close();
      result = buffer.toString(); } catch (Exception e) {
    } finally {
      if (reader != null)
        try {
          reader.close(); } catch (Exception e) {
        }
    }
    return result;
  }

  /**
   * Reads the encrypted "password" entry from the private preferences file, decrypts it and
   * removes spaces; it returns "" when the entry is missing or anything throws.
   */
  public static String getPassword(Activity activity) { String password = "";
    try
    {
      SharedPreferences prefs = activity.getSharedPreferences("GLPrefsFile", 0);
      String stored = prefs.getString("password", null);
      if (stored != null)
        password = Encrypter.decrypt(stored).replaceAll(" ", "");
      else
        password = "";
    }
    catch (Exception e)
    {
    }

    return password; }

  public static String getLiveUserId()
  {
    return userId;
  }

  /**
   * Same lookup as getPassword, for the "username" entry.
   */
  public static String getUsername(Activity activity)
  {
    String username = "";
    try {
      SharedPreferences prefs = activity.getSharedPreferences("GLPrefsFile", 0);
      String stored = prefs.getString("username", null);
      if (stored != null)
        username = Encrypter.decrypt(stored).replaceAll(" ", "");
      else
        username = "";
    }
    catch (Exception e)
    {
    }

    return username;
  }

  /**
   * Swaps in the popup URL from resources before the icon task runs on a background thread with
   * the activity and the parent layout.
   */
  public static void popupWelcomeUser(Activity activity, RelativeLayout parent) {
    checkLoginUrl = activity.getString(R.string.web_live_popup_url);
    new Thread(new IconLoadTask(activity, parent)).start();
  }

  /**
   * Loads the icon and header images from the cache directory once into static fields. A missing
   * file leaves the field null, so the next call tries again, and the popup is then built with
   * whatever loaded.
   */
  static void showPopupMessage(Activity activity, RelativeLayout parent, String message, boolean showIcon) {
    if (iconBitmap == null)
    {
      File file = activity.getCacheDir();
      file = new File(file, "GLIcon.png");
      try {
        if (file.exists()) {
          FileInputStream input = new FileInputStream(file);
          try {
            iconBitmap = BitmapFactory.decodeStream(input);
          } finally {
            input.close();
          }
        }
        else
          iconBitmap = null;
      }
      catch (Exception e) {
        iconBitmap = null;
      }
    }

    if (headerBitmap == null)
    {
      File file = activity.getCacheDir();
      file = new File(file, "GLHeader.png");
      try {
        if (file.exists()) {
          FileInputStream input = new FileInputStream(file);
          try {
            headerBitmap = BitmapFactory.decodeStream(input);
          } finally {
            input.close();
          }
        }
        else
          headerBitmap = null;
      }
      catch (Exception e) {
        headerBitmap = null;
      }
    }

    showPopupMessage(activity, parent, message, showIcon, iconBitmap, headerBitmap);
  }

  /**
   * Builds an invisible 490x85 pixel box centred at the top of the parent, with a 75 pixel tall
   * content strip along its bottom. Sizes are raw pixels, not dp.
   */
  static void showPopupMessage(Activity activity, RelativeLayout parent, String message, boolean showIcon, Bitmap icon, Bitmap header) {
    RelativeLayout popupLayout = new RelativeLayout(activity);
    popupLayout.setVisibility(View.INVISIBLE);
    RelativeLayout.LayoutParams popupParams = new RelativeLayout.LayoutParams(490, 85);
    popupParams.addRule(14);
    popupParams.addRule(10);

    RelativeLayout contentLayout = new RelativeLayout(activity);
    RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(490, 75);
    contentParams.addRule(14);
    contentParams.addRule(12);
    popupLayout.addView(contentLayout, contentParams);

    // The icon view is added only when an icon bitmap exists; otherwise the text takes the wider
    // slot below.
    if (showIcon == true) {
      ImageView iconView = new ImageView(activity);
      iconView.setScaleType(ImageView.ScaleType.FIT_XY);
      iconView.setPadding(10, 10, 10, 10);
      if (icon != null) {
        iconView.setImageBitmap(icon);
        RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(75, 75);
        iconParams.addRule(12);
        iconParams.addRule(9);
        contentLayout.addView(iconView, iconParams);
      }
    }

    TextView textView = new TextView(activity);
    textView.setText(message);
    // Style 1 is bold, gravity 17 centres the text, and -1 is opaque white.
    textView.setTypeface(Typeface.DEFAULT, 1);
    textView.setGravity(17);
    textView.setTextColor(-1);
    textView.setMaxLines(2);

    // Without a header image the strip gets a translucent black fill, alpha 175 of 255.
    if (header != null) {
      contentLayout.setBackgroundDrawable(new BitmapDrawable(header));
    } else {
      int backgroundColor = Color.argb(175, 0, 0, 0);
      contentLayout.setBackgroundColor(backgroundColor);
    }

    RelativeLayout.LayoutParams textParams;
    // With an icon the text is 415 px wide, 490 minus the 75 px icon; without one it is 480.
    if ((showIcon) && (icon != null))
      textParams = new RelativeLayout.LayoutParams(415, 85);
    else {
      textParams = new RelativeLayout.LayoutParams(480, 85);
    }
    textParams.addRule(12);
    textParams.addRule(11);
    textParams.setMargins(0, 0, 0, 0);
    contentLayout.addView(textView, textParams);
    parent.addView(popupLayout, popupParams);
    // The popup is added still invisible; LayoutFadeTask receives it and its parent on a new
    // thread.
    new Thread(new LayoutFadeTask(activity, popupLayout, parent)).start();
  }

  /**
   * Orientation 2 is landscape and 1 is portrait. Each branch acts only on a real flip recorded in
   * lastOrientation and only while the hub is in the foreground. It hides the keyboard, and in
   * mode 2 it also resizes, hides and reloads the page.
   */
  @Override
  public void onConfigurationChanged(Configuration configuration)
  {
    this.display = ((WindowManager)getSystemService("window")).getDefaultDisplay();
    screenWidth = this.display.getWidth();
    screenHeight = this.display.getHeight();

    if (configuration.orientation == 2) {
      if (this.inBackground == false) {
        if ((this.layoutMode == 0) || (this.layoutMode == 2)) {
          if (this.lastOrientation == 1) {
            this.softKeyboard.hide();
            if (this.layoutMode == 2) {
              webView.setVisibility(View.INVISIBLE);
              webView.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth, screenHeight));
              loadWithParams("&popup=no");
            }
          }
        }
      }
      // Any other orientation value leaves lastOrientation unchanged.
      this.lastOrientation = 0; } else {
      if (configuration.orientation == 1)
      {
        if ((this.inBackground == false) && ((this.layoutMode == 1) || (this.layoutMode == 2))) {
          if (this.lastOrientation == 0) {
            this.softKeyboard.hide();
            if (this.layoutMode == 2) {
              webView.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth, screenHeight));
              webView.setVisibility(View.INVISIBLE);
              loadWithParams("&popup=no");
            }

          }

        }

        this.lastOrientation = 1;
      }
    }
    super.onConfigurationChanged(configuration);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) { super.onCreate(savedInstanceState);

    Intent intent = getIntent();

    // Missing extras fall back to "" for trophies and to a placeholder game id, so later replace
    // calls never get null.
    trophies = intent.getStringExtra("trophies");
    if (trophies == null) {
      trophies = "";
    }

    ggiGame = intent.getStringExtra("gginame");
    if (ggiGame == null) {
      ggiGame = "YOUR_GGI_ID";
    }

    boolean createAccount = intent.getBooleanExtra("createaccount", false);

    String username = intent.getStringExtra("username");
    String password = intent.getStringExtra("password");

    // Set before anything below uses instance, including the input manager lookup and
    // SoftKeyboard.
    instance = this;
    this.display = ((WindowManager)getSystemService("window")).getDefaultDisplay();
    screenWidth = this.display.getWidth();
    screenHeight = this.display.getHeight();

    // The hub addresses come from the settings (settings_web.xml).
    baseUrl = getString(R.string.web_live_url);
    // The settings URL also comes from a string resource.
    settingsUrl = getString(R.string.web_live_settings_url);
    startOrientationTask();

    // Mode 2 is SOFT_INPUT_STATE_HIDDEN, so the system keyboard does not pop up on entry.
    getWindow().setSoftInputMode(2);

    float density = getResources().getDisplayMetrics().density;
    scaledSize = (int)(60.0F * density);

    keyAwareLayout = new KeyAwareLayout(this, this);

    keyAwareLayout.setBackgroundResource(R.drawable.gl_background);

    webView = new WebView(this);
    webView.setVerticalScrollBarEnabled(false);
    webView.setHorizontalScrollBarEnabled(false);
    webView.setFocusable(true);
    // A transparent background lets the layout's drawable show through, and the view starts
    // invisible.
    webView.setBackgroundColor(0);
    webView.setVisibility(View.INVISIBLE);
    webView.getSettings().setJavaScriptEnabled(true);

    // Password saving and all caching are off, and cache mode 2 is LOAD_NO_CACHE, so every load
    // goes to the network.
    webView.getSettings().setSavePassword(false);

    webView.getSettings().setAppCacheEnabled(false);
    webView.getSettings().setCacheMode(2);
    webView.clearCache(true);

    this.webViewClient = new LiveWebViewClient(this);

    webView.setWebViewClient(this.webViewClient);

    // Page script calls the bridge's @JavascriptInterface methods through the global name GLIVE.
    webView.addJavascriptInterface(new GLiveJavascriptInterface(this), "GLIVE");

    webView.setWebChromeClient(new WebChromeClient());

    InputMethodManager inputMethodManager = (InputMethodManager)instance.getSystemService("input_method");

    inputMethodManager.hideSoftInputFromWindow(webView.getWindowToken(), 0);

    RelativeLayout.LayoutParams layoutParams = null;

    // -1 is MATCH_PARENT, and rule 13 centres the view in the layout.
    if (this.layoutMode == 2)
      layoutParams = new RelativeLayout.LayoutParams(-1, -1);
    else {
      layoutParams = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
    }
    layoutParams.addRule(13);
    keyAwareLayout.addView(webView, layoutParams);
    setContentView(keyAwareLayout);
    // Created after setContentView, with the layout that is now on screen.
    this.softKeyboard = new SoftKeyboard(this, instance, keyAwareLayout);

    // Credentials from the extras take effect only when both are present; createaccount adds
    // "&createaccount=yes".
    if (createAccount == true)
      loadLiveUrl("&createaccount=yes", username, password);
    else {
      loadLiveUrl("", username, password);
    }
    running = true; }

  @Override
  public void onDestroy()
  {
    super.onDestroy();
    // A newer instance may already own the static webView and layout; the check keeps an older
    // activity from destroying them.
    if (instance == this) {
      if (this.webViewClient.loadTimer != null) {
        this.webViewClient.loadTimer.cancel();
        this.webViewClient.loadTimer = null;
        this.webViewClient.loadTimerRunning = false;
      }
      keyAwareLayout.removeView(webView);
      webView.destroy();
    }
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    // 82 is the Menu key; startTracking lets a long press reach onKeyLongPress, which also
    // consumes it.
    if (keyCode == 82)
    {
      event.startTracking();
      return true;
    }

    return super.onKeyDown(keyCode, event);
  }

  @Override
  public boolean onKeyLongPress(int keyCode, KeyEvent event)
  {
    if (keyCode == 82) {
      return true;
    }

    return super.onKeyLongPress(keyCode, event);
  }

  @Override
  public boolean onKeyUp(int keyCode, KeyEvent event)
  {
    // 4 is Back, handled on release to show the exit confirmation instead of the default finish.
    if (keyCode == 4)
    {
      exitLive(true);
      return true;
    }

    return super.onKeyUp(keyCode, event);
  }

  @Override
  public void onPause()
  {
    super.onPause();
  }

  @Override
  public void onResume()
  {
    super.onResume();
  }

  @Override
  public void onStart() {
    super.onStart();
    // inBackground is set only by an onStop with the screen on, so a screen-off and screen-on
    // cycle does not reload the page.
    if (this.inBackground == true) {
      if (this.layoutMode == 2) {
        webView.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth, screenHeight));
      }
      webView.setVisibility(View.INVISIBLE);
      this.softKeyboard.hide();
      loadWithParams("&popup=no");
    }
    this.inBackground = false;
  }

  @Override
  public void onStop() {
    super.onStop();
    // Stops while the screen is off are not treated as backgrounding, and the load timer keeps
    // running then.
    if (((PowerManager)getSystemService("power")).isScreenOn()) {
      this.inBackground = true;
      if (this.webViewClient.loadTimer != null) {
        this.webViewClient.loadTimer.cancel();
        this.webViewClient.loadTimer = null;
        this.webViewClient.loadTimerRunning = false;
      }
    }
  }
}
