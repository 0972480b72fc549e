package com.elnorel.spycatsquad;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * 약한 참조 핸들러
 * 핸들러가 리스너를 강하게 보유하여 Activity 누출이 발생할 수 있으므로 약한 참조를 사용합니다.
 */
public final class WeakHandler extends Handler {

    private final WeakReference<MessageListener> mListener;

    public interface MessageListener {
        void onMessage(Message msg);
    }

    public WeakHandler(Looper looper, MessageListener listener) {
        super(looper);
        this.mListener = new WeakReference<MessageListener>(listener);
    }

    @Override
    public final void handleMessage(Message msg) {
        MessageListener listener = mListener.get();
        if (listener != null && msg != null) {
            listener.onMessage(msg);
        }
    }
}
