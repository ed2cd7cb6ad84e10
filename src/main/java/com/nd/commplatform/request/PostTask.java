package com.nd.commplatform.request;

import android.os.AsyncTask;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Sends a PostWebView's post off the main thread. A redirect loads the address it names, resolved
 * against the page's own; an answer shows in the view with the cookies it set. A post that cannot
 * be sent leaves the view as it is.
 */
final class PostTask extends AsyncTask<Object, Void, HttpResponse> {
	final PostWebView view;
	private DefaultHttpClient client;

	PostTask(PostWebView view) {
		this.view = view;
	}

	@Override
	protected final HttpResponse doInBackground(Object... params) {
		client = (DefaultHttpClient) params[1];
		try {
			return client.execute((HttpPost) params[0]);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	protected final void onPostExecute(HttpResponse response) {
		if (response == null) {
			return;
		}
		int status = response.getStatusLine().getStatusCode();
		if (status >= 300 && status < 400) {
			Header location = response.getFirstHeader("Location");
			if (location != null) {
				view.syncCookies(client);
				view.loadUrl(PostWebView.resolveUrl(view.getUrl(), location.getValue()));
			}
			return;
		}
		view.syncCookies(client);
		view.loadResponse(response);
	}
}
