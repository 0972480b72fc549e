/*
 * Builds, once per process, a record of device advertising identifiers and publishes it to a
 * listener. The first getInstance call with a context, when the reflective provider has loaded,
 * queues one background job. That job keeps a random install id and republishes any cached record.
 * It then reads fresh identifiers, bumps a run counter, and caches a new record when an oaid comes
 * back. Publishing goes through a second queued task that sets record and calls the listener, so
 * one run can notify twice: once from cache, once from the fresh read.
 */
package com.elnorel.spycatsquad;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads device identifiers through a reflectively loaded provider and caches them in preferences.
 */
final class DeviceRegister {
    private static final String tag = DeviceRegister.class.getSimpleName() + StringDecryptor.decrypt("");
    /**
     * Read on a pool thread when a notification runs; a listener set after both notifications have
     * run gets nothing.
     */
    OaidHelper.ResultCallback listener;
    /**
     * Stays null until the first notification task runs.
     */
    DeviceRecord record;
    /**
     * volatile so the double-checked locking in getInstance never hands out a half-built instance.
     */
    private static volatile DeviceRegister instance;

    private DeviceRegister(final Context context, final SharedPreferences sp) {
        // With no context, or with the provider unavailable, the instance is built with no job,
        // and nothing here fills record.
        if (context != null && AdIdReader.isSupported()) {
            final Context appContext = context.getApplicationContext();
            final ValueHolder2<DeviceRecord> holder = new ValueHolder2<>();
            ThreadUtils.execute(null, new Runnable() {
                @Override
                public final void run() {
                    // The install id is created once as a random UUID and saved before any
                    // identifier is read, so later runs reuse it even when no oaid is ever
                    // returned.
                    String report_ids = sp.getString(StringDecryptor.decrypt(""), "");
                    if (TextUtils.isEmpty(report_ids)) {
                        report_ids = UUID.randomUUID().toString();
                        sp.edit().putString(StringDecryptor.decrypt(""), report_ids).apply();
                    }
                    int runCount = sp.getInt(StringDecryptor.decrypt(""), 0);
                    DeviceRecord bakReg = DeviceRecord.fromJson(sp.getString(StringDecryptor.decrypt(""), ""));
                    // A cached record with an oaid is published at once, so listeners need not
                    // wait for the slower provider calls.
                    if (bakReg != null && !TextUtils.isEmpty(bakReg.oaid)) {
                        OaidLog.log(StringDecryptor.decrypt(""), tag + StringDecryptor.decrypt("") + bakReg.toJson());
                        holder.value = bakReg;
                        notifyListener(holder);
                    }
                    // duration covers only the AdIdReader constructor, that is the four reflective
                    // calls, in milliseconds of elapsedRealtime.
                    long duration = SystemClock.elapsedRealtime();
                    AdIdReader adIdReader = new AdIdReader(appContext);
                    duration = SystemClock.elapsedRealtime() - duration;
                    // The counter is incremented on every run, whether or not an oaid was
                    // returned.
                    sp.edit().putInt(StringDecryptor.decrypt(""), ++runCount).apply();
                    // Only a non-empty oaid makes and caches a new record. Otherwise any cached
                    // record stays in holder and is published a second time below.
                    if (!TextUtils.isEmpty(adIdReader.oaid)) {
                        long cur = System.currentTimeMillis();
                        DeviceRecord bean = new DeviceRecord(adIdReader.udid, adIdReader.oaid, adIdReader.vaid, adIdReader.aaid, report_ids, cur, duration);
                        sp.edit().putString(StringDecryptor.decrypt(""), bean.toJson()).apply();
                        OaidLog.log(StringDecryptor.decrypt(""), tag + StringDecryptor.decrypt("") + bean.toJson());
                        holder.value = bean;
                    }
                    notifyListener(holder);
                }

                // Null values are skipped. A real value goes to another queued task, so record and
                // the listener are updated off the reading thread.
                private void notifyListener(final ValueHolder2<DeviceRecord> holder) {
                    if (holder.value != null) {
                        ThreadUtils.execute(null, new Runnable() {
                            @Override
                            public final void run() {
                                // holder.value is read when this task runs, not when it was
                                // queued, so the first notice may already carry the fresh record.
                                record = holder.value;
                                OaidLog.log(StringDecryptor.decrypt(""), tag + StringDecryptor.decrypt("") + record.toJson());
                                if (listener != null) {
                                    listener.onResult(record);
                                }
                            }
                        });
                    }
                }
            });
        }
    }

    public static void init(Context ctx, SharedPreferences sp) {
        OaidLog.log(StringDecryptor.decrypt(""), tag + StringDecryptor.decrypt(""));
        getInstance(ctx, sp);
    }

    /**
     * Once an instance exists, the arguments of later calls are ignored.
     */
    static DeviceRegister getInstance(Context ctx, SharedPreferences sp) {
        if (instance == null) {
            synchronized (DeviceRegister.class) {
                if (instance == null) {
                    instance = new DeviceRegister(ctx, sp);
                }
            }
        }
        return instance;
    }

    /**
     * Snapshot of the identifiers plus the install id, creation time in epoch milliseconds, and
     * read duration; toJson and fromJson carry all seven fields.
     */
    static final class DeviceRecord {
        final String primaryId;
        final String oaid;
        final String vaid;
        final String aaid;
        final String installId;
        final long createdAt;
        private final long durationMs;

        DeviceRecord(String primaryId, String oaid, String vaid, String aaid, String installId, long createdAt, long durationMs) {
            this.primaryId = primaryId;
            this.oaid = oaid;
            this.vaid = vaid;
            this.aaid = aaid;
            this.installId = installId;
            this.createdAt = createdAt;
            this.durationMs = durationMs;
        }

        @Nullable
        static DeviceRecord fromJson(@Nullable String data) {
            if (TextUtils.isEmpty(data)) {
                return null;
            } else {
                try {
                    JSONObject dataJson = new JSONObject(data);
                    return new DeviceRecord(
                        dataJson.optString(StringDecryptor.decrypt(""), ""),
                        dataJson.optString(StringDecryptor.decrypt(""), ""),
                        dataJson.optString(StringDecryptor.decrypt(""), ""),
                        dataJson.optString(StringDecryptor.decrypt(""), ""),
                        dataJson.optString(StringDecryptor.decrypt(""), ""),
                        dataJson.optLong(StringDecryptor.decrypt(""), -1),
                        dataJson.optLong(StringDecryptor.decrypt(""), -1));
                } catch (JSONException e) {
                    e.printStackTrace();
                    return null;
                }
            }
        }

        @NonNull
        final String toJson() {
            JSONObject data = new JSONObject();
            try {
                data.put(StringDecryptor.decrypt(""), primaryId);
                data.put(StringDecryptor.decrypt(""), oaid);
                data.put(StringDecryptor.decrypt(""), vaid);
                data.put(StringDecryptor.decrypt(""), aaid);
                data.put(StringDecryptor.decrypt(""), installId);
                data.put(StringDecryptor.decrypt(""), createdAt);
                data.put(StringDecryptor.decrypt(""), durationMs);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return data.toString();
        }

        /**
         * Only four of the seven fields go into the map: vaid, aaid and createdAt are left out.
         */
        final Map<String, String> toParams() {
            Map<String, String> params = new HashMap<>();
            ThreadUtils.put(params, StringDecryptor.decrypt(""), oaid);
            ThreadUtils.put(params, StringDecryptor.decrypt(""), primaryId);
            ThreadUtils.put(params, StringDecryptor.decrypt(""), String.valueOf(durationMs));
            ThreadUtils.put(params, StringDecryptor.decrypt(""), installId);
            return params;
        }
    }

    @SuppressLint("PrivateApi")
    static final class AdIdReader {
        final String vaid;
        final String oaid;
        final String aaid;
        final String udid;
        private static Method getOaidMethod;
        private static Method getVaidMethod;
        private static Method getAaidMethod;
        private static Method getUdidMethod;
        private static Object adInstance;
        private static Class<?> adClass;

        static {
            // This block runs once per class load. Any failure leaves the remaining fields null,
            // which isSupported reports as false and invokeStringMethod treats as no value.
            try {
                adClass = Class.forName(StringDecryptor.decrypt(""));
                adInstance = adClass.newInstance();
                getOaidMethod = adClass.getMethod(StringDecryptor.decrypt(""), Context.class);
                getVaidMethod = adClass.getMethod(StringDecryptor.decrypt(""), Context.class);
                getAaidMethod = adClass.getMethod(StringDecryptor.decrypt(""), Context.class);
                getUdidMethod = adClass.getMethod(StringDecryptor.decrypt(""), Context.class);
                OaidLog.log(StringDecryptor.decrypt(""), tag + StringDecryptor.decrypt("") + getVaidMethod + StringDecryptor.decrypt("") + getOaidMethod);
            } catch (Exception e) {
                OaidLog.logError(tag + StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), e);
            }
        }

        /**
         * Each id is fetched fresh on every construction. A missing or failing method yields null
         * for that id only.
         */
        AdIdReader(Context ctx) {
            oaid = invokeStringMethod(ctx, getOaidMethod);
            vaid = invokeStringMethod(ctx, getVaidMethod);
            aaid = invokeStringMethod(ctx, getAaidMethod);
            udid = invokeStringMethod(ctx, getUdidMethod);
        }

        private static String invokeStringMethod(Context ctx, Method method) {
            String ret = null;
            if (adInstance != null && method != null) {
                try {
                    final Object obj = method.invoke(adInstance, ctx);
                    if (obj != null) {
                        // A non-String result throws ClassCastException, which the catch below
                        // logs, leaving null.
                        ret = (String) obj;
                    }
                } catch (Exception e) {
                    OaidLog.logError(tag + StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), e);
                }
            }
            return ret;
        }

        static boolean isSupported() {
            return adClass != null && adInstance != null;
        }
    }
}
