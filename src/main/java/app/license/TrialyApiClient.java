/*
 * Posts requests to license-server resources through one static AsyncHttpClient. Each call adds
 * the app key, format and client version to the caller's params. It then registers an https scheme
 * on port 443 whose socket factory uses DefaultHostnameVerifier, and sets timeouts and retries.
 * Finally it posts to the base URL plus resource; the reply arrives asynchronously at the given
 * handler.
 */
package app.license;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;

import cz.msebera.android.httpclient.conn.scheme.Scheme;
import cz.msebera.android.httpclient.conn.ssl.SSLSocketFactory;

public class TrialyApiClient {
    public String appKey = "";
    public TrialyApiClient(String appKey)
    {
        this.appKey = appKey;
    }
    /**
     * Static, so every instance shares it and any configuration set in sendRequest applies to all
     * of them.
     */
    public static AsyncHttpClient client = new AsyncHttpClient();

    public void sendRequest(String resource, RequestParams params, ResponseHandlerInterface responseHandler)
    {
        // Writes into the caller's RequestParams, so reusing that object carries these entries
        // along.
        params.put("app_key", appKey);
        params.put("format", "json");
        params.put("api_client_version", String.valueOf(6));

        SSLSocketFactory factory = SSLSocketFactory.getSocketFactory();
        factory.setHostnameVerifier(new DefaultHostnameVerifier());
        Scheme scheme = new Scheme("https", factory, 443);
        client.getHttpClient().getConnectionManager().getSchemeRegistry().register(scheme);

        // Additional configuration for the HTTP client - https support
        client.getHttpClient().getConnectionManager().getSchemeRegistry().register(new Scheme("https", factory, 443));

        // Connection timeout and retry setup
        client.setConnectTimeout(6000);
        // One retry with a 6000 ms timeout, matching the 6-second connect timeout above.
        client.setMaxRetriesAndTimeout(1, 6000);

        // A setting points the licence server elsewhere; the default is the URL in the code.
        String urlString = System.getProperty("trialy.api.url", "https://www.trialy.io/api/") + resource;
        // resource is appended as is; the default base ends in '/', so resource should not start
        // with one.
        client.post(urlString, params, responseHandler);
    }
}
