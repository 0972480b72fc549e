package com.elnorel.spycatsquad;

import android.support.v4.app.NotificationCompat;

public interface NotificationBuilderProvider {
    NotificationCompat.Builder createNotificationBuilder();
}
