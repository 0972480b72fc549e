package com.elnorel.spycatsquad;

import android.text.TextUtils;

import com.bytedance.sdk.adnet.core.Request;

import java.io.DataOutputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

public final class HurlStack implements HttpStack {
    private final UrlProvider urlProvider;

    private final SSLSocketFactory sslSocketFactory;

    private static void writeBody(HttpURLConnection httpURLConnection, Request<?> request, byte[] body) throws IOException {
        httpURLConnection.setDoOutput(true);
        if (!httpURLConnection.getRequestProperties().containsKey(StringDecryptor.decrypt(""))) {
            httpURLConnection.setRequestProperty(StringDecryptor.decrypt(""), request.getBodyContentType());
        }
        DataOutputStream dataOutputStream = new DataOutputStream(httpURLConnection.getOutputStream());
        dataOutputStream.write(body);
        dataOutputStream.close();
    }

    private static List<HttpHeader> toHeaders(Map<String, List<String>> headerFields) {
        List<HttpHeader> headers = new ArrayList<>(headerFields.size());
        for (Map.Entry<String, List<String>> entry : headerFields.entrySet()) {
            if (entry.getKey() != null) {
                for (String value : entry.getValue()) {
                    headers.add(new HttpHeader(entry.getKey(), value));
                }
            }
        }

        return headers;
    }

    private static void writeBody(HttpURLConnection httpURLConnection, Request<?> request) throws IOException {
        byte[] body = request.getBody();
        if (body != null) {
            writeBody(httpURLConnection, request, body);
        }
    }

    static InputStream getResponseStream(HttpURLConnection httpURLConnection) {
        try {
            return httpURLConnection.getInputStream();
        } catch (IOException unused) {
            return httpURLConnection.getErrorStream();
        }
    }

    public HurlStack() {
        this(null, null);
    }

    private HurlStack(UrlProvider urlProvider, SSLSocketFactory sslSocketFactory) {
        this.urlProvider = null;
        this.sslSocketFactory = null;
    }

    static final class ResponseInputStream extends FilterInputStream {
        private final HttpURLConnection connection;

        ResponseInputStream(HttpURLConnection httpURLConnection) {
            super(HurlStack.getResponseStream(httpURLConnection));
            this.connection = httpURLConnection;
        }

        @Override
        public final void close() throws IOException  {
            super.close();
            this.connection.disconnect();
        }
    }

    public interface UrlProvider {
        String getUrl();
    }

    private static String resolveHostAddress(Request<?> request) {
        if (request != null && request.url != null) {
            String temp = "";
            try {
                URL url = new URL(request.url);
                String host = url.getHost();
                temp = InetAddress.getByName(host).getHostAddress();
            } catch (Exception e) {
            }
            return temp;
        }
        return "";
    }

    private static HttpURLConnection openConnection(URL url) throws IOException {
        HttpURLConnection httpURLConnection = null;
        String host = url.getHost();
        String resolvedHost = null;
        if (AdManager.dnsResolver != null) {
            resolvedHost = AdManager.dnsResolver.resolve(host);
        }

        if (!TextUtils.isEmpty(resolvedHost)) {
            try {
                URL resolvedUrl = new URL(url.toString().
                        replaceFirst(host, resolvedHost));
                httpURLConnection = (HttpURLConnection) resolvedUrl.openConnection();
                httpURLConnection.setRequestProperty(StringDecryptor.decrypt(""), host);
            } catch (Exception e) {
                httpURLConnection = null;
            }
        }

        if (httpURLConnection == null) {
            httpURLConnection = (HttpURLConnection) url.openConnection();
        }
        httpURLConnection.setInstanceFollowRedirects(HttpURLConnection.getFollowRedirects());
        return httpURLConnection;
    }

    @Override
    public final HttpStackResponse performRequest(Request<?> request, Map<String, String> map) throws IOException {
        SSLSocketFactory socketFactory;
        String urlString = request.url;
        HashMap headers = new HashMap();
        if (!TextUtils.isEmpty(request.ހ)) {
            headers.put(StringDecryptor.decrypt(""), request.ހ);
        }
        headers.putAll(map);
        headers.putAll(request.getHeaders());
        UrlProvider urlProvider = this.urlProvider;
        String targetUrl = urlString;
        if (urlProvider != null) {
            targetUrl = urlProvider.getUrl();
            if (targetUrl == null) {
                throw new IOException(StringDecryptor.decrypt("") + urlString);
            }
        }
        URL url = new URL(targetUrl);
        HttpURLConnection connection = openConnection(url);
        if (request != null) {
            request.hostAddress = resolveHostAddress(request);
        }
        int timeoutMs = request.getTimeoutMs();
        connection.setConnectTimeout(timeoutMs);
        connection.setReadTimeout(timeoutMs);
        connection.setUseCaches(false);
        connection.setDoInput(true);
        if (StringDecryptor.decrypt("").equals(url.getProtocol())) {
            socketFactory = this.sslSocketFactory;
            if (socketFactory == null) {
                SslChecks.check();
            } else {
                ((HttpsURLConnection) connection).setSSLSocketFactory(socketFactory);
            }
        }

        boolean keepConnection = false;

        try {
            for (String headerName : (Set<String>) headers.keySet()) {
                connection.setRequestProperty(headerName, (String) headers.get(headerName));
            }

            switch (request.method) {
                case -1:
                    byte[] postBody = request.getPostBody();
                    if (postBody != null) {
                        connection.setRequestMethod(StringDecryptor.decrypt(""));
                        writeBody(connection, request, postBody);
                        break;
                    }
                    break;
                case 0:
                    connection.setRequestMethod(StringDecryptor.decrypt(""));
                    break;
                case 1:
                    connection.setRequestMethod(StringDecryptor.decrypt(""));
                    writeBody(connection, request);
                    break;
                case 2:
                    connection.setRequestMethod(StringDecryptor.decrypt(""));
                    writeBody(connection, request);
                    break;
                case 3:
                    connection.setRequestMethod(StringDecryptor.decrypt(""));
                    break;
                case 4:
                    connection.setRequestMethod(StringDecryptor.decrypt(""));
                    break;
                case 5:
                    connection.setRequestMethod(StringDecryptor.decrypt(""));
                    break;
                case 6:
                    connection.setRequestMethod(StringDecryptor.decrypt(""));
                    break;
                case 7:
                    connection.setRequestMethod(StringDecryptor.decrypt(""));
                    writeBody(connection, request);
                    break;
                default:
                    throw new IllegalStateException(StringDecryptor.decrypt(""));
            }

            int responseCode = connection.getResponseCode();
            if (responseCode == -1) {
                throw new IOException(StringDecryptor.decrypt(""));
            }

            if ((request.method != 4 && (100 > responseCode || responseCode >= 200) && responseCode != 204 && responseCode != 304)) {
                keepConnection = true;
            }

            if (keepConnection) {
                return new HttpStackResponse(responseCode, toHeaders(connection.getHeaderFields()), connection.getContentLength(), new ResponseInputStream(connection));
            } else {
                return new HttpStackResponse(responseCode, toHeaders(connection.getHeaderFields()));
            }
        } finally {
            if (!keepConnection) {
                connection.disconnect();
            }
        }
    }
}
