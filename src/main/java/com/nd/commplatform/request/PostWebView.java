/*
 * A WebView that sends raw bytes as an HTTP POST with Apache HttpClient and shows the response.
 * postData and postBytes first clear session cookies, then build a client with redirects turned
 * off. They hand the request and the client to a PostTask and keep the returned task. loadResponse
 * reads a response body into HTML and loads it with the view's current URL as the base.
 * syncCookies copies the client's cookies into WebView's CookieManager, and resolveUrl turns a
 * possibly relative location into an absolute URL against a base.
 */
package com.nd.commplatform.request;

import android.content.Context;
import android.os.AsyncTask;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.cookie.Cookie;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;

public class PostWebView extends WebView {
	Context context;

	private AsyncTask task;

	private PostWebView(Context context) {
		super(context);
		this.context = context;
	}

	static String resolveUrl(String baseUrl, String location) {
		if (location == null
			|| location.length() == 0
			|| location.startsWith("http://") || location.startsWith("https://")
		) {
			return location;
		}
		if (location.charAt(0) == '/') {	// 根路径
			//确保base的开头是http://xxx
			if (baseUrl.startsWith("http://") || baseUrl.startsWith("https://")) {
				String[] parts = baseUrl.split("//");
				String[] parts2 = parts[1].split("/");
				// parts[1] starts with the host, so parts2[0] is the host and any port, with the
				// path after it dropped.
				location = parts[0] + "//" + parts2[0] + location;
			}
		} else {
			// 相对路径
			//保留base到最后一个'/'为止，/aa/bb ===> /aa/
			//即解析：a/b?query的相对路径点当作a/
			int pos = baseUrl.lastIndexOf('/');
			if (pos > 0 && baseUrl.charAt(pos - 1) == '/') {//base只有主机部分，没有路径
				location = baseUrl + "/" + location;
			} else {
				location = baseUrl.substring(0, pos + 1) + location;
			}
		}

		return location;
	}

	private void clearSessionCookies() {
		CookieSyncManager.createInstance(context);
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.removeSessionCookie();
	}
	
	final void loadResponse(HttpResponse res) {
		
		// The base URL is the page address at the time of the call, which lets relative links in
		// the loaded HTML resolve against it.
		final String strUrl=this.getUrl();

		InputStream is = null;

		try {
			is = res.getEntity().getContent();
			BufferedReader reader = new BufferedReader(new InputStreamReader(is));
			StringBuilder sb = new StringBuilder();
			String line = null;
			try {
				// Each line gets "\r\n" appended, so line endings become CRLF and the text always
				// ends with one.
				while ((line = reader.readLine()) != null) {
					sb.append(line + "\r\n");
				}
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				try {
					// The stream is closed even when reading fails part way. Whatever was read
					// before the failure is still loaded.
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			String htmlText = sb.toString();
			loadDataWithBaseURL(strUrl, htmlText, "text/html", "utf-8", null);

		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 把HttpClient中的Cookie同步到WebView的CookieManager
	 *
	 * @param httpClient
	 * @return 有Cookie被同步时返回true
	 */
	final boolean syncCookies(DefaultHttpClient httpClient) {
		List<Cookie> cookies = httpClient.getCookieStore().getCookies();
		if (cookies.size() > 0) {
			CookieSyncManager.createInstance(context);
			CookieManager cookieManager = CookieManager.getInstance();
			
			for (int i = 0; i < cookies.size(); ++i) {
				Cookie cookie = cookies.get(i);
				String cookieString = cookie.getName() + "=" + cookie.getValue();
				// Only name=value is copied, keyed by domain plus path. Expiry and other cookie
				// attributes are not carried over.
				cookieManager.setCookie(cookie.getDomain() + cookie.getPath(), cookieString);
			}
			return true;
		}		
		return false;
	}

	private void postData(String url, byte[] postDatas) {
		clearSessionCookies();
		BasicHttpParams params = new BasicHttpParams();  
	    // With redirects turned off, a 3xx response is returned to the task instead of being
	    // followed.
	    HttpClientParams.setRedirecting(params, false);
		
		DefaultHttpClient httpClient = new DefaultHttpClient(params);

		HttpPost httpPost = new HttpPost(url);
		// 添加其他必要的 请求消息头，比如消息体的类型

		ByteArrayEntity entity = new ByteArrayEntity(postDatas);
		httpPost.setEntity(entity);
		httpPost.addHeader("Content-type", "text/html");
		httpPost.addHeader("Connection", "Close");

		// The request and the client go to PostTask together, so the same client that holds this
		// request's cookies is the one that runs it.
		task = new PostTask(this).execute(httpPost, httpClient);
	}

	private void postBytes(String url, byte[] postDatas) {
		
		clearSessionCookies();
		
		BasicHttpParams params = new BasicHttpParams();  
        HttpClientParams.setRedirecting(params, false);

		DefaultHttpClient httpClient = new DefaultHttpClient(params);


        HttpPost httpPost = new HttpPost(url);
        ByteArrayEntity entity = new ByteArrayEntity(postDatas);
        httpPost.setEntity(entity);
        httpPost.addHeader("Content-type", "text/html");
        httpPost.addHeader("Connection", "Close");
        // Builds the same request as postData: the bytes as the body, a text/html content type and
        // Connection: Close.
        task = new PostTask(this).execute(httpPost, httpClient);
	}

}
