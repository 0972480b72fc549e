package com.elnorel.spycatsquad;

import android.os.RemoteException;

import com.ss.android.socialbase.downloader.g.DownloadInfo;

/**
 * Wraps the engine's requests and listeners in binders for the download service AIDL and back. The AIDL
 * shapes carry only the binder, so the wrapped object is reached when both ends share the process.
 */
public final class AidlConverter {
    private AidlConverter() {
    }

    static final class RequestBinder extends IDownloadService.Stub {
        final TaskRegistry registry;

        RequestBinder(TaskRegistry registry) {
            this.registry = registry;
        }
    }

    static final class ProgressBinder extends ListenerCallback.Stub {
        final ProgressListener listener;

        ProgressBinder(ProgressListener listener) {
            this.listener = listener;
        }
    }

    static final class StatusBinder extends IDownloadTaskBinder.Stub {
        final DownloadLifecycleListener listener;
        final boolean sub;

        StatusBinder(DownloadLifecycleListener listener, boolean sub) {
            this.listener = listener;
            this.sub = sub;
        }
    }

    static final class ResolverBinder extends IDownloadProxy.Stub {
        final UriResolver resolver;

        ResolverBinder(UriResolver resolver) {
            this.resolver = resolver;
        }
    }

    static final class TaskHookHolder implements ClockHolder {
        final IDownloadTaskService service;

        TaskHookHolder(IDownloadTaskService service) {
            this.service = service;
        }
    }

    public static IDownloadService convert(TaskRegistry registry) {
        return registry == null ? null : new RequestBinder(registry);
    }

    public static TaskRegistry toRegistry(IDownloadService service) {
        return service instanceof RequestBinder ? ((RequestBinder) service).registry : null;
    }

    public static ListenerCallback toAidlProgressListener(ProgressListener listener) {
        return listener == null ? null : new ProgressBinder(listener);
    }

    public static ProgressListener fromAidlProgressListener(ListenerCallback callback) {
        return callback instanceof ProgressBinder ? ((ProgressBinder) callback).listener : null;
    }

    public static IDownloadTaskBinder toAidlStatusListener(DownloadLifecycleListener listener, boolean sub) {
        return listener == null ? null : new StatusBinder(listener, sub);
    }

    public static DownloadLifecycleListener fromAidlStatusListener(IDownloadTaskBinder binder) {
        return binder instanceof StatusBinder ? ((StatusBinder) binder).listener : null;
    }

    public static IDownloadProxy toAidlUriResolver(UriResolver resolver) {
        return resolver == null ? null : new ResolverBinder(resolver);
    }

    public static UriResolver fromAidlUriResolver(IDownloadProxy proxy) {
        return proxy instanceof ResolverBinder ? ((ResolverBinder) proxy).resolver : null;
    }

    public static ClockHolder fromAidlClockHolder(IDownloadTaskService service) {
        return service == null ? null : new TaskHookHolder(service);
    }

    public static IDownloadTaskService toAidlClockHolder(ClockHolder holder) {
        return holder instanceof TaskHookHolder ? ((TaskHookHolder) holder).service : null;
    }

    public static IRemoteService toAidlEventListener(final DownloadEventListener listener) {
        if (listener == null) {
            return null;
        }
        return new IRemoteService.Stub() {
            @Override
            public void report(int event, DownloadInfo task, String label, String value) {
                listener.onEvent(event, task, label, value);
            }

            @Override
            public String getVersion() {
                return listener.getName();
            }

            @Override
            public boolean apply(boolean mode) {
                return listener.isEnabled(mode);
            }
        };
    }

    public static DownloadEventListener fromAidlEventListener(final IRemoteService service) {
        if (service == null) {
            return null;
        }
        return new DownloadEventListener() {
            @Override
            public void onEvent(int event, DownloadInfo task, String label, String value) {
                try {
                    service.report(event, task, label, value);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public String getName() {
                try {
                    return service.getVersion();
                } catch (RemoteException e) {
                    return null;
                }
            }

            @Override
            public boolean isEnabled(boolean flag) {
                try {
                    return service.apply(flag);
                } catch (RemoteException e) {
                    return false;
                }
            }
        };
    }
}
