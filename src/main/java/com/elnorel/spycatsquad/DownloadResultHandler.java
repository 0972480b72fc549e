package com.elnorel.spycatsquad;

import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.ss.android.socialbase.downloader.e.BaseException;

import org.json.JSONObject;

public class DownloadResultHandler implements WeakHandler.MessageListener {
  public WeakHandler handler = new WeakHandler(Looper.getMainLooper(), this);
  public long timestamp;
  private static volatile DownloadResultHandler instance;
  private static final String logTag = "\u0766";

  private DownloadResultHandler() {
  }

  public static DownloadResultHandler getInstance() {
    if (instance == null) {
      synchronized (DownloadResultHandler.class) {
        if (instance == null) {
          instance = new DownloadResultHandler();
        }
      }
    }
    return instance;
  }

  @Override
  public final void onMessage(Message msg) {
    if (msg.what == 200) {
      SessionRecord2 record = (SessionRecord2) msg.obj;
      int result = msg.arg1;
      if (AdDownloadContext.permissionChecker == null || AdDownloadContext.permissionChecker.isEnabled()) {
        return;
      }
      if (record != null) {
        if (2 == result) {
          AdDownloadRecord adRecord = DownloadCacheHolder.getInstance().getAdRecord(record.endTime);
          JSONObject extra = new JSONObject();
          int method = -1;
          try {
            extra.put(
              StringDecryptor.decrypt(""),
              StringDecryptor.decrypt("")
            );
            if (ActivityFinisher.isPackageInstalled(AdDownloadContext.getContext(), record.label)) {
              extra.put(
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt("")
              );
              method = 4;
            } else {
              extra.put(
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt("")
              );
              method = 5;
            }
          } catch (Exception e) {
          }

          BaseException err = new BaseException(method, extra.toString());
          AdDownloadContext.getReporter().report(null, err, method);
          AdDownloadEventReporter.InstanceHolder.init();
          AdDownloadEventReporter.report(
            StringDecryptor.decrypt(""),
            StringDecryptor.decrypt(""),
            extra,
            adRecord
          );
        }
        if (ActivityFinisher.isPackageInstalled(AdDownloadContext.getContext(), record.label)) {
          AdDownloadEventReporter.InstanceHolder.init();
          AdDownloadEventReporter.report(
            StringDecryptor.decrypt(""), record.endTime
          );
        } else if (!ActivityFinisher.isAllowedRegion(record.region)) {
          AdDownloadEventReporter.InstanceHolder.init();
          AdDownloadEventReporter.report(
            StringDecryptor.decrypt(""), record.endTime
          );
        } else if (TextUtils.equals(
          RecordStore.getInstance().name,
          record.label
        )) {
          AdDownloadEventReporter.InstanceHolder.init();
          AdDownloadEventReporter.report(
            StringDecryptor.decrypt(""),
            record.endTime
          );
        } else {
          AdDownloadEventReporter.InstanceHolder.init();
          AdDownloadEventReporter.report(
            StringDecryptor.decrypt(""),
            record.endTime
          );
          DownloadHelper.cancelDownload(AdDownloadContext.getContext(), (int) record.startTime);
        }
      }
    }
  }
}
