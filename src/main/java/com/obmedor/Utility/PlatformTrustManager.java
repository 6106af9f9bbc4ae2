/*
 * Supplies the peer checks for sockets from PlatformTrustSocketFactory, whose SSL context is
 * initialised with this manager. The constructor keeps the first X509TrustManager that the
 * platform's default factory offers, and every check is passed straight to it, so certificates are
 * judged as the platform judges them.
 */
package com.obmedor.Utility;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

class PlatformTrustManager implements X509TrustManager {
    final PlatformTrustSocketFactory factory;

    // Platform trust manager that performs the actual certificate checks
    private final X509TrustManager defaultManager;

    PlatformTrustManager(PlatformTrustSocketFactory factory)
            throws NoSuchAlgorithmException, KeyStoreException {
        this.factory = factory;

        TrustManagerFactory tmf = TrustManagerFactory.getInstance(
                TrustManagerFactory.getDefaultAlgorithm());
        // A null KeyStore makes the factory load the platform's default trust store.
        tmf.init((KeyStore) null);
        X509TrustManager found = null;
        for (TrustManager tm : tmf.getTrustManagers()) {
            if (tm instanceof X509TrustManager) {
                found = (X509TrustManager) tm;
                break;
            }
        }
        // Failing here keeps defaultManager from being null, which would make every later check
        // throw NullPointerException.
        if (found == null) {
            throw new KeyStoreException("No X509TrustManager available");
        }
        this.defaultManager = found;
    }

    @Override
    public void checkClientTrusted(X509Certificate[] cert, String authType)
            throws CertificateException {
        defaultManager.checkClientTrusted(cert, authType);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] cert, String authType)
            throws CertificateException {
        // A CertificateException from the platform manager aborts the handshake.
        defaultManager.checkServerTrusted(cert, authType);
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return defaultManager.getAcceptedIssuers();
    }
}
