package com.elnorel.spycatsquad;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import java.util.concurrent.atomic.AtomicBoolean;

public final class ResolverPreloader extends BackgroundWorker {

  private AtomicBoolean preloadStarted = new AtomicBoolean(false);

  @Override
  public void start() {
    if (preloadStarted.getAndSet(true)) {
      return;
    }

    Context kernel = Services.getAppContext();
    if (kernel == null) {
      return;
    }

    try {
      ContentResolver resolver = AppContext.getResolver();
      if (resolver != null) {
        resolver.getType(Uri.parse(
            AppContext.getBaseUri() + StringDecryptor.decrypt("")));
      }
    } catch (Throwable t) {
    }
  }

  @Override
  public void onEvent(Labeled record) {
    AdEventRecord event = (AdEventRecord) record;
    if (!preloadStarted.get()) {
      return;
    }

    String id = event.getId();
    if (TextUtils.isEmpty(id)) {
      return;
    }

    StringDecryptor.decrypt("");
    Logger6.debug(StringDecryptor.decrypt(""));

    try {
      ContentResolver resolver = AppContext.getResolver();
      if (resolver != null) {
        String encodedId = ParamCodec.encode(id);
        resolver.getType(Uri.parse(
            AppContext.getBaseUri() + StringDecryptor.decrypt("") +
                StringDecryptor.decrypt("") + encodedId));
      }
    } catch (Throwable t) {
      StringDecryptor.decrypt("");
      Logger6.error(StringDecryptor.decrypt("") +
          t.toString());
    }
  }

  @Override
  public void stop() {
  }
}
