/*
 * Sends one GET request built from the tracking base URL, a caller-supplied suffix and optional
 * query flags, then discards the response. As a Runnable it runs on whatever thread the caller
 * schedules it on, and it swallows every failure, so callers get no signal of success.
 */
package com.solsatra.android91.gand.glofta7nd.installer.utils;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;

final class PingTask implements Runnable
{
	final String urlSuffix;
	final int checkMode;
	
	PingTask(String urlSuffix, int checkMode)
	{
		this.urlSuffix = urlSuffix;
		this.checkMode = checkMode;
	}
	
	@Override
	public final void run()
	{
		try
		{
			String url = Tracking.buildURL(Tracking.baseUrl) + this.urlSuffix;
			
			// Mode 1 or 2 appends a matching check parameter, and any other mode, 0 included,
			// sends the URL without one. Example: suffix "&id=5" with mode 2 ends in
			// "&id=5&check=2&enc=1".
			switch (this.checkMode)
			{
				case 1:
					url += "&check=1";
					break;
				case 2:
					url += "&check=2";
					break;
			}
			
			String requestUrl = url + "&enc=1";
			HttpURLConnection connection = (HttpURLConnection)new URL(requestUrl).openConnection();
			try
			{
				connection.setConnectTimeout(Tracking.connectTimeout);
				connection.setRequestMethod("GET");
				connection.setRequestProperty("Connection", "close");
				// Reading the response code is what sends the request and waits for the reply; the
				// code itself is not used.
				connection.getResponseCode();
			}
			finally
			{
				// Disconnecting in finally releases the connection even when the request throws.
				connection.disconnect();
			}
		}
		catch (UnknownHostException e) {}
		catch (Exception e) {}
	}
}
