package com.elnorel.spycatsquad;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.AnyThread;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.bytedance.embedapplog.IOaidObserver;

import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

final class OaidHelper {
    private final static String tag = OaidHelper.class.getSimpleName() + StringDecryptor.decrypt("");
    interface ResultCallback<T> {
        void onResult(T result);
    }

    /**
     * Task callback for oaid
     */
    final static class ProviderResultCallback implements ResultCallback {

        private final ValueHolder2<DeviceRegister.DeviceRecord> holder;
        private final CountDownLatch latch;
        private final ConfigListener listener;

        ProviderResultCallback(ValueHolder2<DeviceRegister.DeviceRecord> deviceRecordHolder,
                               CountDownLatch latch,
                               ConfigListener listener) {
            this.holder = deviceRecordHolder;
            this.latch = latch;
            this.listener = listener;
        }

        @Override
        public final void onResult(Object result) {
            DeviceRegister.DeviceRecord deviceRecord = (DeviceRegister.DeviceRecord) result;
            holder.value = deviceRecord;
            if (deviceRecord != null) {
                Map<String, String> configMap = deviceRecord.toParams();
                listener.onConfig(configMap);
            }
            latch.countDown();
        }
    }

    static final class SdkResultCallback implements ResultCallback {
        private final ValueHolder2<SdkOaidLoader.SdkOaidResult> holder;
        private final CountDownLatch latch;
        private final ConfigListener listener;

        SdkResultCallback(ValueHolder2<SdkOaidLoader.SdkOaidResult> sdkOaidResultHolder,
                          CountDownLatch latch,
                          ConfigListener listener) {
            this.holder = sdkOaidResultHolder;
            this.latch = latch;
            this.listener = listener;
        }

        @Override
        public final void onResult(Object result) {
            SdkOaidLoader.SdkOaidResult sdkOaidResult = (SdkOaidLoader.SdkOaidResult) result;
            holder.value = sdkOaidResult;
            if (sdkOaidResult != null) {
                Map<String, String> configMap = sdkOaidResult.getMap();
                listener.onConfig(configMap);
            }
            latch.countDown();
        }
    }

    private OaidHelper() {
    }

    @AnyThread
    static void init(Context ctx, SharedPreferences sp) {
        SdkOaidLoader.init(ctx, sp);
        DeviceRegister.init(ctx, sp);
    }

    // Callback function that returns oaid
    private static final ConfigListener oaidListener =
            new ConfigListener() {
                @Override
                public final void onConfig(Map<String, String> config) {
                    cachedOaidMap = config;
                    notifyObserver(new IOaidObserver.Oaid(config.get(StringDecryptor.decrypt(""))));
                }
            };

    @Nullable
    @WorkerThread
    static Map<String, String> getOaidMap(Context ctx, SharedPreferences sp) {
        // Obtained through the provider
        DeviceRegister.DeviceRecord deviceRecord = requestProviderOaid(ctx, sp);
        Map<String, String> configMap;
        if (deviceRecord != null) {
            configMap = deviceRecord.toParams();
        } else {
            // Obtained through the SDK
            SdkOaidLoader.SdkOaidResult sdkOaidResult = requestSdkOaid(ctx, sp);
            if (sdkOaidResult != null) {
                configMap = sdkOaidResult.getMap();
            } else {
                configMap = null;
            }
        }
        OaidLog.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + configMap);
        cachedOaidMap = configMap;
        return configMap;
    }

    /**
     * Notifies the registered observer
     */
    private static void notifyObserver(@Nullable IOaidObserver.Oaid oaid) {
        if (oaid != null) {
            IOaidObserver currentObserver = observer;
            if (currentObserver != null) {
                currentObserver.onOaidLoaded(oaid);
            }
        }
    }

    // Obtain OAID via SDK
    @Nullable
    @WorkerThread
    private static SdkOaidLoader.SdkOaidResult requestSdkOaid(Context ctx, SharedPreferences sp) {
        OaidLog.log(StringDecryptor.decrypt(""), tag + StringDecryptor.decrypt(""));
        if (ctx != null && sp != null && SdkOaidLoader.isAvailable(ctx)) {
            SdkOaidLoader sdkOaidLoader = SdkOaidLoader.getInstance(ctx, sp);
            SdkOaidLoader.SdkOaidResult result = sdkOaidLoader.result;
            if (result != null) {
                OaidLog.log(StringDecryptor.decrypt(""), tag + StringDecryptor.decrypt("") + result.describe());
                return result;
            } else {
                CountDownLatch countDownLatch = new CountDownLatch(1);
                ValueHolder2<SdkOaidLoader.SdkOaidResult> holder = new ValueHolder2();
                sdkOaidLoader.listener = new SdkResultCallback(holder, countDownLatch, oaidListener);

                try {
                    countDownLatch.await(100L, TimeUnit.MILLISECONDS); // Synchronous waiting for loading
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                OaidLog.log(StringDecryptor.decrypt(""), tag + StringDecryptor.decrypt("") + (holder.value != null ? holder.value.describe() : null));
                return holder.value;
            }
        } else {
            return null;
        }
    }

    // Get OAID from provider
    @Nullable
    @WorkerThread
    private static DeviceRegister.DeviceRecord requestProviderOaid(Context ctx, SharedPreferences sp) {
        OaidLog.log(StringDecryptor.decrypt(""), tag + StringDecryptor.decrypt(""));
        if (ctx != null && sp != null && DeviceRegister.AdIdReader.isSupported()) {
            DeviceRegister register = DeviceRegister.getInstance(ctx, sp);
            DeviceRegister.DeviceRecord result = register.record;
            if (result != null) {
                OaidLog.log(StringDecryptor.decrypt(""), tag + StringDecryptor.decrypt("") + result.toJson());
                return result;
            } else {
                CountDownLatch countDownLatch = new CountDownLatch(1);  //计数器
                ValueHolder2<DeviceRegister.DeviceRecord> holder = new ValueHolder2();
                register.listener = new ProviderResultCallback(holder, countDownLatch, oaidListener);

                try {
                    countDownLatch.await(100L, TimeUnit.MILLISECONDS); // Wait synchronously for the waiting period
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                OaidLog.log(StringDecryptor.decrypt(""), tag + StringDecryptor.decrypt("") + (holder.value != null ? holder.value.toJson() : null));
                return holder.value;
            }
        } else {
            return null;
        }
    }

    @Nullable private static Map<String, String> cachedOaidMap = null;
    @Nullable private static IOaidObserver observer;

    @AnyThread
    static void setObserver(@Nullable IOaidObserver observer) {
        OaidHelper.observer = observer;
        Map<String, String> oaidMap = OaidHelper.cachedOaidMap;
        if (oaidMap != null) {
            notifyObserver(new IOaidObserver.Oaid(oaidMap.get(StringDecryptor.decrypt(""))));
        }
    }
}
