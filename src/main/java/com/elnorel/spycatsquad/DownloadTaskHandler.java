package com.elnorel.spycatsquad;

import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.ss.android.socialbase.downloader.e.BaseException;
import com.ss.android.socialbase.downloader.g.DownloadInfo;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class DownloadTaskHandler implements WeakHandler.MessageListener {
  boolean loaded = false;
  long taskId;
  DownloadCacheHolder.TaskRecord task;
  TaskCallback taskCallback;
  private final WeakHandler handler = new WeakHandler(Looper.getMainLooper(), this);

  public static String resolveSavePath(String url, String fallbackDir, SettingsStore settingsStore) {
    String savePath = null;
    DownloadInfo downloadInfo = DownloadHelper.getInstance()
      .queryDownloadInfo(AdDownloadContext.getContext(), url);
    if (downloadInfo != null) {
      return downloadInfo.savePath;
    }
    if (!TextUtils.isEmpty(fallbackDir)) {
      return fallbackDir;
    }
    try {
      savePath = ApkInstallUtils.defaultFileName(AdDownloadContext.getContext());
    } catch (Exception ignored) {
    }

    if (settingsStore.getInt(StringDecryptor.decrypt(""), 0) == 1) {
      return savePath;
    }

    File filesDir = AdDownloadContext.getContext().getFilesDir();
    if (!filesDir.exists()) {
      filesDir.mkdirs();
    }
    if (filesDir.exists() && filesDir.isDirectory()) {
      boolean isSystemInternalEnabled = settingsStore.getInt(
        StringDecryptor.decrypt(""), 0
      ) == 1;
      if ((isSystemInternalEnabled || RootDetector.isRooted())
        && Build.VERSION.SDK_INT >= 21
        && Build.VERSION.SDK_INT <= 25 && SystemChecks.runChecks()) {
        savePath = filesDir.getPath();
      }
    }
    return savePath;
  }

  public static List<AdEventListener> toListenerList(Map<Integer, Object> listenerMap) {
    List<AdEventListener> listeners = new ArrayList<>();
    if (listenerMap != null && !listenerMap.isEmpty()) {
      for (Object item : listenerMap.values()) {
        // entries are held either directly or through a SoftReference
        if (!(item instanceof AdEventListener)) {
          if (!(item instanceof SoftReference)) {
            continue;
          }
          SoftReference reference = (SoftReference) item;
          if (!(reference.get() instanceof AdEventListener)) {
            continue;
          }
          item = reference.get();
        }
        listeners.add((AdEventListener) item);
      }
    }
    return listeners;
  }

  private void requestStoragePermission(PermissionResultCallback callback) {
    if (PermissionRequester.hasPermission(StringDecryptor.decrypt(""))) {
      callback.onSuccess();
    } else {
      PermissionRequester.request(
        new String[]{StringDecryptor.decrypt("")},
        new PermissionRequester.PermissionCallback() {
          @Override
          public final void onGranted() {
            if (callback != null) {
              callback.onSuccess();
            }
          }

          @Override
          public final void onResult(String message) {
            if (callback != null) {
              callback.onFailure(message);
            }
          }
        }
      );
    }
  }

  private boolean isDownloadAllowed() {
    return ActivityFinisher.needsAd(task.info) && !AdConditions.isBlockedKind(task.state.getKind());
  }

  private void scheduleRetry() {
    Message msg = Message.obtain();
    msg.what = 1;
    handler.sendMessageDelayed(msg, 1200L);
  }

  public final int getAllowedFlag(boolean hasListener) {
    return isDownloadAllowed() && hasListener ? 1 : 0;
  }

  final void tryInstall() {
    if (AdConditions.isSecondKind(task.state.getKind()) && task.info.getPackageName() != null) {
      RecordStore.getInstance().install(task.info.getPackageName());
    }
  }

  public final void load(long id) {
    taskId = id;
    task = DownloadCacheHolder.getInstance().getTaskRecord(id);
    if (task.isInvalid()) {
      ActivityFinisher.finish();
    }
  }

  @Override
  public final void onMessage(Message msg) {
    if (msg.what == 1 && AdDownloadContext.permissionChecker != null && AdDownloadContext.permissionChecker.isEnabled()) {
      AdDownloadEventReporter.InstanceHolder.init();
      AdDownloadEventReporter.report(StringDecryptor.decrypt(""), task);
    }
  }

  final void ensureStoragePath(PermissionResultCallback callback) {
    if (!TextUtils.isEmpty(task.info.getSavePath())
      && task.info.getSavePath().startsWith(Environment.getDataDirectory().getAbsolutePath())) {
      callback.onSuccess();
    } else {
      requestStoragePermission(new PermissionResultCallback() {
        @Override
        public final void onSuccess() {
          callback.onSuccess();
        }

        @Override
        public final void onFailure(String message) {
          AdDownloadContext.getToaster().show(
            AdDownloadContext.getContext(),
            StringDecryptor.decrypt("")
          );
          AdDownloadEventReporter.InstanceHolder.init();
          AdDownloadEventReporter.report(taskId, 1, null);
          callback.onFailure(message);
        }
      });
    }
  }

  final void bind(DownloadInfo downloadInfo) {
    if (task.info != null && downloadInfo != null && downloadInfo.getId() != 0) {
      int status = downloadInfo.getStatus();
      if (status == -1 || status == -4 || AdConditions.isAdEligible(task.info)) {
        AdDownloadEventReporter.InstanceHolder.init();
        AdDownloadEventReporter.report(taskId, 2);
      }
      switch (status) {
        case -4:
        case -1:
          ensureCallback();
          DownloadCacheHolder.getInstance().addRecord(
            new AdDownloadRecord(task.info, task.device, task.state, downloadInfo.getId())
          );
          break;
        case -3:
          if (ActivityFinisher.needsAd(task.info)) {
            ActivityFinisher.finish();
            return;
          }
          AdDownloadEventReporter.InstanceHolder.init();
          AdDownloadEventReporter.report(taskId, 5, null);
          tryInstall(); // the finished download asks for its install (DownloadHelper.handleStatus): watch for the app
          scheduleRetry();
          break;
        case -2:
          AdDownloadEventReporter.InstanceHolder.init();
          AdDownloadEventReporter.report(taskId, 4, null);
          return;
        case 1:
        case 2:
        case 3:
        case 4:
        case 5:
        case 7:
        case 8:
          AdDownloadEventReporter.InstanceHolder.init();
          AdDownloadEventReporter.report(taskId, 3, null);
          return;
        default:
          return;
      }
    }
  }

  final void dispatch(DownloadInfo downloadInfo, TaskInfo taskInfo, List<AdEventListener> listeners) {
    if (listeners.isEmpty()) {
      return;
    }
    if (downloadInfo != null && taskInfo != null) {
      try {
        if (downloadInfo.totalBytes > 0L) {
          downloadInfo.getCurBytes();
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
      taskInfo.fill(downloadInfo);
      for (AdEventListener listener : listeners) {
        switch (downloadInfo.getStatus()) {
          case 1:
          case 2:
          case 3:
          case 4:
          case 5:
          case 7:
          case 8:
            listener.onAdShow(taskInfo);
            break;
          case -4:
            if (ActivityFinisher.needsAd(task.info)) {
              taskInfo.status = -3;
              listener.onRewardVerify(taskInfo);
              break;
            }
            listener.onAdReady();
            break;
          case -3:
            if (ActivityFinisher.needsAd(task.info)) {
              listener.onRewardVerify(taskInfo);
              break;
            }
            listener.onVideoComplete(taskInfo);
            break;
          case -2:
            listener.onAdClick(taskInfo);
            break;
          case -1:
            listener.onAdClose(taskInfo);
            break;
        }
      }
    } else {
      Iterator<AdEventListener> iterator = listeners.iterator();
      while (iterator.hasNext()) {
        AdEventListener listener = iterator.next();
        listener.onAdReady();
      }
    }
  }

  // A download was asked for whose record is not known yet: report it once the record comes.
  final void bindEmpty() {
    ensureCallback();
  }

  // Drops the pending install-prompt check of an earlier click.
  final void clear() {
    handler.removeMessages(1);
  }

  final void ensureCallback() {
    if (taskCallback == null) {
      taskCallback = new TaskCallback() {
        @Override
        public final void onResult(DownloadInfo result) {
          AdDownloadEventReporter.InstanceHolder.init();
          AdDownloadEventReporter.report(taskId, 2, result);
        }
      };
    }
  }

  public interface TaskCallback {
    void onResult(DownloadInfo downloadInfo);
  }

  static final class HandlerDownloadListener extends AbstractDownloadListener {
    private WeakHandler handler;

    HandlerDownloadListener(WeakHandler h) {
      handler = h;
    }

    private void sendResult(DownloadInfo downloadInfo, int state) {
      Message msg = Message.obtain();
      msg.what = 3;
      msg.obj = downloadInfo;
      msg.arg1 = state;
      handler.sendMessage(msg);
    }

    @Override
    public final void onSuccess(DownloadInfo downloadInfo) {
      sendResult(downloadInfo, 1);
    }

    @Override
    public final void onFailed(DownloadInfo downloadInfo, BaseException error) {
      sendResult(downloadInfo, -1);
    }

    @Override
    public final void onStart(DownloadInfo downloadInfo) {
      sendResult(downloadInfo, 2);
    }

    @Override
    public final void onProgress(DownloadInfo downloadInfo) {
      sendResult(downloadInfo, 4);
    }

    @Override
    public final void onPause(DownloadInfo downloadInfo) {
      sendResult(downloadInfo, -2);
    }

    @Override
    public final void onCancel(DownloadInfo downloadInfo) {
      sendResult(downloadInfo, -3);
    }

    @Override
    public final void onRetry(DownloadInfo downloadInfo) {
      sendResult(downloadInfo, -4);
    }
  }
}
