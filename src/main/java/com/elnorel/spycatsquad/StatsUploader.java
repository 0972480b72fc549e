package com.elnorel.spycatsquad;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.UUID;

public final class StatsUploader {
    private static String reportUrl = StringDecryptor.decrypt("");
    private static URL reportUrlValue;

    /** The report address, resolved on each upload ({@link ApiConfig#serverUrl} may be set after this class loads). */
    private static void resolveUrl() {
        try {
            reportUrlValue = new URL(ApiConfig.resolve(reportUrl));
        } catch (MalformedURLException e1) {
            e1.printStackTrace();
        }

    }

    private static String readStream(InputStream inputStream, String charset) {
        String result = "";
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];

        if (inputStream != null) {
            try {
                while (true) {
                    int count = inputStream.read(buffer);
                    if (count == -1) {
                        break;
                    }

                    outputStream.write(buffer, 0, count);
                }

                result = new String(outputStream.toByteArray(), charset);
                outputStream.flush();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return result;
    }

    public static String postForm(Map<String, String> paramsMap, String charset) {
        String result = "";
        StringBuffer buffer = new StringBuffer();

        HttpURLConnection connection = null;
        OutputStream outputStream = null;
        try {
            if (paramsMap != null && !paramsMap.isEmpty()) {
                Iterator iterator = paramsMap.entrySet().iterator();

                while (iterator.hasNext()) {
                    Entry entry = (Entry) iterator.next();
                    if (entry.getValue() != null) {
                        buffer.append((String) entry.getKey()).append(StringDecryptor.decrypt(""))
                                .append(URLEncoder.encode((String) entry.getValue(), charset)).append(StringDecryptor.decrypt(""));
                    }
                }
            }

            // drop the trailing separator, if any parameter was written
            if (buffer.length() > 0) {
                buffer.deleteCharAt(buffer.length() - 1);
            }
            byte[] outputBytes = buffer.toString().getBytes();
            resolveUrl();
            connection = (HttpURLConnection) reportUrlValue.openConnection();
            connection.setConnectTimeout(3000);
            connection.setDoInput(true);
            connection.setDoOutput(true);
            connection.setRequestMethod(StringDecryptor.decrypt(""));
            connection.setUseCaches(false);
            connection.setRequestProperty(StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""));
            connection.setRequestProperty(StringDecryptor.decrypt(""),
                    String.valueOf(outputBytes.length));
            connection.connect();
            outputStream = connection.getOutputStream();
            outputStream.write(outputBytes, 0, outputBytes.length);
            if (connection.getResponseCode() == 200) {
                result = readStream(connection.getInputStream(), charset);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (connection != null) {
                connection.disconnect();
            }
        }

        return result;
    }

    public static void sendReport(Context context, final String appId) {
        final Map params = new HashMap();

        try {
            params.put(StringDecryptor.decrypt(""), appId);
            String keyDeviceId = StringDecryptor.decrypt("");
            SharedPreferences prefs = context.getSharedPreferences(StringDecryptor.decrypt(""), Context.MODE_PRIVATE);
            String deviceId = prefs.getString(StringDecryptor.decrypt(""), "");
            if (TextUtils.isEmpty(deviceId)) {
                deviceId = UUID.randomUUID().toString();
                deviceId = deviceId.replace(StringDecryptor.decrypt(""), "");
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString(StringDecryptor.decrypt(""), deviceId);
                editor.commit();
            }

            params.put(keyDeviceId, deviceId);
            params.put(StringDecryptor.decrypt(""), Build.MANUFACTURER);
            params.put(StringDecryptor.decrypt(""), Build.MODEL);
            params.put(StringDecryptor.decrypt(""), Build.BRAND);
            params.put(StringDecryptor.decrypt(""), Build.VERSION.RELEASE);
        } catch (Throwable ignored) {
        }

        (new Thread(new Runnable() {
            @Override
            public final void run() {
                StatsUploader.postForm(params, StringDecryptor.decrypt(""));
            }
        })).start();
    }
}
