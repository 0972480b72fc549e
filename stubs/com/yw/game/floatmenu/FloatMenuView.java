// Stand-in for com.yw.game.floatmenu.FloatMenuView (third-party float-menu library, not on Maven Central): the
// menu's view, one row per item; a click on a row reports its position and title to the listener (u780).
package com.yw.game.floatmenu;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

public class FloatMenuView extends LinearLayout {
    public interface u780 {
        void ֏();

        void ֏(int position, String title);
    }

    private final u780 listener;

    public FloatMenuView(Context context, u780 listener) {
        super(context);
        this.listener = listener;
        setOrientation(VERTICAL);
    }

    void setItems(List<?> items) {
        removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            final int position = i;
            final String title = String.valueOf(items.get(i));
            TextView row = new TextView(getContext());
            row.setText(title);
            row.setPadding(24, 16, 24, 16);
            row.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.֏(position, title);
                }
            });
            addView(row);
        }
    }
}
