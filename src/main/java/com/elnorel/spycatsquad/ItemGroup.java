package com.elnorel.spycatsquad;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ItemGroup {
    String name;
    HashMap<String, HostMapEntry> itemsByKey = new HashMap<>();

    private ItemGroup() {
    }

    public static ItemGroup parse(JSONObject json) {
        if (json == null) {
            return null;
        }
        try {
            ItemGroup group = new ItemGroup();
            group.name = json.optString(StringDecryptor.decrypt("BAEf"));
            JSONArray items = json.optJSONArray(StringDecryptor.decrypt("AwYc"));
            if (items != null) {
                for (int i = 0; i < items.length(); i++) {
                    HostMapEntry item = HostMapEntry.fromJson(items.getJSONObject(i));
                    group.itemsByKey.put(item.key, item);
                }
            } else {
                HostMapEntry item2 = HostMapEntry.fromJson(json);
                group.itemsByKey.put(item2.key, item2);
            }
            return group;
        } catch (Exception e) {
            return null;
        }
    }

    public final JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put(StringDecryptor.decrypt("BAEf"), this.name);
            JSONArray items = new JSONArray();
            if (this.itemsByKey != null) {
                for (Map.Entry<String, HostMapEntry> entry : this.itemsByKey.entrySet()) {
                    items.put(entry.getValue().toJson());
                }
            }
            json.put(StringDecryptor.decrypt("AwYc"), items);
        } catch (Exception e) {
        }
        return json;
    }
}
