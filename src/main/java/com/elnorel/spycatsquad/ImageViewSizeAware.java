package com.elnorel.spycatsquad;

import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.ViewScaleType;
import com.nostra13.universalimageloader.core.imageaware.ViewAware;

import java.lang.reflect.Field;

public final class ImageViewSizeAware extends ViewAware {
    public ImageViewSizeAware(ImageView imageView) {
        super(imageView);
    }

    @Override
    public final int getWidth() {
        int width = super.getWidth();
        if (width <= 0) {
            ImageView imageView = (ImageView) this.viewRef.get();
            if (imageView != null) {
                width = getFieldValue(imageView, StringDecryptor.decrypt(""));
            }
        }
        return width;
    }

    @Override
    public final int getHeight() {
        int height = super.getHeight();
        if (height <= 0) {
            ImageView imageView = (ImageView) this.viewRef.get();
            if (imageView != null) {
                height = getFieldValue(imageView, StringDecryptor.decrypt(""));
            }
        }
        return height;
    }

    @Override
    public final ViewScaleType getScaleType() {
        ImageView imageView = (ImageView) this.viewRef.get();
        if (imageView != null) {
            return ViewScaleType.fromImageView(imageView);
        }
        return super.getScaleType();
    }

    @Override
    protected final void setImageBitmapInto(Bitmap bitmap, View view) {
        ((ImageView) view).setImageBitmap(bitmap);
    }

    @Override
    protected final void setImageDrawableInto(Drawable drawable, View view) {
        ((ImageView) view).setImageDrawable(drawable);
        if (drawable instanceof AnimationDrawable) {
            ((AnimationDrawable) drawable).start();
        }
    }

    private static int getFieldValue(Object object, String fieldName) {
        try {
            Field field = ImageView.class.getDeclaredField(fieldName);
            field.setAccessible(true);
            int fieldValue = (Integer) field.get(object);
            if (fieldValue <= 0 || fieldValue >= Integer.MAX_VALUE) {
                fieldValue = 0;
            }
            return fieldValue;
        } catch (Exception e) {
            Logger3.logThrowable(e);
            return 0;
        }
    }
}
