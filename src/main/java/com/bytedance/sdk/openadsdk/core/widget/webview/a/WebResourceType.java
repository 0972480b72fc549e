package com.bytedance.sdk.openadsdk.core.widget.webview.a;

import android.net.Uri;
import android.text.TextUtils;

import java.util.Locale;

/**
 * Tells the kind of a web resource from its URL's file extension, with the MIME type to serve it as.
 */
public final class WebResourceType {

    public enum a {
        /** HTML page. */
        ֏("text/html"),
        ؠ("text/css"),
        ހ("application/javascript"),
        /** Image. */
        ށ("image/*"),
        ނ("");

        public final String e;

        a(String mime) {
            this.e = mime;
        }
    }

    public static a getResourceType(String url) {
        String path = TextUtils.isEmpty(url) ? null : Uri.parse(url).getPath();
        if (path == null) {
            return a.ނ;
        }
        path = path.toLowerCase(Locale.ROOT);
        if (path.endsWith(".html") || path.endsWith(".htm")) {
            return a.֏;
        }
        if (path.endsWith(".css")) {
            return a.ؠ;
        }
        if (path.endsWith(".js")) {
            return a.ހ;
        }
        if (path.endsWith(".png") || path.endsWith(".jpg") || path.endsWith(".jpeg") || path.endsWith(".gif")
                || path.endsWith(".webp")) {
            return a.ށ;
        }
        return a.ނ;
    }
}
