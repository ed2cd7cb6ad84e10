/*
 * Hostname check for HTTPS connections that hands every decision to the platform's default
 * verifier, so a host passes here exactly when it would pass there.
 */
package com.solsatra.android91.gand.glofta7nd.GLUtils;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

final class HttpHostnameVerifier implements HostnameVerifier
{
    HTTP http;

    HttpHostnameVerifier(HTTP http)
    {
        this.http = http;
    }

    public boolean verify(String hostname, SSLSession session)
    {
        // Checks the host against the certificate like the platform does
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }
}
