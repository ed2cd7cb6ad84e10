/*
 * Exposes methods to page script under the name GLIVE; the WebView calls them on a background
 * bridge thread. UI work is posted through the static activity instance to the UI thread, and
 * getUserName waits on the UI thread to read the current URL. It stores an encrypted username, and
 * sometimes a password, in the shared preferences file for the static getters in GLLiveActivity.
 */
package com.solsatra.android91.gand.glofta7nd.GLiveHTML;

import android.content.SharedPreferences;
import android.webkit.JavascriptInterface;

import com.solsatra.android91.gand.glofta7nd.GLUtils.Encrypter;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

final class GLiveJavascriptInterface
{
  final GLLiveActivity activity;

  GLiveJavascriptInterface(GLLiveActivity activity)
  {
    this.activity = activity;
  }

  @JavascriptInterface
  public final void getUserId(String id)
  {
    // Kept in a static field so getLiveUserId can return it.
    GLLiveActivity.userId = id;
  }

  @JavascriptInterface
  public final void ShowKeyboard(String text, String fieldName, String hint) {
    GLLiveActivity.instance.runOnUiThread(new JsCallTask(this, text, fieldName, hint));
  }

  @JavascriptInterface
  public final void getUserName(String name) {
    int i = 0;
    // Stored in lower case; an empty name returns before anything is saved.
    GLLiveActivity.lastUsername = name.toLowerCase();

    if (GLLiveActivity.lastUsername.equals("")) return;

    // The page calls in on the bridge thread, and the web view answers only on the UI thread.
    FutureTask<String> urlTask = new FutureTask<String>(new Callable<String>() {
      public String call() {
        return GLLiveActivity.webView.getUrl();
      }
    });
    // get() blocks until the UI thread has read the URL; any failure returns without saving.
    GLLiveActivity.instance.runOnUiThread(urlTask);
    String url;
    try {
      url = urlTask.get();
    } catch (Exception e) {
      return;
    }
    // Saves only when the URL has this marker or the page was loaded with credentials.
    if ((!url.contains("kpmilog=kmpli")) && (!this.activity.hasCredentials)) return;

    SharedPreferences prefs = this.activity.getSharedPreferences("GLPrefsFile", 0);
    SharedPreferences.Editor editor = prefs.edit();
    editor.putString("username", Encrypter.crypt(GLLiveActivity.lastUsername));

    // The password comes only from the URL query. For "&password=a%26b" the encoded ampersand
    // survives the split on "&" and decodes to "a&b".
    if (url.contains("&password="))
    {
      String[] parts = url.split("&");
      for (i = 0; i < parts.length; i++) {
        if (parts[i].startsWith("password=")) {
          try {
            GLLiveActivity.lastPassword = URLDecoder.decode(parts[i].replace("password=", ""), "UTF-8");
          } catch (UnsupportedEncodingException e) {
          }
          break;
        }
      }
      editor.putString("password", Encrypter.crypt(GLLiveActivity.lastPassword));
      editor.commit();
    }
  }

  @JavascriptInterface
  public final void showPopupMessage(String message, boolean showIcon) {
    GLLiveActivity.instance.runOnUiThread(new PopupMessageTask(this, message, showIcon));
  }
}
