package com.elnorel.spycatsquad;

import android.app.Activity;
import android.content.Intent;

import com.game.privacy.PrivacyPolicyActivity;
import com.yw.game.floatmenu.FloatMenuView;

public final class AppPrivacyManager$1 implements FloatMenuView.u780 {
    final Activity val$activity;
    final AppPrivacyManager this$0;

    public AppPrivacyManager$1(AppPrivacyManager appPrivacyManager, Activity activity) {
        this.this$0 = appPrivacyManager;
        this.val$activity = activity;
    }

    @Override
    public final void ֏() {
    }

    @Override
    public final void ֏(int position, String title) {
        Intent intent = new Intent(this.val$activity, PrivacyPolicyActivity.class);
        this.val$activity.startActivity(intent);
    }
}
