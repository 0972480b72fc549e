package com.elnorel.spycatsquad;



import java.util.ArrayList;
import java.util.List;

public class SettingsHolder {

    private static List<String> headerNames = new ArrayList<String>() {{

        add(StringDecryptor.decrypt(StringDecryptor.decrypt("")));
        add(StringDecryptor.decrypt(StringDecryptor.decrypt("")));
        add(StringDecryptor.decrypt(StringDecryptor.decrypt("")));
        add(StringDecryptor.decrypt(StringDecryptor.decrypt("")));
        add(StringDecryptor.decrypt(StringDecryptor.decrypt("")));
    }};
    private static volatile SettingsHolder instance;

    public LocationReporter locationReporter;
    public String token = "";

    private boolean initialized = false;
    private long lastUpdateTime;

    private SettingsHolder() {
        locationReporter = null;
        lastUpdateTime = 0;
    }

    public static SettingsHolder getInstance() {
        if (instance == null) {
            synchronized (SettingsHolder.class) {
                if (instance == null) {
                    instance = new SettingsHolder();
                }
            }
        }
        return instance;
    }

}
