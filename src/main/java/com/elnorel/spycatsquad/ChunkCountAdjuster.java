package com.elnorel.spycatsquad;

import com.ss.android.socialbase.downloader.i.NetworkQuality;

/** Adjusts a download's chunk count to the measured network quality. */
public interface ChunkCountAdjuster {
    int apply(int count, NetworkQuality quality);
}
