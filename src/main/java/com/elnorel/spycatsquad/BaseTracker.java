package com.elnorel.spycatsquad;

import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;

/**
 * Records the touch that leads to a click on an ad view (down/up points and times, tool, device,
 * source and a short event history) and hands the click to {@link #onTouch(View, int, int, int, int)}.
 */
public abstract class BaseTracker implements View.OnTouchListener, View.OnClickListener {
    /** Raw down x / y and raw up x / y of the last touch. */
    protected int clickType;
    protected int rule;
    protected int skipAllowed;
    protected int muted;
    protected long startTime;
    protected long endTime;
    /** Tool type, input device id and input source of the last touch. */
    protected int requestInfo;
    protected int loaded;
    protected int loadState;
    /** Event history by order: key = action, value = pressure, errorCode = size, count = event time. */
    protected SparseArray<KeyStats.Item> errorLevel = new SparseArray<>();

    public abstract void onTouch(View view, int downX, int downY, int upX, int upY);

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            clickType = (int) event.getRawX();
            rule = (int) event.getRawY();
            startTime = System.currentTimeMillis();
            requestInfo = event.getToolType(0);
            loaded = event.getDeviceId();
            loadState = event.getSource();
            errorLevel = new SparseArray<>();
        } else if (action == MotionEvent.ACTION_UP) {
            skipAllowed = (int) event.getRawX();
            muted = (int) event.getRawY();
            endTime = System.currentTimeMillis();
        }
        KeyStats.Item item = new KeyStats.Item();
        item.key = action;
        item.value = event.getPressure();
        item.errorCode = event.getSize();
        item.count = event.getEventTime();
        errorLevel.put(errorLevel.size(), item);
        return false;
    }

    @Override
    public void onClick(View view) {
        onTouch(view, clickType, rule, skipAllowed, muted);
    }
}
