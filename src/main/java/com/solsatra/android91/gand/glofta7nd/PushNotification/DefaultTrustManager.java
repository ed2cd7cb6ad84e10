/*
 * Wraps the first X509TrustManager produced by the default TrustManagerFactory, which the
 * constructor looks up once. The client check, the server check and the issuer list all forward to
 * that delegate. When no delegate was found, the two checks throw CertificateException and the
 * issuer list comes back empty.
 */
package com.solsatra.android91.gand.glofta7nd.PushNotification;

import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

// Delegates certificate checks to the platform's default trust store.
final class DefaultTrustManager implements X509TrustManager {
    private final X509TrustManager delegate;

    DefaultTrustManager() {
        X509TrustManager found = null;
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // Passing a null KeyStore makes the factory load the platform's installed trust
            // anchors.
            factory.init((KeyStore) null);
            // The factory can return managers of other types, so only the first X509 one is kept.
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    found = (X509TrustManager) manager;
                    break;
                }
            }
        } catch (Exception e) {
        }
        // Stays null if the factory lookup threw or returned no X509 manager, and each method
        // below tests for that case.
        this.delegate = found;
    }

    @Override
    public final void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        if (this.delegate == null) {
            throw new CertificateException("No default trust manager available");
        }
        this.delegate.checkClientTrusted(chain, authType);
    }

    @Override
    public final void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        if (this.delegate == null) {
            throw new CertificateException("No default trust manager available");
        }
        this.delegate.checkServerTrusted(chain, authType);
    }

    @Override
    public final X509Certificate[] getAcceptedIssuers() {
        // Returns an empty array instead of null, so callers can iterate the result without a null
        // check.
        return this.delegate == null ? new X509Certificate[0] : this.delegate.getAcceptedIssuers();
    }
}
