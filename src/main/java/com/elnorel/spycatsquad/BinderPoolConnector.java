package com.elnorel.spycatsquad;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.bytedance.sdk.openadsdk.multipro.aidl.BinderPoolService;

import java.util.concurrent.CountDownLatch;

public class BinderPoolConnector {
  private static volatile BinderPoolConnector instance;
  private final Object lock = new Object();
  private BinderService binderPool;
  private Context context;
  private CountDownLatch connectLatch;
  private long connectStartTime = 0L;

  private BinderPoolConnector(Context context) {
    this.context = context.getApplicationContext();
    connect();
  }

  public static BinderPoolConnector getInstance(Context context) {
    if (instance == null) {
      synchronized (BinderPoolConnector.class) {
        if (instance == null) {
          instance = new BinderPoolConnector(context);
        }
      }
    }
    return instance;
  }

  private synchronized void connect() {
    StringDecryptor.decrypt("");
    Logger6.debug(
      StringDecryptor.decrypt("")
    );
    connectLatch = new CountDownLatch(1);
    Intent intent = new Intent(this.context, BinderPoolService.class);
    this.context.bindService(intent, serviceConnection, 1);
    connectStartTime = System.currentTimeMillis();
    try {
      connectLatch.await();
    } catch (InterruptedException e) {
      StringDecryptor.decrypt("");
      Logger6.error(
        StringDecryptor.decrypt(""), e
      );
    }
  }

  public final IBinder getBinder(int serviceKey) {
    try {
      if (binderPool != null) {
        return binderPool.getBinder(serviceKey);
      }
    } catch (RemoteException e) {
      e.printStackTrace();
    }
    return null;
  }

  private ServiceConnection serviceConnection = new ServiceConnection() {
    @Override
    public final void onServiceConnected(ComponentName name, IBinder service) {
      binderPool = BinderService.BinderStub.asInterface(service);
      try {
        binderPool.asBinder().linkToDeath(deathRecipient, 0);
      } catch (RemoteException e) {
        StringDecryptor.decrypt("");
        Logger6.error(
          StringDecryptor.decrypt(""), e
        );
      }
      connectLatch.countDown();
      StringDecryptor.decrypt("");
      Logger6.info(
        StringDecryptor.decrypt("")
          + (System.currentTimeMillis() - connectStartTime)
      );
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
      StringDecryptor.decrypt("");
      Logger6.debug(
        StringDecryptor.decrypt("")
      );
    }
  };
  private IBinder.DeathRecipient deathRecipient = new IBinder.DeathRecipient() {
    @Override
    public final void binderDied() {
      StringDecryptor.decrypt("");
      Logger6.warn(
        StringDecryptor.decrypt("")
      );
      binderPool.asBinder().unlinkToDeath(deathRecipient, 0);
      binderPool = null;
      connect();
    }
  };
}
