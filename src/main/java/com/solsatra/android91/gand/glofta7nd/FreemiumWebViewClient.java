/*
 * Drives the ad WebView of IGPFreemiumActivity. Each clicked URL is routed by its prefix to an app
 * launch, the market, YouTube, an external viewer or the activity's close, and any other URL loads
 * in place. While a page loads, one ProgressDialog is shown with VolumeKeyListener handling its
 * keys. Each page start may update the static canGoBackInWebView flag.
 */
package com.solsatra.android91.gand.glofta7nd;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class FreemiumWebViewClient extends WebViewClient {
	ProgressDialog progressDialog = null;
	final IGPFreemiumActivity activity;
	
	private FreemiumWebViewClient(IGPFreemiumActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * The byte argument is unused; this constructor only delegates to the private one.
	 */
	FreemiumWebViewClient(IGPFreemiumActivity activity, byte b) {
		this(activity);
	}
	
	/**
	 * A null or empty URL is skipped. If starting the activity fails, for example because no app
	 * handles the URL, the exception is ignored.
	 */
	private void openExternalIntent(String url) { // Open external intent
	    if ((url != null) && (url.length() > 0)) {
	      try {
	        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
	        activity.startActivity(intent);
	      } catch (Exception e) {
	        // no-op
	      }
	    }
    }
	
    /**
     * Returns true for every URL, so the WebView never navigates by itself; plain links are loaded
     * through view.loadUrl.
     */
    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
      
      if (url.startsWith("play:")) {
        try {
          Intent mainIntent = new Intent("android.intent.action.MAIN");
          // Stripping "play:" leaves a package name, so "play:pkg.name" becomes "pkg.name". If
          // that package is not installed the lookup returns null, and the exception that follows
          // is swallowed.
          Intent launchIntent = activity.getPackageManager().getLaunchIntentForPackage(url.replace("play:",""));
          launchIntent.addCategory("android.intent.category.LAUNCHER");
          activity.startActivity(launchIntent);
        }
        catch (Exception e) { } // no-op
        
      } else if (url.startsWith("market://")) {
        activity.openMarketLink(url);
      } else if (url.startsWith(IGPFreemiumActivity.signalBackUrl)) {
        activity.close();
      } else if (url.startsWith("vnd.youtube:")) {
        activity.openYouTubeLink(url);
      } else if (url.startsWith("amzn://")) {
    	  openExternalIntent(url);
	  } else {
	    view.loadUrl(url);
	  }
      return true;
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) 
    {    	
        // The game-info page enables going back. Other pages on the ads host, except redirect
        // URLs, disable it. Any other URL leaves the flag unchanged.
        if (url.startsWith(IGPFreemiumActivity.gameInfoUrl)) {
        	IGPFreemiumActivity.canGoBackInWebView = true;
        } else if (!url.startsWith(IGPFreemiumActivity.redirectUrlPrefix) && url.indexOf("ingameads.example") != -1) {
        	IGPFreemiumActivity.canGoBackInWebView = false;
        }
        
        // A dialog is made only when none exists, so repeated page starts don't stack dialogs;
        // onPageFinished sets the field back to null.
        if (progressDialog == null) {
          try {
        	progressDialog = new ProgressDialog(activity);
            progressDialog.setProgressStyle(0);
            progressDialog.setMessage(activity.getString(IGPFreemiumActivity.loadingTextIds[IGPFreemiumActivity.languageIndex], this));
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setOnKeyListener(new VolumeKeyListener(this));
            progressDialog.show();
          } catch (Exception e) {
            // no-op            
          } 
        } 
    } 
    
    @Override
    public final void onPageFinished(WebView view, String url) 
    { 
    	if (progressDialog != null) {
        try {
          progressDialog.dismiss();
        } catch (Exception e) { 
              
        }
        progressDialog = null;
        } 
    } 
    
    /**
     * Any SSL error cancels the load instead of proceeding.
     */
    @Override
    public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        handler.cancel();
      } 
}
