/*
 * Extracts one video frame off the main thread and delivers it to a callback. FrameRetrieveTask
 * reads the first path argument with MediaMetadataRetriever in doInBackground. onPostExecute then
 * passes the Bitmap, or null on any failure, to the FrameCallback on the UI thread.
 */
package com.elnorel.spycatsquad;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.AsyncTask;

import java.util.HashMap;

public final class VideoFrameUtils {

    /**
     * Receives null when no frame could be read.
     */
    public interface FrameCallback {
        void onFrameRetrieved(Bitmap bitmap);
    }

    public static final class FrameRetrieveTask extends AsyncTask<String, Void, Bitmap> {
        private FrameCallback callback;
        /**
         * Position of the wanted frame in milliseconds; it is converted to microseconds for the
         * retriever.
         */
        private long timeMs = 0;

        public FrameRetrieveTask(FrameCallback callback, long timeMs) {
            this.callback = callback;
            this.timeMs = timeMs;
        }

        private Bitmap retrieveFrame(String... videoPath) {
            Bitmap bitmap = null;
            try {
                MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
                String path = videoPath[0];
                // Paths with the checked prefix use the overload that takes a header map, here
                // empty; all others use the plain path overload.
                if (path.startsWith(StringDecryptor.decrypt(""))) {
                    mediaMetadataRetriever.setDataSource(path, new HashMap());
                } else {
                    mediaMetadataRetriever.setDataSource(path);
                }
                // For example, 1500 ms becomes 1,500,000 µs. OPTION_CLOSEST returns the frame
                // nearest that time, not just the nearest key frame.
                bitmap = mediaMetadataRetriever.getFrameAtTime(timeMs * 1000, MediaMetadataRetriever.OPTION_CLOSEST);
                mediaMetadataRetriever.release();
            } catch (Throwable throwable) {
                StringDecryptor.decrypt("");
                Logger6.error(StringDecryptor.decrypt(""), throwable);
            }
            return bitmap;
        }

        @Override
        protected final Bitmap doInBackground(String... paths) {
            return retrieveFrame(paths);
        }

        @Override
        protected final void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            FrameCallback callback = this.callback;
            // A null callback simply drops the result.
            if (callback != null) {
                callback.onFrameRetrieved(bitmap);
            }
        }
    }
}
