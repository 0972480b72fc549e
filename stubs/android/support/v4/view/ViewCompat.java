// Stand-in for android.support.v4.view.ViewCompat (com.android.support:support-compat, not served by Maven
// Central): only setBackground, which on API 16+ is View.setBackground.
package android.support.v4.view;

import android.graphics.drawable.Drawable;
import android.view.View;

public final class ViewCompat {
    private ViewCompat() {
    }

    public static void setBackground(View view, Drawable background) {
        view.setBackground(background);
    }
}
