package com.elnorel.spycatsquad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.yw.game.floatmenu.FloatMenu;

import java.util.ArrayList;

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

    /** Shows the privacy float menu over the game's screen; its entries open the privacy policy. */
    public void showMenu(Activity activity) {
        adapter = new FloatMenu(activity, new AppPrivacyManager$1(this, activity));
    }

    /** Sets the menu's entries, on the main thread. */
    public void setMenuItems(ArrayList items) {
        handler.post(new AppPrivacyManager$2(this, items));
    }

    /** The policy's text and the address of its full version, as the policy screen shows them. */
    public String getPolicy() {
        return policyText + "\n" + policyLink;
    }
}
