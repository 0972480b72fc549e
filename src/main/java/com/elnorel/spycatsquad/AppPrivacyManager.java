package com.elnorel.spycatsquad;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.game.privacy.PrivacyPolicyActivity;
import com.yw.game.floatmenu.FloatMenu;
import com.yw.game.floatmenu.FloatMenuView;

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
        adapter = new FloatMenu(activity, new PolicyMenuListener(this, activity));
    }

    /** Sets the menu's entries, on the main thread. */
    public void setMenuItems(ArrayList items) {
        handler.post(new SetMenuItemsTask(this, items));
    }

    /** The policy's text and the address of its full version, as the policy screen shows them. */
    public String getPolicy() {
        return policyText + "\n" + policyLink;
    }

    public static final class PolicyMenuListener implements FloatMenuView.u780 {
        final Activity activity;
        final AppPrivacyManager manager;

        public PolicyMenuListener(AppPrivacyManager appPrivacyManager, Activity activity) {
            this.manager = appPrivacyManager;
            this.activity = activity;
        }

        @Override
        public final void ֏() {
        }

        @Override
        public final void ֏(int position, String title) {
            Intent intent = new Intent(this.activity, PrivacyPolicyActivity.class);
            this.activity.startActivity(intent);
        }
    }

    public static final class SetMenuItemsTask implements Runnable {
        final ArrayList items;
        final AppPrivacyManager manager;

        public SetMenuItemsTask(AppPrivacyManager appPrivacyManager, ArrayList arrayList) {
            this.manager = appPrivacyManager;
            this.items = arrayList;
        }

        @Override
        public final void run() {
            FloatMenu adapter = this.manager.adapter;
            adapter.items = this.items;
            adapter.refresh();
        }
    }
}
