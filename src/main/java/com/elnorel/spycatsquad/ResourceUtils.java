/*
 * Resolves resource ids by name and type within the app's own package through
 * Resources.getIdentifier. The Resources object and package name come from the first context seen
 * and are then cached in static fields. Each typed getter passes its type name, and each value
 * getter resolves the id and then reads the value from the context it was given.
 */
package com.elnorel.spycatsquad;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

/**
 * 资源帮助类。
 * 根据应用包名及资源名，获取最终资源id，获取资源。
 * 查询资源id和包名耗时，此帮助类对此做了缓存。
 */
public final class ResourceUtils {

    private static Resources resources;
    private static String packageName;

    /**
     * The cache is filled from the first context only; later contexts do not change where ids are
     * looked up. getIdentifier returns 0 for a name it cannot find.
     */
    private static int getResourceId(Context context, String str, String str2) {
        if (resources == null) {
            resources = context.getResources();
        }
        Resources resources2 = resources;
        if (packageName == null) {
            packageName = context.getPackageName();
        }
        return resources2.getIdentifier(str, str2, packageName);
    }

    public static String getStringId(Context context, String str) {
        // An unknown name resolves to id 0, which makes getString throw
        // Resources.NotFoundException; the drawable, color and integer getters behave the same
        // way.
        return context.getResources().getString(getStringResId(context, str));
    }

    public static int getStringResId(Context context, String str) {
        return getResourceId(context, str, StringDecryptor.decrypt(""));
    }

    public static Drawable getDrawable2(Context context, String str) {
        return context.getResources().getDrawable(getDrawableId(context, str));
    }

    public static int getDrawableId(Context context, String str) {
        return getResourceId(context, str, StringDecryptor.decrypt(""));
    }

    public static int getLayoutId(Context context, String str) {
        return getResourceId(context, str, StringDecryptor.decrypt(""));
    }

    public static int getStyleId(Context context, String str) {
        return getResourceId(context, str, StringDecryptor.decrypt(""));
    }

    public static int getMenuId(Context context, String str) {
        return getResourceId(context, str, StringDecryptor.decrypt(""));
    }

    public static int getAnimId(Context context, String str) {
        return getResourceId(context, str, StringDecryptor.decrypt(""));
    }

    public static int getColor2(Context context, String str) {
        return context.getResources().getColor(getColorId(context, str));
    }

    public static int getColorId(Context context, String str) {
        return getResourceId(context, str, StringDecryptor.decrypt(""));
    }

    public static int getInteger2(Context context, String str) {
        // This getter has no id-only counterpart and passes its type string directly.
        return context.getResources().getInteger(getResourceId(context, str, StringDecryptor.decrypt("")));
    }
}
