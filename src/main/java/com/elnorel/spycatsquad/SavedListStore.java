package com.elnorel.spycatsquad;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps a list of SessionRecord2 as a JSON array in SharedPreferences.
 */
public final class SavedListStore {

    private static SharedPreferences prefs(String name) {
        Context context = AdDownloadContext.getContext();
        return context == null ? null : context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static CopyOnWriteArrayList<SessionRecord2> load(String name, String key) {
        CopyOnWriteArrayList<SessionRecord2> list = new CopyOnWriteArrayList<>();
        SharedPreferences prefs = prefs(name);
        if (prefs == null) {
            return list;
        }
        try {
            JSONArray array = new JSONArray(prefs.getString(key, "[]"));
            for (int i = 0; i < array.length(); i++) {
                SessionRecord2 record = SessionRecord2.fromJson(array.optJSONObject(i));
                if (record != null) {
                    list.add(record);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    public static void save(String name, String key, List<SessionRecord2> list) {
        SharedPreferences prefs = prefs(name);
        if (prefs == null || list == null) {
            return;
        }
        JSONArray array = new JSONArray();
        for (SessionRecord2 record : list) {
            if (record != null) {
                array.put(record.toJson());
            }
        }
        prefs.edit().putString(key, array.toString()).apply();
    }
}
