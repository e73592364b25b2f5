/*
 * Volley HurlStack that opens every connection with Proxy.NO_PROXY, so system proxy settings are
 * bypassed. The URL rewriter and SSL factory are handed unchanged to the superclass.
 */
package com.melmetec.tchat.communication.http.bean;

import com.android.volley.toolbox.HurlStack;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;

import javax.net.ssl.SSLSocketFactory;

public class NoProxyHurlStack extends HurlStack {
    public NoProxyHurlStack(UrlRewriter rewriter, SSLSocketFactory sslFactory) {
        super(rewriter, sslFactory);
    }
    @Override
    protected HttpURLConnection createConnection(URL url) throws IOException {
        HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection(Proxy.NO_PROXY);
        // Each connection copies the global HttpURLConnection redirect default.
        urlConnection.setInstanceFollowRedirects(HttpURLConnection.getFollowRedirects());
        return urlConnection;
    }
}
