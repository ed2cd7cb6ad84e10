package com.solsatra.android91.gand.glofta7nd;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * The in-game browser: shows the page at the "url" extra in a full-screen WebView, with the
 * loading text of the "language" extra while a page loads (ProgressWebViewClient). Market links
 * go to the market app.
 */
public class WebBrowser extends Activity
{
  public static int[] loadingStringIds = IGPFreemiumActivity.loadingTextIds;
  public static int languageIndex = 0;
  public static WebView webView;

  @Override
  public void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    Intent localIntent = getIntent();
    String str = localIntent.getStringExtra("url");
    // Without an address there is nothing to show.
    if (str == null)
    {
      finish();
      return;
    }
    languageIndex = localIntent.getIntExtra("language", 0);
    // Languages outside the loading texts fall back to 0.
    if ((languageIndex < 0) || (languageIndex >= loadingStringIds.length))
      languageIndex = 0;
    webView = new WebView(this);
    webView.getSettings().setJavaScriptEnabled(true);
    webView.setWebViewClient(new ProgressWebViewClient(this));
    setContentView(webView);
    webView.loadUrl(str);
  }

  // A failure to start the market is swallowed.
  final void openMarket(String paramString)
  {
    try
    {
      startActivity(new Intent("android.intent.action.VIEW", Uri.parse(paramString)));
    }
    catch (Exception localException)
    {
    }
  }
}
