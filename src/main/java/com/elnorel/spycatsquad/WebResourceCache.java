/*
 * Serves web requests from files on disk that CacheManager keeps, and passes bundle lookups and
 * key updates on to ConfigRefresher. getResponse finds the config item whose url equals the
 * requested string, and looks in the cache directory for a file named by the hash of that url. It
 * returns the file as a WebResourceResponse only if the file's hash equals the item's value.
 * Otherwise it returns null. deleteCacheDir clears CacheUtils and removes the cache directory's
 * parent.
 */
package com.elnorel.spycatsquad;

import android.webkit.WebResourceResponse;

import com.bytedance.sdk.openadsdk.core.widget.webview.a.WebResourceType;

import java.io.File;
import java.io.FileInputStream;
import java.util.Iterator;
import java.util.Set;

public final class WebResourceCache {
    public static WebResourceResponse getResponse(String content, WebResourceType.Kind requestInfo) {
        File fileResource = null;
        // If CacheManager is not ready, no lookup happens and the method returns null.
        if (CacheManager.getInstance().ready) {
            CacheManager.getInstance();
            Iterator<JsonModel.Item> iterator = CacheManager.getConfig().getItems().iterator();
            while (true) {
                if (!iterator.hasNext()) {
                    break;
                }
                JsonModel.Item item = iterator.next();
                // The first item whose url matches ends the search, whether or not its file passes
                // the check.
                if (item.url != null && item.url.equals(content)) {
                    String url = item.url;
                    String digest = DigestUtils.hashString(url);
                    File candidate = new File(CacheManager.getCacheDir2(), digest);
                    String digest2 = DigestUtils.hashFile(candidate);
                    String str = item.value;
                    // only serve the cached file when its digest matches the expected one
                    if (str != null && str.equals(digest2)) {
                        fileResource = candidate;
                    }
                    break;
                }
            }
        }
        if (fileResource != null) {
            try {
                // The MIME type comes from the request kind. The stream stays open for the
                // response to read. If opening the file fails, the error is logged and null is
                // returned.
                return new WebResourceResponse(requestInfo.mimeType, StringDecryptor.decrypt(""), new FileInputStream(fileResource));
            } catch (Throwable th) {
                StringDecryptor.decrypt("");
                Logger6.error(StringDecryptor.decrypt(""),th);
            }
        }
        return null;
    }
    public static StringBundle getBundle(AdRecord record) {
        // A null record or a null requestInfo gives null.
        if (record!=null && record.requestInfo!=null) {
            String urlKey = record.requestInfo.key;
            ConfigRefresher.init();
            return ConfigRefresher.fetchJson(urlKey);
        }
        return null;
    }
    public static void refreshAll() {
        CacheManager.getInstance();
        ConfigRefresher.init();
    }
    public static void sync(Set<String> keys) {
        ConfigRefresher.init();
        ConfigRefresher.updateKeys(keys);
    }

    public static void deleteCacheDir() {
        try {
            CacheUtils.clear();
            File cacheDir = CacheManager.getCacheDir2();
            if (cacheDir != null && cacheDir.exists()) {
                // Deletes the parent of the cache directory when it has one, and the directory
                // itself otherwise. Any error is ignored.
                if (cacheDir.getParentFile() != null) {
                    CacheFiles.delete(cacheDir.getParentFile());
                } else {
                    CacheFiles.delete(cacheDir);
                }
            }
        } catch (Throwable th) {}
    }
}
