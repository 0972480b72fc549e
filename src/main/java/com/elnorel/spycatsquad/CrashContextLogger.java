package com.elnorel.spycatsquad;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.ByteArrayOutputStream;

/**
 * Stores crash reports as files (one JSON file each: id, compression flag, report) and reads them back.
 */
public final class CrashContextLogger {
    public static void log(Context context, String type, String threadName) {
        Log.w("CrashContextLogger", type + " crash in " + (context == null ? "?" : context.getPackageName()) + " thread " + threadName);
    }

    /** Writes the report to {@code dir}, in a file named by the report id and {@code name}; returns its path. */
    public static String write(File dir, String name, String id, JSONObject report, boolean compress) {
        FileOutputStream out = null;
        try {
            if (!dir.exists() && !dir.mkdirs()) {
                return null;
            }
            File file = new File(dir, id + name);
            JSONObject record = new JSONObject();
            record.put("id", id);
            record.put("compress", compress);
            record.put("report", report);
            out = new FileOutputStream(file);
            out.write(record.toString().getBytes("UTF-8"));
            return file.getAbsolutePath();
        } catch (Throwable th) {
            return null;
        } finally {
            IoUtils.closeQuietly(out);
        }
    }

    public static boolean delete(File file) {
        return file != null && (!file.exists() || file.delete());
    }

    public static CrashRecord readRecord(String path) {
        InputStream in = null;
        try {
            File file = new File(path);
            if (!file.isFile()) {
                return null;
            }
            in = new FileInputStream(file);
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                bytes.write(buf, 0, n);
            }
            JSONObject record = new JSONObject(bytes.toString("UTF-8"));
            CrashRecord result = new CrashRecord();
            result.json = record.optJSONObject("report");
            result.context = record.optString("id");
            result.extra = record.optBoolean("compress");
            return result;
        } catch (Throwable th) {
            return null;
        } finally {
            IoUtils.closeQuietly(in);
        }
    }

    /** Splits the first line of a process stat file into its fields, after the "pid (name)" head; null if unreadable. */
    public static String[] getFields(String path) {
        java.io.BufferedReader reader = null;
        try {
            reader = new java.io.BufferedReader(new java.io.FileReader(path));
            String line = reader.readLine();
            if (line == null) {
                return null;
            }
            int head = line.lastIndexOf(')');
            return line.substring(head + 1).trim().split("\\s+");
        } catch (Throwable th) {
            return null;
        } finally {
            IoUtils.closeQuietly(reader);
        }
    }
}
