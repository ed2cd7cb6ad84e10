/*
 * Keeps navigation inside a WebBrowser's WebView and hands URLs starting with "market" to
 * WebBrowser.openMarket. It shows a loading dialog from page start until the page finishes or
 * fails.
 */
package com.solsatra.android91.gand.glofta7nd;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public final class ProgressWebViewClient extends WebViewClient {

	final WebBrowser browser;
	
    public ProgressWebViewClient(WebBrowser browser) {
		this.browser = browser;
	}
    
	/**
	 * A null value means no dialog is up, so onPageStarted creates at most one until
	 * dismissProgress resets the field.
	 */
	public ProgressDialog progressDialog = null;
	
	/**
	 * A failed dismiss is ignored, and the field is still reset so the next page start can create
	 * a new dialog.
	 */
	private void dismissProgress()
	{
		if (progressDialog != null)
		{
			try {
				progressDialog.dismiss();				
			} catch (Exception e) {}
			progressDialog = null;
		}
	}
	
	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url){
    	
    	// Both branches return true, so the WebView never navigates by itself; other links are
    	// loaded through view.loadUrl.
    	boolean b;
    	
    	if(url.startsWith("market"))
    	{
    		browser.openMarket(url);
    		b = true;
    	}
    	else
    	{
    		view.loadUrl(url);
    		b = true;
    	}
    	
    	return b;
    	
    }
    
    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) 
    {
    	if (progressDialog == null)
		{
			progressDialog = new ProgressDialog(browser);
			progressDialog.setProgressStyle(0);
			progressDialog.setMessage(browser.getString(WebBrowser.loadingStringIds[WebBrowser.languageIndex], this));
			// The dialog is not cancelable, so only onPageFinished or onReceivedError removes it.
			progressDialog.setCancelable(false);
			// If show throws, the field stays set, so no new dialog appears until the page
			// finishes or fails.
			try {
				progressDialog.show();
			} catch (Exception e) {}
		}
    }
    
    @Override
    public final void onPageFinished(WebView view, String url) 
    {
    	dismissProgress();
    }

    @Override
    public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) 
    {
    	dismissProgress();
    }
    
}
