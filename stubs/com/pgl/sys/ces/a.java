package com.pgl.sys.ces;

import android.content.Context;

import java.security.MessageDigest;

/**
 * Stand-in for the native security component (a device library this build can't have). It keeps the calls'
 * shapes: 301 builds the registration payload from the app's identity, 302 keeps the token the server issued,
 * 601 signs bytes with a digest.
 */
public final class a {
    private static volatile String token;

    public static Object meta(int code, Context context, Object arg) {
        try {
            switch (code) {
                case 301:
                    return (context.getPackageName() + "|" + System.currentTimeMillis()).getBytes("UTF-8");
                case 302:
                    token = (String) arg;
                    return null;
                case 601:
                    return MessageDigest.getInstance("SHA-256").digest((byte[]) arg);
                default:
                    return null;
            }
        } catch (Exception e) {
            return null;
        }
    }
}
