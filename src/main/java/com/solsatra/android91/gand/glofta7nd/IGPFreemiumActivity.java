package com.solsatra.android91.gand.glofta7nd;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Display;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.solsatra.android91.gand.glofta7nd.GLUtils.Device;
import com.solsatra.android91.gand.glofta7nd.GLUtils.SUtils;
import com.solsatra.glf.GL2JNIActivity;

import java.util.Locale;

/**
 * Shows the ad page in a WebView inside a framed window with a close button. Views and settings
 * are static, so they are shared with later instances.
 */
public class IGPFreemiumActivity extends Activity
{
  public static boolean adShown = false;
  public static String adUrl = "";
  public static WebView webView;
  public static boolean canGoBackInWebView = false;
  private Display display;
  public static String gameInfoUrl = "http://ads.example/redir/android/index.php?page=gameinformation";
  public static ImageButton closeButton;
  boolean isPortrait = false;
  public static int[] loadingTextIds = { R.string.IGP_LOADING_EN, R.string.IGP_LOADING_FR, R.string.IGP_LOADING_DE, R.string.IGP_LOADING_IT, R.string.IGP_LOADING_SP, R.string.IGP_LOADING_JP, R.string.IGP_LOADING_KR, R.string.IGP_LOADING_CN, R.string.IGP_LOADING_BR, R.string.IGP_LOADING_RU };
  public static String[] languageCodes = { "EN", "FR", "DE", "IT", "SP", "JP", "KR", "CN", "BR", "RU" };

  public static int languageIndex = 0;
  static float scaleX;
  static float scaleY;
  public static RelativeLayout rootLayout;
  public static String signalBackUrl = "http://callback.example";
  static int screenHeight = 480;
  static int screenWidth = 800;
  public static String urlTemplate = "http://ads.example/redir/freemium/hdfreemium.php?from=GAME_CODE&country=COUNTRY_DETECTED&lg=LANG&udid=UDIDPHONE&ver=VERSION&d=DEVICE&f=FIRMWARE&game_ver=VERSION";
  public static RelativeLayout backgroundLayout;
  public static boolean windowFocused = false;

  public IGPFreemiumActivity()
  {
    SUtils.setContext(this);
  }

  private void loadAd(int paramInt, String paramString)
  {
    windowFocused = true;
    languageIndex = paramInt;
    getSystemService("phone");
    String str1 = Device.getDeviceId();
    String str2 = Locale.getDefault().getCountry();
    String str3 = android.os.Build.MANUFACTURER + "_" + android.os.Build.MODEL;
    String str4 = android.os.Build.VERSION.RELEASE;
    // replace() swaps every occurrence, so both ver= and game_ver= receive 1.0.7.
    adUrl = urlTemplate.replace("LANG", languageCodes[languageIndex]);
    adUrl = adUrl.replace("GAME_CODE", paramString);
    adUrl = adUrl.replace("COUNTRY_DETECTED", str2);
    adUrl = adUrl.replace("UDIDPHONE", str1);
    adUrl = adUrl.replace("DEVICE", str3);
    adUrl = adUrl.replace("FIRMWARE", str4);
    adUrl = adUrl.replace("VERSION", "1.0.7");
    // Strips spaces, for example from manufacturer or model names, out of the URL.
    adUrl = adUrl.replaceAll(" ", "");
    adUrl += "&type=GOOGLEMP";
    // API 11 and 12 lose 48 px of height. Other versions lose 20 px only on devices whose
    // manufacturer or model contains "kindle". onCreate reloads screenHeight from the display
    // first, so this does not accumulate.
    if ((Build.VERSION.SDK_INT != 11) && (Build.VERSION.SDK_INT != 12))
    {
      if (str3.toLowerCase().contains("kindle"))
        screenHeight -= 20;
    }
    else
    {
      screenHeight -= 48;
    }
    // Scale against an 800x480 layout, or 480x800 in portrait. A 1280x720 landscape screen gives
    // scaleX 1.6 and scaleY 1.5.
    scaleX = screenWidth / (this.isPortrait ? 480.0F : 800.0F);
    scaleY = screenHeight / (this.isPortrait ? 800.0F : 480.0F);
    // languageIndex must be 0..9 to index the ten drawables.
    if (this.isPortrait)
      backgroundLayout.setBackgroundResource(portraitWindowDrawableIds[languageIndex]);
    else
      backgroundLayout.setBackgroundResource(windowDrawableIds[languageIndex]);
    // The frame is 40 layout px smaller in each direction and centered: 1216x660 at 1280x720.
    RelativeLayout.LayoutParams localLayoutParams = new RelativeLayout.LayoutParams(screenWidth - (int)(40.0F * scaleX), screenHeight - (int)(40.0F * scaleY));
    localLayoutParams.addRule(13);
    rootLayout.addView(backgroundLayout, localLayoutParams);
    localLayoutParams = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
    // Margins and padding use identical values: left 48, top 90 (100 in portrait), right 28,
    // bottom 35 (38 in portrait).
    localLayoutParams.setMargins((int)(48.0F * scaleX), (int)(scaleY * (90 + (this.isPortrait ? 10 : 0))), (int)(28.0F * scaleX), (int)(scaleY * (35 + (this.isPortrait ? 3 : 0))));
    webView.setPadding((int)(48.0F * scaleX), (int)(scaleY * (90 + (this.isPortrait ? 10 : 0))), (int)(28.0F * scaleX), (int)(scaleY * (35 + (this.isPortrait ? 3 : 0))));
    localLayoutParams.addRule(14);
    rootLayout.addView(webView, localLayoutParams);
    // Width passed to the server is the screen minus the left and right margins: 1280-76-44=1160.
    adUrl += "&width=" + (screenWidth - (int)(48.0F * scaleX) - (int)(28.0F * scaleX));
    closeButton.setBackgroundColor(0);
    closeButton.setImageResource(R.drawable.close_but);
    closeButton.setScaleType(ImageView.ScaleType.FIT_XY);
    closeButton.setPadding(0, 0, 0, 0);
    closeButton.setOnTouchListener(new ExitButtonTouchListener(this));
    // Button is 65x58 layout px in landscape, 52x50 in portrait, pinned top-right.
    localLayoutParams = new RelativeLayout.LayoutParams((int)(scaleX * (52 + (this.isPortrait ? 0 : 13))), (int)(scaleY * (50 + (this.isPortrait ? 0 : 8))));
    localLayoutParams.setMargins((int)(0.0F * scaleX), (int)(scaleY * (25 + (this.isPortrait ? 8 : 0))), (int)(scaleX * (27 + (this.isPortrait ? 0 : 3))), (int)(0.0F * scaleY));
    localLayoutParams.addRule(10);
    localLayoutParams.addRule(11);
    rootLayout.addView(closeButton, localLayoutParams);
    // The page loads only after every view is attached.
    webView.loadUrl(adUrl);
  }

  // Falls back to the web page when no installed app handles the link
  void openMarketLink(String paramString)
  {
    Intent localIntent = new Intent("android.intent.action.VIEW", Uri.parse(paramString));
    startActivity(getPackageManager().queryIntentActivities(localIntent, 65536).size() == 0 ? new Intent("android.intent.action.VIEW", Uri.parse("http://market.android.com/" + paramString.replace("market://", ""))) : localIntent);
  }

  // Falls back to the web page when no installed app handles the link
  void openYouTubeLink(String paramString)
  {
    Intent localIntent = new Intent("android.intent.action.VIEW", Uri.parse(paramString));
    startActivity(getPackageManager().queryIntentActivities(localIntent, 65536).size() == 0 ? new Intent("android.intent.action.VIEW", Uri.parse("http://www.youtube.com/watch?v=" + paramString.replace("vnd.youtube:", ""))) : localIntent);
  }

  public static native void nativeInit();

  public static int[] portraitWindowDrawableIds = { R.drawable.window_portrait_en, R.drawable.window_portrait_fr, R.drawable.window_portrait_de, R.drawable.window_portrait_it, R.drawable.window_portrait_sp, R.drawable.window_portrait_jp, R.drawable.window_portrait_kr, R.drawable.window_portrait_cn, R.drawable.window_portrait_br, R.drawable.window_portrait_ru };
  public static String redirectUrlPrefix = "http://ads.example/redir/?from=";

  public final void close()
  {
    try
    {
      // adShown is cleared before finish(). Any exception is swallowed.
      adShown = false;
      new Intent(this, GLGame.class);
      finish();
      return;
    }
    catch (Exception localException)
    {
    }
  }

  public static int[] windowDrawableIds = { R.drawable.window_en, R.drawable.window_fr, R.drawable.window_de, R.drawable.window_it, R.drawable.window_sp, R.drawable.window_jp, R.drawable.window_kr, R.drawable.window_cn, R.drawable.window_br, R.drawable.window_ru };

  @Override
  public void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    // Without GLGame.instance2 the activity closes before building any views.
    if (GLGame.instance2 == null)
    {
      close();
      return;
    }
    this.display = ((WindowManager)getSystemService("window")).getDefaultDisplay();
    // The page address comes from the settings (settings_web.xml).
    urlTemplate = getString(R.string.web_igp_url);
    Intent localIntent = getIntent();
    // "TEST" is the game code only when there are no extras. Extras lacking gamecode use "a7nd".
    String str1 = "TEST";
    int i;
    if (localIntent.getExtras() != null)
    {
      i = localIntent.getExtras().getInt("language");
      // Languages outside 0..9 fall back to 0.
      if ((i < 0) || (i > 9))
        i = 0;
      this.isPortrait = localIntent.getExtras().getBoolean("isPortrait");
      str1 = localIntent.getExtras().getString("gamecode");
      if (str1 == null)
        str1 = "a7nd";
      if (this.isPortrait)
      {
        // 1 is portrait, 6 is sensor landscape.
        setRequestedOrientation(1);
        screenHeight = this.display.getHeight();
        screenWidth = this.display.getWidth();
      }
      else
      {
        setRequestedOrientation(6);
        screenHeight = this.display.getHeight();
        screenWidth = this.display.getWidth();
      }
    }
    else
    {
      // With no extras, the last language index is reused and landscape is forced.
      i = languageIndex;
      this.isPortrait = false;
      setRequestedOrientation(6);
      screenHeight = this.display.getHeight();
      screenWidth = this.display.getWidth();
    }
    rootLayout = new RelativeLayout(this);
    webView = new WebView(this);
    backgroundLayout = new RelativeLayout(this);
    closeButton = new ImageButton(this);
    webView.getSettings().setJavaScriptEnabled(true);
    webView.getSettings().setAppCacheEnabled(false);
    webView.getSettings().setSupportZoom(false);
    webView.getSettings().setDefaultTextEncodingName("utf-8");
    webView.getSettings().setLightTouchEnabled(true);
    webView.getSettings().setLoadsImagesAutomatically(true);
    webView.setWebViewClient(new FreemiumWebViewClient(this, (byte) 0));
    webView.setScrollBarStyle(33554432);
    webView.setHorizontalScrollBarEnabled(false);
    webView.setBackgroundColor(0);
    setContentView(rootLayout);
    // This later request replaces the orientation chosen above.
    if (Build.VERSION.SDK_INT >= 9)
    {
      setRequestedOrientation(GL2JNIActivity.requestCode);
      getRequestedOrientation();
    }
    else
    {
      setRequestedOrientation(0);
      getRequestedOrientation();
    }
    // Out-of-range language indices fall back to the first language
    if ((i < 0) || (i > languageCodes.length))
      i = 0;
    loadAd(i, str1);
    // adShown turns true only after loadAd completed without throwing.
    adShown = true;
  }

  @Override
  protected void onDestroy()
  {
    super.onDestroy();
  }

  @Override
  public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent)
  {
    boolean bool = false;
    // 24 and 25 are the volume keys, 27 the camera key, 82 the menu key
    if (paramInt == 24)
    {
      ((AudioManager)getSystemService("audio")).adjustStreamVolume(3, 1, 1);
      bool = true;
    }
    else if (paramInt == 25)
    {
      ((AudioManager)getSystemService("audio")).adjustStreamVolume(3, -1, 1);
      bool = true;
    }
    else if ((paramInt != 25) && (paramInt != 24) && (paramInt != 27) && (paramInt == 82))
    {
      // Tracking the menu key lets a long press reach onKeyLongPress.
      paramKeyEvent.startTracking();
      bool = true;
    }
    return bool;
  }

  @Override
  public boolean onKeyLongPress(int paramInt, KeyEvent paramKeyEvent)
  {
    // Menu and camera long presses go unhandled. All others are consumed.
    if ((paramInt == 82) || (paramInt == 27))
      return false;
    return true;
  }

  @Override
  public boolean onKeyUp(int paramInt, KeyEvent paramKeyEvent)
  {
    boolean bool = false;
    // Volume, camera and back keys return false. Any other key is reported as handled.
    if ((paramInt != 25) && (paramInt != 24) && (paramInt != 27))
    {
      // 4 is the back key
      if (paramInt == 4)
      {
        if (canGoBackInWebView)
          webView.goBack();
        else
          close();
      }
      else
      {
        bool = true;
      }
    }
    return bool;
  }

  @Override
  protected void onPause()
  {
    super.onPause();
  }

  @Override
  protected void onResume()
  {
    super.onResume();
    // The static WebView may belong to an earlier instance, and is reloaded whenever present.
    if (webView != null)
      webView.reload();
  }

  @Override
  protected void onStart()
  {
    super.onStart();
  }

  @Override
  protected void onStop()
  {
    super.onStop();
  }

  @Override
  public void onWindowFocusChanged(boolean paramBoolean)
  {
    // loadAd also sets this true regardless of the actual focus.
    windowFocused = paramBoolean;
  }
}
