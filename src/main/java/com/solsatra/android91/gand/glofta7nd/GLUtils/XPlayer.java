/*
 * Requests a tracking address built from the resource server, the caller's query and the device id
 * on a new thread. The caller polls isDone on that instance, then reads the static code, which
 * holds the result of whichever query finished last.
 */
package com.solsatra.android91.gand.glofta7nd.GLUtils;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import com.solsatra.android91.gand.glofta7nd.R;

/**
 * Sends one tracking query for a device on its own thread; the caller polls isDone and then reads
 * the server's error code, 0 for success.
 */
public final class XPlayer
{
    private static volatile int lastErrorCode = 0;
    private final Device device;
    private volatile boolean done = false;

    public XPlayer(Device device)
    {
        this.device = device;
    }

    public static int getLastErrorCode()
    {
        return lastErrorCode;
    }

    public boolean isDone()
    {
        return this.done;
    }

    /**
     * The reply body is the error code; a failed request counts as -1.
     */
    public void sendQuery(final String query)
    {
        // The query goes in unencoded, so it must already be URL-safe; for example "a=1" gives the
        // server address, then "/query?a=1&d=" and the id.
        final String url = SUtils.getContext().getString(R.string.tracking_server_url) + "/query?" + query + "&d=" + this.device.getDeviceId();
        new Thread(new Runnable()
        {
            public void run()
            {
                // Stays -1 when the status is not 200, the body is empty or its first line is not
                // a number.
                int code = -1;
                HttpURLConnection connection = null;
                try
                {
                    connection = (HttpURLConnection)new URL(url).openConnection();
                    connection.setConnectTimeout(15000);
                    connection.setReadTimeout(15000);
                    if (connection.getResponseCode() == 200)
                    {
                        BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
                        code = Integer.parseInt(reader.readLine().trim());
                        reader.close();
                    }
                }
                catch (Exception e) {}
                finally
                {
                    if (connection != null)
                    {
                        connection.disconnect();
                    }
                }
                // Written before done, and both fields are volatile, so a poller that sees done
                // true reads this query's code.
                lastErrorCode = code;
                XPlayer.this.done = true;
            }
        }).start();
    }
}
