package com.nd.commplatform.request;

import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches the authentication packets of a UnionPayAuthHandler from its address, then starts the
 * payment plugin with them. A task that a newer one replaced (another sequence number) or that
 * was cancelled starts nothing.
 */
final class AuthRequestTask extends AsyncTask<Void, Void, String> {
	final UnionPayAuthHandler owner;
	final int seq;

	AuthRequestTask(UnionPayAuthHandler owner, int seq) {
		this.owner = owner;
		this.seq = seq;
	}

	@Override
	protected final String doInBackground(Void... params) {
		if (owner.url == null) {
			return null;
		}
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(owner.url).openConnection();
			try {
				InputStream in = connection.getInputStream();
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buffer = new byte[4096];
				int n;
				while ((n = in.read(buffer)) > 0) {
					out.write(buffer, 0, n);
				}
				return new String(out.toByteArray(), "UTF-8");
			} finally {
				connection.disconnect();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	protected final void onPostExecute(String xml) {
		if (!isCancelled() && seq == owner.taskSeq) {
			owner.launchPlugin(xml);
		}
	}
}
