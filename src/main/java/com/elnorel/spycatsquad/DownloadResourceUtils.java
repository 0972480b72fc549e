package com.elnorel.spycatsquad;

import android.content.Context;

/**
 * Resource lookups by name for the download layer, against the engine's application context.
 */
public final class DownloadResourceUtils {

    private static Context context() {
        return DownloadCenter.getAppContext();
    }

    private static int identifier(String name, String type, String pkg) {
        Context context = context();
        if (context == null) {
            return 0;
        }
        return context.getResources().getIdentifier(name, type, pkg == null ? context.getPackageName() : pkg);
    }

    // layout
    public static int findResourceId(String name) {
        return ResourceUtils.getLayoutId(context(), name);
    }

    // string
    public static int findResourceId(Context context, String name) {
        return ResourceUtils.getStringResId(context, name);
    }

    // any type of the application package
    public static int findResourceId(String name, String type) {
        return identifier(name, type, null);
    }

    // drawable of the given package
    public static int findResourceIdInPackage(String name, String pkg) {
        return identifier(name, "drawable", pkg);
    }

    // view id
    public static int resolveResourceId(String name) {
        return identifier(name, "id", null);
    }

    // color
    public static int lookupResourceId(String name) {
        return ResourceUtils.getColorId(context(), name);
    }

    // style
    public static int findStyleResourceId(String name) {
        return ResourceUtils.getStyleId(context(), name);
    }
}
