/*
 * Posts a byte body over HTTP and returns the reply as one string. post turns the map's non-null
 * entries into a query string appended to the base URL, then hands the URL and body to send, which
 * opens the connection, writes the body and reads the reply. Errors are never thrown: any failure
 * returns an empty string, and a status other than 200 returns a formatted string containing that
 * code.
 */
package com.elnorel.spycatsquad;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;

public final class HttpClient2 {
    private static boolean useProxy = false;
    private static HostnameVerifier hostnameVerifier = HttpsURLConnection.getDefaultHostnameVerifier();

    public static String post(String url2, Map params, byte[] data) {
        String sb;
        StringBuilder sb2 = new StringBuilder();
        // Entries with a null value are skipped; keys and values are cast to String, and any error
        // while appending an entry is swallowed, leaving whatever part was already appended.
        for (Map.Entry entry : (Set<Map.Entry>) params.entrySet()) {
            if (null != entry.getValue()) {
                try {
                    sb2.append((String) entry.getKey());
                    sb2.append(StringDecryptor.decrypt(""));
                    sb2.append(URLEncoder.encode((String) entry.getValue(), StringDecryptor.decrypt("")));
                    sb2.append(StringDecryptor.decrypt(""));
                } catch (Throwable ignored) {
                }
            }
        }
        if (!params.isEmpty()) {
            sb2.deleteCharAt(sb2.length() - 1);
        }
        // If the URL cannot be built, post stays null and send fails on its first use of it,
        // landing in its catch and returning an empty string.
        URL post = null;
        try {
            post = new URL(url2 + StringDecryptor.decrypt("") + sb2.toString());
        } catch (Throwable ignored) {
        }
        sb = send(post, data, StringDecryptor.decrypt(""));
        return sb;
    }

    private static String send(URL url, byte[] data, String type) {
        HttpURLConnection urlConnection;
        OutputStream writer;
        try {
            // SSL
            if (StringDecryptor.decrypt("").equals(url.getProtocol().toLowerCase())) {
                // useProxy is false and nothing in this class sets it, so HTTPS connections
                // normally use the default openConnection path.
                if (useProxy) {
                    urlConnection = (HttpURLConnection) url.openConnection(Proxy.NO_PROXY);
                } else {
                    urlConnection = (HttpURLConnection) url.openConnection();
                }
                ((HttpsURLConnection) urlConnection).setHostnameVerifier(hostnameVerifier);
            } else {
                urlConnection = (HttpURLConnection) url.openConnection();
            }
            urlConnection.setRequestProperty(StringDecryptor.decrypt(""), type);
            // Connecting may take up to 10 s and each read up to 5 s; a timeout falls into the
            // surrounding catch and gives an empty result.
            urlConnection.setConnectTimeout(10000);
            urlConnection.setReadTimeout(5000);
            urlConnection.setDoOutput(true);
            urlConnection.setRequestMethod(StringDecryptor.decrypt(""));
            // With doOutput set, the body is written here, before getResponseCode below completes
            // the request.
            writer = urlConnection.getOutputStream();
            writer.write(data);
            writer.flush();
        } catch (Throwable e) {
            return "";
        }
        // READ
        int code = 0;
        try {
            code = urlConnection.getResponseCode();
        } catch (Throwable e) {
            return "";
        }
        // Any non-200 reply, including other 2xx codes, is reported as a formatted string instead
        // of the body.
        if (code != 200) {
            return String.format(StringDecryptor.decrypt(""), code);
        }
        try {
            InputStream inputStream = urlConnection.getInputStream();
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, StringDecryptor.decrypt("")));
            StringBuilder response = new StringBuilder();
            String line = null;
            // readLine strips line terminators, so a multi-line body comes back with its lines
            // joined directly.
            while ((line = reader.readLine()) != null) {
                response.append(line);
            }
            inputStream.close();
            writer.close();
            return response.toString();
        } catch (Throwable e) {
            return "";
        }
    }
}
