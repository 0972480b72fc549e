package com.elnorel.spycatsquad;

import com.ss.android.socialbase.downloader.g.DownloadInfo;

/**
 * Column names of the download store's two tables, in binding order (the record's {@link c#ࢦ} columns,
 * the chunk's 7). The names are those the store's own statements use, which stay hidden.
 */
final class TableColumns {
    static final String[] taskColumns = names(DownloadInfo.COLUMN_COUNT);
    static final String[] taskKeys = names(1);
    static final String[] segmentColumns = names(7);
    static final String[] segmentKeys = names(3);

    private TableColumns() {
    }

    private static String[] names(int count) {
        String[] names = new String[count];
        for (int i = 0; i < count; i++) {
            names[i] = StringDecryptor.decrypt("");
        }
        return names;
    }
}
