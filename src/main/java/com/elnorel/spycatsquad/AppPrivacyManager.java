package com.elnorel.spycatsquad;

import android.os.Handler;
import android.os.Looper;

import com.yw.game.floatmenu.FloatMenu;

public class AppPrivacyManager {
    private static volatile AppPrivacyManager instance;
    public FloatMenu adapter;
    private boolean agreed = false;
    public Handler handler = new Handler(Looper.getMainLooper());
    public String message = "";
    private String policyLink = StringDecryptor.decrypt("");
    private String policyText = StringDecryptor.decrypt("");

    public static AppPrivacyManager getInstance() {
        if (instance == null) {
            synchronized (AppPrivacyManager.class) {
                if (instance == null) {
                    instance = new AppPrivacyManager();
                }
            }
        }
        return instance;
    }
}
