package com.elnorel.spycatsquad;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

public final class BitmapUtils {
    /**
     * 根据最大宽高缩放bitmap。
     *
     * @param bitmap    bitmap
     * @param maxWidth  最大宽
     * @param maxHeight 最大高
     * @return bitmap
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int maxWidth, int maxHeight) {
        if (bitmap == null) {
            return null;
        }
        if (bitmap.isRecycled()) {
            return bitmap;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        StringDecryptor.decrypt("");
        new StringBuilder().append(width).append(StringDecryptor.decrypt(""));
        StringDecryptor.decrypt("");
        new StringBuilder().append(height).append(StringDecryptor.decrypt(""));
        if (width < maxWidth && height < maxHeight) {
            return bitmap;
        }
        if (width > maxWidth) {
            double scale = width * 1.0 / maxWidth;
            width = maxWidth;
            height = (int) Math.floor(height / scale);
            if (width > 0 && height > 0 && !bitmap.isRecycled()) {
                bitmap = Bitmap.createScaledBitmap(bitmap, width, height, false);
            }
        }
        if (height > maxHeight) {
            height = maxHeight;
            if (width > 0 && height > 0 && !bitmap.isRecycled()) {
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height);
            }
        }
        StringDecryptor.decrypt("");
        new StringBuilder().append(width).append(StringDecryptor.decrypt(""));
        StringDecryptor.decrypt("");
        new StringBuilder().append(height).append(StringDecryptor.decrypt(""));
        return bitmap;
    }

    public static Bitmap decodeBase64Bitmap(String baseBitmap) {
        if (TextUtils.isEmpty(baseBitmap)) {
            return null;
        }
        Bitmap decodedBitmap = null;
        try {
            byte[] bytes = Base64.decode(baseBitmap, Base64.DEFAULT);
            decodedBitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (Throwable ignore) {
        }
        return decodedBitmap;
    }

    public static String encodeBase64(Bitmap bitmap) {
        String encodedBase64 = null;
        ByteArrayOutputStream baos;
        if (bitmap == null) {
            return null;
        }
        baos = null;
        try {
            baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
            baos.flush();
            baos.close();

            byte[] bytes = baos.toByteArray();
            encodedBase64 = Base64.encodeToString(bytes, Base64.DEFAULT);
        } catch (Throwable ignore) {
        } finally {
            if (baos != null) {
                try {
                    baos.flush();
                    baos.close();
                } catch (Throwable ignore) {
                }
            }
        }
        return encodedBase64;
    }

}
