// Stand-in for pl.droidsonroids.gif.GifInfoHandle (android-gif-drawable, whose class is package-private and
// decodes natively): opens the GIF from an AssetFileDescriptor and decodes it with BitmapFactory (first frame).
package pl.droidsonroids.gif;

import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;

public final class GifInfoHandle {
    final Bitmap frame;

    public GifInfoHandle(AssetFileDescriptor afd) {
        try (InputStream in = afd.createInputStream()) {
            frame = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        if (frame == null) {
            throw new UncheckedIOException(new IOException("not a decodable GIF"));
        }
    }
}
