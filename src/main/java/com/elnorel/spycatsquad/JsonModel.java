package com.elnorel.spycatsquad;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/** Template resource list: each item is a resource URL with its expected digest. */
public final class JsonModel {
    public String version;
    private final List<Item> items = new ArrayList<>();

    public static final class Item {
        public String url;
        public String value;
    }

    public List<Item> getItems() {
        return items;
    }

    public static JsonModel fromJson(JSONObject json) {
        JsonModel model = new JsonModel();
        model.version = json.optString("version");
        JSONArray array = json.optJSONArray("items");
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject o = array.optJSONObject(i);
            if (o != null) {
                Item item = new Item();
                item.url = o.optString("url", null);
                item.value = o.optString("md5", null);
                model.items.add(item);
            }
        }
        return model;
    }
}
