package com.a.b.c.jni;

import com.elnorel.spycatsquad.StringDecryptor;

public class N {
    static {
        try {
            System.loadLibrary(StringDecryptor.decrypt(""));
        } catch (Throwable err) {
        }
    }

    public static native String ad(String adxAdTrack);

    public static native String ae(String key);

    public static native String nSdk();

    public static native byte[] dImage(byte[] b);

    public static native String decrypt_out_data(String an);

    public static native String dexString(String data);
}
