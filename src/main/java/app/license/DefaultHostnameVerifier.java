package app.license;

import e.a.a.a.g0.u.e_2;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocket;

public class DefaultHostnameVerifier
        implements e_2 {

    @Override
    public void a(String host, SSLSocket ssl) {
        // Check the peer of the socket against the host name like the platform does
        if (!verify(host, ssl.getSession())) {
            throw new SecurityException("Hostname " + host + " not verified");
        }
    }

    @Override
    public boolean verify(String host, SSLSession session) {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(host, session);
    }
}
