// Stand-in for com.yw.game.floatmenu.FloatMenu (third-party float-menu library, not on Maven Central): a menu
// floating over an Activity's content; refresh() shows the current items in its FloatMenuView.
package com.yw.game.floatmenu;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;

public class FloatMenu {
    public ArrayList items = new ArrayList();
    private final FloatMenuView view;

    public FloatMenu(Activity activity, FloatMenuView.u780 listener) {
        view = new FloatMenuView(activity, listener);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(view, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.END | Gravity.CENTER_VERTICAL));
    }

    public void refresh() {
        view.setItems(items);
    }
}
