package com.elnorel.spycatsquad;

import android.content.Context;

import com.bytedance.sdk.openadsdk.request.VideoPreloader;

import java.io.File;

public final class PreloaderCleanup implements Runnable {

  final Preloader preloader;

  public PreloaderCleanup(Preloader preloader) {
    this.preloader = preloader;
  }

  @Override
  public void run() {
    Preloader self = preloader;

    VideoPreloader.getInstance().cancelAll();

    Context ctx = VideoProxyConfig.getContext();
    if (ctx != null) {
      CacheStore.getInstance(ctx).clearByLevel(1);
    }

    for (File file : self.directory.listFiles()) {
      try {
        file.delete();
      } catch (Throwable ignored) {
      }
    }
  }
}
