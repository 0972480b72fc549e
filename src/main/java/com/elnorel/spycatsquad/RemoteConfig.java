package com.elnorel.spycatsquad;

import android.text.TextUtils;

import org.json.JSONObject;

import java.util.List;

public final class RemoteConfig implements ResultListener {

  private ItemGroup config;
  private String json;

  private void parseConfig() {
    try {
      if (!TextUtils.isEmpty(json)) {
        config = ItemGroup.parse(new JSONObject(json));
      }
    } catch (Exception ignored) {
    }
  }

  private static PrefsHelper getPreferenceStore() {
    return PrefsHelper.getInstance(
        StringDecryptor.decrypt(""),
        Services.getAppContext());
  }

  final String resolve(String baseUrl) {
    if (TextUtils.isEmpty(baseUrl)) return baseUrl;
    long start = System.currentTimeMillis();
    HostMapEntry item = this.config == null || this.config.itemsByKey == null
        ? null
        : this.config.itemsByKey.get(baseUrl);
    if (item == null) {
      if (baseUrl.equals(StringDecryptor.decrypt(""))) {
        ConfigPreloader.get(this).preload();
      }
      return baseUrl;
    }
    boolean expired = System.currentTimeMillis() - item.fetchedAt > item.ttlSeconds * 1000;
    if (expired) {
      ConfigPreloader.get(this).preload();
      return baseUrl;
    }
    String keyword = null;
    List<String> keywords = item.keywords;
    if (keywords != null && keywords.size() != 0) {
      // rounded random pick shifted down by one; a negative index falls back to the first entry
      int index = (int) (Math.random() * keywords.size() + 0.5) - 1;
      if (index < 0) index = 0;
      keyword = keywords.get(index);
    }
    if (TextUtils.isEmpty(keyword)) {
      ConfigPreloader.get(this).preload();
    } else {
      long elapsed = System.currentTimeMillis() - start;
      if (item != null && !item.enabled && !TextUtils.isEmpty(item.sourceId)) {
        item.enabled = true;
        ConfigEvent event = new ConfigEvent();
        event.name = StringDecryptor.decrypt("");
        event.putString(StringDecryptor.decrypt(""), item.sourceId);
        event.put(StringDecryptor.decrypt(""), Long.valueOf(elapsed));
        Analytics.getInstance();
        Analytics.getTimestamp();
        event.timestamp = System.currentTimeMillis() / 1000L;
        Services.getAnalytics().onComplete(event);
      }
    }
    return keyword;
  }

  @Override
  public void onFailure() {
    json = AppStateChecker.isProviderEnabled() ? ProviderPrefs.getString(
            StringDecryptor.decrypt(""),
            StringDecryptor.decrypt(""),
        "") : getPreferenceStore().getString(StringDecryptor.decrypt(""), "");
    parseConfig();
  }

  @Override
  public void onSuccess(JSONObject json) {
    config = ItemGroup.parse(json);
    if (config != null) {
      this.json = config.toJson().toString();
    }

    if (AppStateChecker.isProviderEnabled()) {
      if (!TextUtils.isEmpty(this.json)) {
        ProviderPrefs.putString(
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""), this.json);
      }
    } else {
      PrefsHelper store = getPreferenceStore();
      if (!TextUtils.isEmpty(this.json)) {
        store.putString(StringDecryptor.decrypt(""), this.json);
      }
    }
  }
}
