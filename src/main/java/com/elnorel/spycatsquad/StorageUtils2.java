package com.elnorel.spycatsquad;

import android.content.Context;
import android.os.StatFs;
import android.os.SystemClock;
import android.text.TextUtils;

public final class StorageUtils2 {
    public static long getAvailableBytes(String path) {
        long result = 0L;

        try {
            if (!TextUtils.isEmpty(path)) {
                StatFs stat = new StatFs(path);
                long blockSize = stat.getBlockSize();
                result = stat.getAvailableBlocks() * blockSize;
            }
        } catch (Throwable throwable) {
            StringDecryptor.decrypt("");
            StringBuilder builder = new StringBuilder();
            Logger6.log(builder.append(StringDecryptor.decrypt("")).append(result).append(StringDecryptor
                    .decrypt("S0g=")).append(String.valueOf(path)).toString());
            return result;
        }

        StringDecryptor.decrypt("");
        StringBuilder builder = new StringBuilder();
        Logger6.log(builder.append(StringDecryptor.decrypt("")).append(result).append(StringDecryptor
                .decrypt("S0g=")).append(String.valueOf(path)).toString());
        return result;
    }

    /**
     * The wall-clock time of the device's last boot, in milliseconds.
     */
    public static long readBootTime(Context context) {
        return System.currentTimeMillis() - SystemClock.elapsedRealtime();
    }
}
