package com.bytedance.sdk.openadsdk.audio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

import com.elnorel.spycatsquad.Logger6;
import com.elnorel.spycatsquad.StringDecryptor;
import com.elnorel.spycatsquad.VolumeListener;

import java.lang.ref.WeakReference;

public final class VolumeMonitor {

    public VolumeListener listener;
    public VolumeReceiver receiver;
    public Context context;
    private AudioManager audioManager;
    public boolean registered = false;

    public VolumeMonitor(Context context) {
        this.context = context;
        audioManager = (AudioManager) context.getApplicationContext().getSystemService(StringDecryptor.decrypt(""));
    }

    public final int getVolume() {
        int volume = -1;
        try {
            if (audioManager != null) {
                volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            }
        } catch (Throwable e) {
            StringDecryptor.decrypt("");
            StringDecryptor.decrypt("");
            Logger6.logStackTrace();
        }
        return volume;
    }

    public static final class VolumeReceiver extends BroadcastReceiver {
        private WeakReference<VolumeMonitor> monitorRef;

        public VolumeReceiver(VolumeMonitor monitor) {
            monitorRef = new WeakReference<>(monitor);
        }

        @Override
        public final void onReceive(Context context, Intent intent) {
            try {
                if (StringDecryptor.decrypt("").equals(intent.getAction())) {
                    int streamType = intent.getIntExtra(StringDecryptor.decrypt(""), -1);
                    if (streamType == AudioManager.STREAM_MUSIC) {
                        StringDecryptor.decrypt("");
                        Logger6.logInfo(StringDecryptor.decrypt(""));
                        VolumeMonitor monitor = monitorRef.get();
                        if (monitor != null && monitor.listener != null) {
                            VolumeListener listener = monitor.listener;
                            int volume = monitor.getVolume();
                            if (volume >= 0) {
                                listener.onVolumeChanged(volume);
                            }
                        }
                    }
                }
            } catch (Throwable e) {
                StringDecryptor.decrypt("");
                StringDecryptor.decrypt("");
                Logger6.logStackTrace();
            }
        }
    }
}
