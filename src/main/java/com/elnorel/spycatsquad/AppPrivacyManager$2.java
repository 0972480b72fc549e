package com.elnorel.spycatsquad;

import com.yw.game.floatmenu.FloatMenu;

import java.util.ArrayList;

public final class AppPrivacyManager$2 implements Runnable {
    final ArrayList val$integers;
    final AppPrivacyManager this$0;

    public AppPrivacyManager$2(AppPrivacyManager appPrivacyManager, ArrayList arrayList) {
        this.this$0 = appPrivacyManager;
        this.val$integers = arrayList;
    }

    @Override
    public final void run() {
        FloatMenu adapter = this.this$0.adapter;
        adapter.items = this.val$integers;
        adapter.refresh();
    }
}
