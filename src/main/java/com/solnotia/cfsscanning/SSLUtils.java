/*
 * Installs a TLS 1.2 context as the default socket factory for HttpsURLConnection; a failure is
 * only printed, and the earlier default stays in place.
 */
package com.solnotia.cfsscanning;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

public class SSLUtils {

    /** Makes every HTTPS connection opened after this use TLS 1.2. */
    public static void forceTLSv12() {
        try {
            SSLContext sslContext = SSLContext.getInstance("TLSv1.2");
            // Null arguments take the platform's default key managers, trust managers and random
            // source.
            sslContext.init(null, null, null);
            HttpsURLConnection.setDefaultSSLSocketFactory(sslContext.getSocketFactory());
        } catch (NoSuchAlgorithmException | KeyManagementException e) {
            e.printStackTrace();
        }
    }
}
