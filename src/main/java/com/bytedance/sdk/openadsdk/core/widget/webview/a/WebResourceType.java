package com.bytedance.sdk.openadsdk.core.widget.webview.a;

import android.net.Uri;
import android.text.TextUtils;

import java.util.Locale;

/**
 * Tells the kind of a web resource from its URL's file extension, with the MIME type to serve it as.
 */
public final class WebResourceType {

    public enum Kind {
        HTML("text/html"),
        CSS("text/css"),
        JAVASCRIPT("application/javascript"),
        IMAGE("image/*"),
        OTHER("");

        public final String mimeType;

        Kind(String mime) {
            this.mimeType = mime;
        }
    }

    public static Kind getResourceType(String url) {
        String path = TextUtils.isEmpty(url) ? null : Uri.parse(url).getPath();
        if (path == null) {
            return Kind.OTHER;
        }
        path = path.toLowerCase(Locale.ROOT);
        if (path.endsWith(".html") || path.endsWith(".htm")) {
            return Kind.HTML;
        }
        if (path.endsWith(".css")) {
            return Kind.CSS;
        }
        if (path.endsWith(".js")) {
            return Kind.JAVASCRIPT;
        }
        if (path.endsWith(".png") || path.endsWith(".jpg") || path.endsWith(".jpeg") || path.endsWith(".gif")
                || path.endsWith(".webp")) {
            return Kind.IMAGE;
        }
        return Kind.OTHER;
    }
}
