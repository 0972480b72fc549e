package com.bytedance.tea.crash.upload;

import com.elnorel.spycatsquad.ApiClient;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.UUID;
import java.util.zip.GZIPOutputStream;

/**
 * Crash report upload: POSTs a report (JSON) to the crash path of the server address ({@link ApiClient#getServerAddress()}).
 */
public final class CrashUploader {
    /** Whether reports are sent gzip-compressed. */
    public static volatile boolean compress = true;

    /** A new report id. */
    public static String newReportId() {
        return UUID.randomUUID().toString();
    }

    /** Compression flag stored with a java-crash report. */
    public static boolean shouldCompressJavaCrash() {
        return compress;
    }

    /** Compression flag stored with an ANR report. */
    public static boolean shouldCompressAnr() {
        return compress;
    }

    /** Sends an ANR report right away. */
    public static Result uploadAnr(String id, String json) {
        return upload(id, json, shouldCompressAnr());
    }

    /** Sends one report; the result tells whether the server took it (HTTP 200). */
    public static Result upload(String id, String json, boolean gzip) {
        HttpURLConnection conn = null;
        try {
            String base = ApiClient.getServerAddress();
            if (base == null || json == null) {
                return new Result(-1);
            }
            byte[] body = json.getBytes("UTF-8");
            if (gzip) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                GZIPOutputStream zip = new GZIPOutputStream(bytes);
                zip.write(body);
                zip.close();
                body = bytes.toByteArray();
            }
            conn = (HttpURLConnection) new URL(base + "/crash?id=" + URLEncoder.encode(String.valueOf(id), "UTF-8")).openConnection();
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setRequestProperty("Content-Type", "application/json");
            if (gzip) {
                conn.setRequestProperty("Content-Encoding", "gzip");
            }
            OutputStream out = conn.getOutputStream();
            out.write(body);
            out.close();
            return new Result(conn.getResponseCode());
        } catch (Throwable th) {
            return new Result(-1);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /** Outcome of an upload. */
    public static final class Result {
        public final int code;

        Result(int code) {
            this.code = code;
        }

        /** True when the server accepted the report. */
        public boolean isSuccess() {
            return code == 200;
        }
    }
}
