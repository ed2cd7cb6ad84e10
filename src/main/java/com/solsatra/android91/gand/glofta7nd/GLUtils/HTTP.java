package com.solsatra.android91.gand.glofta7nd.GLUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.GeneralSecurityException;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

/**
 * Reads the text a web address answers. Secure addresses are checked by HttpTrustManager and
 * HttpHostnameVerifier, that is by the platform's trust store and host name rules.
 */
public final class HTTP
{
    /**
     * Returns the reply body, its lines ended by "\n", or null when the request fails.
     */
    public String get(String address)
    {
        HttpURLConnection connection = null;
        try
        {
            connection = (HttpURLConnection) new URL(address).openConnection();
            if (connection instanceof HttpsURLConnection)
            {
                SSLContext context = SSLContext.getInstance("TLS");
                context.init(null, new TrustManager[] { new HttpTrustManager(this) }, null);
                ((HttpsURLConnection) connection).setSSLSocketFactory(context.getSocketFactory());
                ((HttpsURLConnection) connection).setHostnameVerifier(new HttpHostnameVerifier(this));
            }
            BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
            StringBuilder reply = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null)
                reply.append(line).append('\n');
            reader.close();
            return reply.toString();
        }
        catch (IOException e)
        {
            return null;
        }
        catch (GeneralSecurityException e)
        {
            return null;
        }
        finally
        {
            if (connection != null)
                connection.disconnect();
        }
    }
}
