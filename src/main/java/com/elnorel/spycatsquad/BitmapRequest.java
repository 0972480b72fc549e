package com.elnorel.spycatsquad;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.bytedance.sdk.adnet.core.Request;
import com.bytedance.sdk.adnet.err.VAdError;

/** GET of an image, decoded to a bitmap no larger than the given size (0 = no limit), for {@link ImageLoader}. */
public final class BitmapRequest extends Request<Bitmap> {
    private final int maxWidth;
    private final int maxHeight;
    private final Bitmap.Config decodeConfig;

    public BitmapRequest(String url, NetResponse.Listener<Bitmap> listener, int maxWidth, int maxHeight,
                         ImageView.ScaleType scaleType, Bitmap.Config decodeConfig) {
        super(0, url, listener);
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
        this.decodeConfig = decodeConfig;
        this.shouldCache = false;
    }

    @Override
    public NetResponse<Bitmap> parseResponse(HttpResponse response) {
        byte[] data = response.body;
        if (data == null) {
            return NetResponse.error(new VAdError(response));
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = decodeConfig;
        if (maxWidth > 0 || maxHeight > 0) {
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(data, 0, data.length, options);
            int sample = 1;
            while ((maxWidth > 0 && options.outWidth / (sample * 2) >= maxWidth)
                    || (maxHeight > 0 && options.outHeight / (sample * 2) >= maxHeight)) {
                sample *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sample;
        }
        Bitmap bitmap;
        try {
            bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
        } catch (OutOfMemoryError e) {
            return NetResponse.error(new VAdError(e));
        }
        if (bitmap == null) {
            return NetResponse.error(new VAdError(response));
        }
        return NetResponse.success(bitmap, CacheHeaders.parseCacheEntry(response));
    }
}
