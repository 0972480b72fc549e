package com.elnorel.spycatsquad;

import android.os.Environment;

import com.ss.android.socialbase.downloader.g.DownloadInfo;

import java.io.File;

/**
 * 针对外部存储空间的检查机制
 */
public final class StorageCleaner implements NotifierHolder {

    public int count;

    /**
     * 读取配置的等待时长（最多 5000 毫秒）并等待
     */
    private static long readDelay(SettingsStore settingsStore) {
        long delay = settingsStore.getLong(StringDecryptor.decrypt(""), 0L);
        if (delay <= 0) {
            return 0L;
        }
        if (delay > 5000) {
            delay = 5000;
        }
        StringDecryptor.decrypt("");
        new StringBuilder().append(StringDecryptor.decrypt("")).append(delay);
        try {
            Thread.sleep(delay);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        return delay;
    }

    /**
     * 获取可用磁盘空间
     */
    private static long getFreeSpace(String path) {
        long availableSpace = 0;
        try {
            availableSpace = DownloadFileUtils.getAvailableSpace(path);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return availableSpace;
    }

    @Override
    public final boolean waitForNetwork(long size, long freeMinSpace, NetworkCallback callback) {
        boolean isOK = false;
        SettingsStore of = SettingsStore.forTask(count);
        long interval, delay = 0;
        if (of.getInt(StringDecryptor.decrypt(""), 0) == 1) {
            interval = of.getLong(StringDecryptor.decrypt(""), 600000L);
            if (System.currentTimeMillis() - ReportCache.getInstance().lastTime >= interval) {
                isOK = true;
            }
        }
        if (isOK) {
            long time1 = System.currentTimeMillis();
            ReportCache.getInstance().lastTime = System.currentTimeMillis();
            File external = Environment.getExternalStorageDirectory();
            long space1 = getFreeSpace(external.toString());
            StorageIndex.refresh();
            StorageIndex.commit();
            long space2 = getFreeSpace(external.toString());
            long scanTime = System.currentTimeMillis() - time1;
            if (space2 < freeMinSpace) {
                delay = readDelay(of);
                if (delay > 0) {
                    space2 = getFreeSpace(external.toString());
                }
            }
            StringDecryptor.decrypt("");
            new StringBuilder().append(StringDecryptor.decrypt("")).append(freeMinSpace)
                    .append(StringDecryptor.decrypt("")).append(space2)
                    .append(StringDecryptor.decrypt("")).append(space2 - space1);
            DownloadDatabase2.init(AdDownloadContext.getInstance());
            DownloadInfo downloadInfo = DownloadDatabase2.getTask(count);
            if (downloadInfo != null) {
                boolean hasEnoughSpace = space2 > freeMinSpace;
                try {
                    DownloadReporter.start();
                    DownloadReporter.report(downloadInfo, space1, space2, freeMinSpace, scanTime, delay, hasEnoughSpace);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (space2 < freeMinSpace) {
                isOK = false;
            } else {
                isOK = true;
                if (callback != null) {
                    callback.onNetworkAvailable();
                }
            }
        }
        return isOK;
    }
}
