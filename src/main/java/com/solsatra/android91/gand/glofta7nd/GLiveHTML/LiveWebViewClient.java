package com.solsatra.android91.gand.glofta7nd.GLiveHTML;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.Timer;
import java.util.TimerTask;

/**
 * The hub's web view client. The loading text shows while a page loads, and the hidden web view
 * appears once the page has finished. A page that fails, or does not finish within the load
 * timer, brings up the network error dialog (retry or exit). Market, video and game links leave
 * the hub; every other link loads in place.
 */
final class LiveWebViewClient extends WebViewClient
{
  // Milliseconds a page may take before the network error dialog appears
  static final long LOAD_TIMEOUT = 30000L;

  final GLLiveActivity activity;
  ProgressDialog progressDialog = null;
  Timer loadTimer = null;
  boolean loadTimerRunning = false;

  LiveWebViewClient(GLLiveActivity activity)
  {
    this.activity = activity;
  }

  /**
   * Started after each hub load; a timer still running from an earlier load is replaced.
   */
  final void startLoadTimer()
  {
    stopLoadTimer();
    this.loadTimerRunning = true;
    this.loadTimer = new Timer(true);
    this.loadTimer.schedule(new TimerTask() {
      public void run()
      {
        activity.runOnUiThread(new Runnable() {
          public void run()
          {
            // The page may have finished while this was waiting for the UI thread.
            if (loadTimerRunning)
              showNetworkError();
          }
        });
      }
    }, LOAD_TIMEOUT);
  }

  private void stopLoadTimer()
  {
    if (this.loadTimer != null)
    {
      this.loadTimer.cancel();
      this.loadTimer = null;
    }
    this.loadTimerRunning = false;
  }

  private void dismissProgress()
  {
    if (this.progressDialog != null)
    {
      try {
        this.progressDialog.dismiss();
      } catch (Exception e) {
      }
      this.progressDialog = null;
    }
  }

  /**
   * Retry loads the hub again without the credentials; exit leaves the hub without asking.
   */
  final void showNetworkError()
  {
    stopLoadTimer();
    dismissProgress();
    GLLiveActivity.webView.stopLoading();
    NetworkErrorClickListener listener = new NetworkErrorClickListener(this.activity);
    AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
    builder.setTitle("Online Hub");
    builder.setMessage(this.activity.getString(GLLiveActivity.NET_ERROR_STRINGS[GLLiveActivity.languageIndex]));
    builder.setPositiveButton(this.activity.getString(GLLiveActivity.RETRY_STRINGS[GLLiveActivity.languageIndex]), listener);
    builder.setNegativeButton(this.activity.getString(GLLiveActivity.EXIT_STRINGS[GLLiveActivity.languageIndex]), listener);
    builder.setCancelable(false);
    builder.show();
  }

  @Override
  public final boolean shouldOverrideUrlLoading(WebView view, String url)
  {
    // Prefixes are tested in this order and the first match wins.
    if (url.startsWith("market://"))
    {
      this.activity.openUrl(url);
    }
    else if (url.startsWith("vnd.youtube:"))
    {
      this.activity.playVideo(url);
    }
    else if (url.startsWith("play:"))
    {
      // The package is kept so that a game that is not installed can be offered in the hub.
      this.activity.gamePackage = url.replace("play:", "");
      this.activity.launchGame(this.activity.gamePackage);
    }
    else
    {
      view.loadUrl(url);
    }
    return true;
  }

  @Override
  public final void onPageStarted(WebView view, String url, Bitmap favicon)
  {
    if (this.progressDialog == null)
    {
      try {
        this.progressDialog = new ProgressDialog(this.activity);
        this.progressDialog.setProgressStyle(0);
        this.progressDialog.setMessage(this.activity.getString(GLLiveActivity.LOADING_STRINGS[GLLiveActivity.languageIndex]));
        this.progressDialog.setCancelable(false);
        this.progressDialog.show();
      } catch (Exception e) {
      }
    }
  }

  @Override
  public final void onPageFinished(WebView view, String url)
  {
    stopLoadTimer();
    dismissProgress();
    view.setVisibility(View.VISIBLE);
  }

  @Override
  public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
  {
    showNetworkError();
  }
}
