/*
 * Certificate trust checks that look up the platform's default X509 trust manager on every call
 * and forward client and server chain checks to it, so trust follows the system's installed
 * authorities. Lookup failures surface as CertificateException, which makes a check fail rather
 * than pass.
 */
package com.solsatra.android91.gand.glofta7nd.GLUtils;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

final class HttpTrustManager implements X509TrustManager
{
    HTTP http;

    HttpTrustManager(HTTP http)
    {
        this.http = http;
    }

    // Returns the platform's default trust manager
    private static X509TrustManager platformTrustManager() throws CertificateException
    {
        try
        {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory load the system's default trusted certificates.
            factory.init((KeyStore) null);
            for (TrustManager manager : factory.getTrustManagers())
            {
                if (manager instanceof X509TrustManager)
                {
                    return (X509TrustManager) manager;
                }
            }
        }
        catch(GeneralSecurityException e)
        {
            throw new CertificateException(e);
        }
        // Reached when the factory offers no X509 manager; callers then see the check rejected.
        throw new CertificateException("No X509TrustManager available");
    }

    public void checkClientTrusted(X509Certificate chain[], String authType) throws CertificateException
    {
        platformTrustManager().checkClientTrusted(chain, authType);
    }

    public void checkServerTrusted(X509Certificate chain[], String authType) throws CertificateException
    {
        platformTrustManager().checkServerTrusted(chain, authType);
    }

    public X509Certificate[] getAcceptedIssuers()
    {
        try
        {
            return platformTrustManager().getAcceptedIssuers();
        }
        catch(CertificateException e)
        {
            // getAcceptedIssuers cannot throw a checked exception, so a lookup failure yields an
            // empty issuer list instead.
            return new X509Certificate[0];
        }
    }
}
