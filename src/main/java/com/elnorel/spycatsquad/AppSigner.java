package com.elnorel.spycatsquad;

import android.content.Context;

import com.pgl.sys.ces.a;

import java.security.MessageDigest;
import java.util.Calendar;

public final class AppSigner {

    public static String getSignatureHash() {
        try {
            Context context = AdState.getInstance().context != null
                    ? AdState.getInstance().context
                    : AppInfoUtils.getApplication().getApplicationContext();

            byte[] sig = context.getPackageManager().getPackageInfo(context.getPackageName(), 64).signatures[0].toByteArray();
            return ByteHexEncoder.toHex(MessageDigest.getInstance(StringDecryptor.decrypt("")).digest(sig)).toUpperCase();
        } catch (Throwable th) {
            return StringDecryptor.decrypt("");
        }
    }

    public static String signRequest(String formattedUrl) {
        String result = "";
        
        int timestamp = (int) (Calendar.getInstance().getTimeInMillis() / 1000);
        
        AdState.getInstance();
        String appId = AdState.getAppId();
        String secret = AdState.getSecret();

        try {
            String signedString = formattedUrl + StringDecryptor.decrypt("") + appId + StringDecryptor.decrypt("") + secret + StringDecryptor.decrypt("") + timestamp;
            byte[] signatureBytes = (byte[]) a.meta(601, null, signedString.getBytes());
            result = ByteHexEncoder.toHex(signatureBytes);
        } catch (Throwable ignored) {
        }
        return result;
    }
}
