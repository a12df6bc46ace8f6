/*
 * Adapts hostname checking to the X509HostnameVerifier interface the HTTP client library expects.
 * Session checks go to the platform's default HTTPS hostname verifier. Socket checks reuse that
 * session check and throw on a mismatch. Certificate and name-list checks go to
 * BrowserCompatHostnameVerifier.
 */
package app.license;

import cz.msebera.android.httpclient.conn.ssl.BrowserCompatHostnameVerifier;
import cz.msebera.android.httpclient.conn.ssl.X509HostnameVerifier;

import java.security.cert.X509Certificate;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocket;

public class DefaultHostnameVerifier
        implements X509HostnameVerifier {

    @Override
    public void verify(String host, SSLSocket ssl) {
        // Check the peer of the socket against the host name like the platform does
        if (!verify(host, ssl.getSession())) {
            // SecurityException is unchecked, so a caller catching only SSLException won't
            // intercept it.
            throw new SecurityException("Hostname " + host + " not verified");
        }
    }

    @Override
    public boolean verify(String host, SSLSession session) {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(host, session);
    }

    @Override
    public void verify(String host, X509Certificate cert) throws SSLException {
        // A new verifier is built per call; it throws SSLException when no certificate name
        // matches the host.
        new BrowserCompatHostnameVerifier().verify(host, cert);
    }

    @Override
    public void verify(String host, String[] cns, String[] subjectAlts) throws SSLException {
        new BrowserCompatHostnameVerifier().verify(host, cns, subjectAlts);
    }
}
