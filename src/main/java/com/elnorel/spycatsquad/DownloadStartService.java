package com.elnorel.spycatsquad;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;

import com.ss.android.socialbase.downloader.downloader.DownloadService;

public class DownloadStartService extends BaseForegroundService
{
    private static final String TAG;
    
    static {
        TAG = "\u0989";
    }
    
    @Override
    public final void bindService(final Context context, final ServiceConnection serviceConnection) {
        try {
            context.startService(new Intent(context, DownloadService.class));
        }
        catch (Throwable t) {
            t.printStackTrace();
        }
    }
    
    @Override
    public final void stopAll() {
        if (BitFlags.isFlagSet(262144)) {
            this.ready = true;
            this.startScheduled = false;
            if (Logger2.isEnabled()) {
                Logger2.debug(DownloadStartService.TAG, StringDecryptor.decrypt(""));
            }
        }
    }
    
    @Override
    public final void startAll() {
        if (Logger2.isEnabled()) {
            Logger2.debug(DownloadStartService.TAG, StringDecryptor.decrypt(""));
        }
        if (!BitFlags.isFlagSet(262144)) {
            this.ready = true;
        }
        this.flushTasks();
    }
}
