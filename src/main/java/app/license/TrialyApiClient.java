package app.license;

import d.i.a.a.d_2;
import d.i.a.a.f_2;
import d.i.a.a.k_2;
import d.i.a.a.m;
import d.i.a.a.p;

import e.a.a.a.e0.m.g_2;
import e.a.a.a.i_2;
import e.a.a.a.o0.e_2;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.URI;

public class TrialyApiClient {
    public String appKey = "";
    public TrialyApiClient(String appKey)
    {
        this.appKey = appKey;
    }
    public static d_2 client = new d_2();

    public void sendRequest(String resource, k_2 params, f_2 responseHandler)
    {
        params.d("app_key", appKey);
        params.d("format", "json");
        params.b.put("api_client_version", String.valueOf(6));

        e.a.a.a.g0.u.d_2 factory = e.a.a.a.g0.u.d_2.k();
        factory.b = new DefaultHostnameVerifier();
        e.a.a.a.g0.t.d_2 scheme = new e.a.a.a.g0.t.d_2("https", factory, 443);
        client.a.k0().c().b(scheme);

        // Additional configuration for the HTTP client - https support
        client.a.k0().c().b(new e.a.a.a.g0.t.d_2("https", factory, 443));

        // Connection timeout and retry setup
        client.f = 6000;
        e.a.a.a.n0.d_2 httpParams = client.a.n0();
        long timeout = client.f;
        p.A(httpParams, "HTTP parameters");
        httpParams.f("http.conn-manager.timeout", timeout);
        httpParams.a("http.connection.timeout", client.f);
        e.a.a.a.k0.f.a_2 retryClient = client.a;
        m retryHandler = new m(1, 6000);
        synchronized (retryClient) {
            retryClient.l = retryHandler;
        }

        String urlString = "https://www.trialy.io/api/" + resource;
        i_2 httpEntity = null;
        try
        {
            httpEntity = params.a(responseHandler);
        } catch (IOException e)
        {
            if (responseHandler != null)
            {
                responseHandler.g(0, null, null, e);
            } else
            {
                e.printStackTrace();
            }
        }
        e.a.a.a.k0.f.k_2 httpClient = client.a;
        e_2 httpContext = client.b;
        g_2 request = new g_2(URI.create(urlString).normalize());
        if(httpEntity != null)
        {
            request.i = httpEntity;
        }

        if (responseHandler == null)
        {
            throw new IllegalArgumentException("ResponseHandler must not be null");
        }
        if (responseHandler.c && !responseHandler.d_4)
        {
            throw new IllegalArgumentException("Synchronous ResponseHandler used in AsyncHttpClient. You should create your response handler in a looper thread or use SyncHttpClient instead.");
        }
        responseHandler.f = request.l();
        responseHandler.e = request.g;
        d.i.a.a.e_2 task = new d.i.a.a.e_2(httpClient, httpContext, request, responseHandler);
        client.h.submit(task);
        new WeakReference<>(task);
    }
}
