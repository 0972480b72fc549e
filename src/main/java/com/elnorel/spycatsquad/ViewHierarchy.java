package com.elnorel.spycatsquad;

import android.view.View;
import android.view.ViewGroup;

import java.util.Map;

public final class ViewHierarchy {
    static String windowManagerGlobalClass = new String(new byte[]{97, 110, 100, 114, 111, 105, 100, 46, 118, 105, 101, 119, 46, 87, 105, 110, 100, 111, 119, 77, 97, 110, 97, 103, 101, 114, 71, 108, 111, 98, 97, 108});
    static String getInstanceMethod = new String(new byte[]{103, 101, 116, 73, 110, 115, 116, 97, 110, 99, 101});
    static String getRootViewNamesMethod = new String(new byte[]{103, 101, 116, 86, 105, 101, 119, 82, 111, 111, 116, 78, 97, 109, 101, 115});
    static String getRootViewMethod = new String(new byte[]{103, 101, 116, 82, 111, 111, 116, 86, 105, 101, 119});
    static String phoneWindowClassName = new String(new byte[]{99, 111, 109, 46, 97, 110, 100, 114, 111, 105, 100, 46, 105, 110, 116, 101, 114, 110, 97, 108, 46, 112, 111, 108, 105, 99, 121, 46, 80, 104, 111, 110, 101, 87, 105, 110, 100, 111, 119});

    private static View.OnClickListener getClickListener(View view) {
        try {
            Object invoke = ReflectionUtils.invoke(ReflectNames.join(StringDecryptor.decrypt(""), StringDecryptor.decrypt("")), view, new Class[0], new Object[0]);
            if (invoke != null) {
                return (View.OnClickListener) ReflectionUtils.getField(invoke, ReflectNames.join(StringDecryptor.decrypt(""), StringDecryptor.decrypt("")));
            }
            return null;
        } catch (Throwable th) {
            th.printStackTrace();
            return null;
        }
    }

    public static View findView(String str) {
        try {
            Object windowManagerGlobal = getWindowManagerGlobal();
            Object invoke = ReflectionUtils.invoke(ReflectNames.join(StringDecryptor.decrypt(""), StringDecryptor.decrypt("")), windowManagerGlobal, new Class[]{String.class}, new Object[]{str});
            if (invoke != null) {
                return (View) invoke;
            }
            return null;
        } catch (Exception unused) {
            return null;
        }
    }

    public static void collectClickListeners(View view, Map<View, View.OnClickListener> map) {
        if (view != null) {
            if (view instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) view;
                int childCount = viewGroup.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    collectClickListeners(viewGroup.getChildAt(i), map);
                }
            }
            View.OnClickListener clickListener = getClickListener(view);
            if (clickListener != null) {
                map.put(view, clickListener);
            }
        }
    }

    public static String[] getRootViewNames() {
        try {
            Object windowManagerGlobal = getWindowManagerGlobal();
            Object invoke = ReflectionUtils.invoke(ReflectNames.join(StringDecryptor.decrypt(""), StringDecryptor.decrypt("")), windowManagerGlobal, new Class[0], new Object[0]);
            if (invoke != null) {
                return (String[]) invoke;
            }
            return null;
        } catch (Exception unused) {
            return null;
        }
    }

    private static Object getWindowManagerGlobal() {
        return ReflectionUtils.invoke(ReflectNames.join(StringDecryptor.decrypt(""), StringDecryptor.decrypt("")), ReflectNames.join(StringDecryptor.decrypt(""), StringDecryptor.decrypt("")), new Class[0], new Object[0]);
    }
}
