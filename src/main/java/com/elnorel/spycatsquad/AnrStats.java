package com.elnorel.spycatsquad;

import android.os.Looper;
import android.os.SystemClock;
import android.util.Printer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayDeque;

/**
 * Watches the main looper's message dispatch: the message running now, the recent slow ones and the recent ones.
 */
public final class AnrStats {
    private static final int KEEP = 30;
    private static final long SLOW_MS = 300;
    private static final ArrayDeque<JSONObject> recent = new ArrayDeque<>();
    private static final ArrayDeque<JSONObject> slow = new ArrayDeque<>();
    private static volatile String current;
    private static volatile long currentStart;
    private static boolean started;

    public static synchronized void init() {
        if (started) {
            return;
        }
        started = true;
        Looper.getMainLooper().setMessageLogging(new Printer() {
            @Override
            public void println(String x) {
                if (x.startsWith(">>>")) {
                    current = x;
                    currentStart = SystemClock.uptimeMillis();
                } else if (x.startsWith("<<<") && current != null) {
                    record(current, currentStart, SystemClock.uptimeMillis());
                    current = null;
                }
            }
        });
    }

    private static synchronized void record(String msg, long start, long end) {
        JSONObject item = new JSONObject();
        try {
            item.put("msg", msg);
            item.put("start", start);
            item.put("cost", end - start);
        } catch (Exception ignored) {
        }
        add(recent, item);
        if (end - start >= SLOW_MS) {
            add(slow, item);
        }
    }

    private static void add(ArrayDeque<JSONObject> list, JSONObject item) {
        list.addLast(item);
        if (list.size() > KEEP) {
            list.removeFirst();
        }
    }

    public static synchronized JSONArray getTraces() {
        return new JSONArray(slow);
    }

    public static JSONObject getSnapshot() {
        JSONObject now = new JSONObject();
        try {
            String msg = current;
            now.put("msg", msg);
            now.put("cost", msg == null ? 0 : SystemClock.uptimeMillis() - currentStart);
        } catch (Exception ignored) {
        }
        return now;
    }

    /** The messages dispatched in the last 10 s before {@code uptime}. */
    public static synchronized JSONArray getSamples(long uptime) {
        JSONArray out = new JSONArray();
        for (JSONObject item : recent) {
            if (uptime - item.optLong("start") <= 10000) {
                out.put(item);
            }
        }
        return out;
    }
}
