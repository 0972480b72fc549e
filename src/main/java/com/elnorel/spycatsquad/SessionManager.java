package com.elnorel.spycatsquad;

import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.embedapplog.AppLog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.UUID;

public final class SessionManager {
    String sessionId;
    private final Config config;
    private final JsonUtils appInfoProvider;
    private DownloadRecord lastPageEvent;
    private DownloadRecord lastLaunchEvent;
    private CacheRecord currentSession;
    private int dailySessionCount;
    private String dailyDate;
    private int sequenceCount;

    private long lastEventTime;
    /**
     * The timestamp when the current application session entered the background
     */
    private long pausedTime;

    /**
     * The session start time used to determine whether to create a new session to avoid reporting
     * session events to the background due to continuous running for a long time.
     */
    private long sessionStartTime = -1;

    /**
     * The session is currently due to an event trigger (such as turning on)
     */
    volatile boolean resumed;

    private static long sequence;

    static PlaceholderEvent nullSession = new PlaceholderEvent(); // Placeholder session event

    public SessionManager(JsonUtils appInfoProvider, Config config) {
        this.appInfoProvider = appInfoProvider;
        this.config = config;
    }

    /**
     * 创建新会话
     */
    private synchronized void startSession(BaseEvent event, ArrayList<BaseEvent> events,
                                           boolean resumed) {
        long time;
        if (!(event instanceof SessionManager.PlaceholderEvent)) {
            time = event.id;
        } else { // Placeholder events carry no timestamp
            time = -1;
        }
        this.sessionId = UUID.randomUUID().toString();
        SessionManager.sequence = 10000L;
        this.sessionStartTime = time;
        this.resumed = resumed;
        this.pausedTime = 0;
        if (DebugLogger.enabled) {
            new StringBuilder().append(StringDecryptor.decrypt("")).append(this.sessionId).append(StringDecryptor.decrypt("")).append(this.resumed).append(StringDecryptor.decrypt("")).append(event);
            DebugLogger.logSession();
        }
        if (this.resumed) {
            Calendar calendar = Calendar.getInstance();
            String dailyFormat = calendar.get(Calendar.YEAR) + "" + calendar.get(
                    Calendar.MONTH) + "" + calendar.get(Calendar.DAY_OF_MONTH);
            if (TextUtils.isEmpty(dailyDate)) {
                dailyDate = config.preferences.getString(StringDecryptor.decrypt(""), "");
                dailySessionCount = config.preferences.getInt(StringDecryptor.decrypt(""), 0);
            }
            if (!dailyFormat.equals(dailyDate)) {
                dailyDate = dailyFormat;
                dailySessionCount = 1;
            } else {
                dailySessionCount++;
            }
            config.preferences.edit().putString(StringDecryptor.decrypt(""), dailyFormat)
                    .putInt(StringDecryptor.decrypt(""), dailySessionCount)
                    .apply();
            sequenceCount = 0;
        }

        if (time != -1L) {
            CacheRecord session = new CacheRecord();
            session.sessionId = this.sessionId;
            session.sequence = SessionManager.nextSequence();
            session.id = this.sessionStartTime;

            session.label = appInfoProvider.getLabel();

            session.rank = appInfoProvider.getRank();
            if (config.isAbTestEnabled()) {
                session.abVersion = AppLog.getAbConfigVersion();
                session.abSdkVersion = AppLog.getAbSDKVersion();
            }

            events.add(session);
            currentSession = session;
            if (DebugLogger.enabled) {
                new StringBuilder().append(StringDecryptor.decrypt("")).append(session.sessionId).append(StringDecryptor.decrypt("")).append(this.resumed);
                DebugLogger.logSession();
            }
        }
    }


    /**
     * 检查Event是否为页面开始事件
     */
    public static boolean isFinishEvent(BaseEvent event) {
        if (event instanceof DownloadRecord) {
            DownloadRecord pageEvent = (DownloadRecord) event;
            if (pageEvent.isLengthUnknown()) {
                return true;
            }
        }
        return false;
    }

    public static long nextSequence() {
        return ++sequence;
    }

    final synchronized Bundle buildBundle(long curTime, long interval) {
        Bundle bundle = null;
        if (config.playConfig.isPlayEnable() && isActive()
                && (curTime - lastEventTime) > interval) {
            bundle = new Bundle();
            bundle.putInt(StringDecryptor.decrypt(""), dailySessionCount);
            bundle.putInt(StringDecryptor.decrypt(""), ++sequenceCount);
            bundle.putLong(StringDecryptor.decrypt(""), (curTime - lastEventTime) / 1000);
            bundle.putString(StringDecryptor.decrypt(""), BaseEvent.formatTime(sessionStartTime));
            lastEventTime = curTime;
        }
        return bundle;
    }

    /**
     * 当前会话
     */
    final synchronized CacheRecord getCurrentSession() {
        return currentSession;
    }

    /**
     * 处理session相关的事件
     *
     * @param event    实际需要处理的事件
     * @param eventGen 待发队列
     * @return 是否开始了新的会话
     */
    final boolean handleEvent(BaseEvent event, ArrayList<BaseEvent> eventGen) {
        boolean currentFinishEvent = event instanceof DownloadRecord;
        boolean currentActiveEvent = isFinishEvent(event);
        boolean autoResumed = true;

        // session开始
        if (this.sessionStartTime == -1L) {
            currentActiveEvent = isFinishEvent(event);
            startSession(event, eventGen, currentActiveEvent);
        }
        //会话非活,收到活动事件
        else if (!resumed && currentActiveEvent) {
            startSession(event, eventGen, true);
        } else if (pausedTime != 0 && event.id > pausedTime + config.getSessionInterval()
                || sessionStartTime > event.id + 2 * 60 * 60 * 1000) {
            startSession(event, eventGen, currentActiveEvent);
        } else {
            autoResumed = false;
        }
        if (currentFinishEvent) {
            DownloadRecord pageEvent = (DownloadRecord)event;
            if (pageEvent.isLengthUnknown()) { //Page start
                lastEventTime = event.id;
                pausedTime = 0;
                eventGen.add(event);

                // If the file name is empty, take it from the last page or launch event if that one ended less than 500ms before
                if (TextUtils.isEmpty(pageEvent.fileName)) {
                    if (lastPageEvent != null && pageEvent.id
                            - lastPageEvent.id
                            - lastPageEvent.contentLength < 500) {
                        pageEvent.fileName = lastPageEvent.url;
                    } else if (lastLaunchEvent != null && pageEvent.id
                            - lastLaunchEvent.id
                            - lastLaunchEvent.contentLength < 500) {
                        pageEvent.fileName = lastLaunchEvent.url;
                    }
                }
            } else { //Page end
                Bundle bundle = buildBundle(event.id, 0);
                if (bundle != null) {
                    AppLog.onEventV3(StringDecryptor.decrypt(""), bundle);
                }
                lastEventTime = 0;

                pausedTime = pageEvent.id;
                eventGen.add(event);
                if (pageEvent.urlContainsMarker()) {
                    lastLaunchEvent = pageEvent;
                } else {
                    lastPageEvent = pageEvent;
                    lastLaunchEvent = null;
                }
            }
        } else if (!(event instanceof SessionManager.PlaceholderEvent)) {
            eventGen.add(event);
        }
        fillEventHeader(event);
        return autoResumed;
    }

    /**
     * 填充事件公用的部分字段
     */
    public final void fillEventHeader(BaseEvent event) {
        if (event != null) {
            event.userId = appInfoProvider.getSessionId();
            event.sessionId = this.sessionId;
            event.sequence = SessionManager.nextSequence();
            if (config.isAbTestEnabled()) {
                event.abVersion = AppLog.getAbConfigVersion();
                event.abSdkVersion = AppLog.getAbSDKVersion();
            }
        }
    }

    /**
     * The current session has been opened to trigger the event
     */
    final boolean isActive() {
        return resumed && pausedTime == 0;
    }

    static final class PlaceholderEvent extends SessionRecord {
        private PlaceholderEvent() {
        }
    }
}
