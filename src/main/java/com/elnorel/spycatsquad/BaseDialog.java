package com.elnorel.spycatsquad;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

/** Dialog whose content is the layout {@link #getLayoutResId()} with the given layout parameters. */
public abstract class BaseDialog extends Dialog {

    public BaseDialog(Context context, int theme) {
        super(context, theme);
    }

    public abstract int getLayoutResId();

    /** Ids of the views that close the dialog when clicked. */
    public abstract int[] getChildIds();

    public abstract ViewGroup.LayoutParams getContentLayoutParams();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutInflater().inflate(getLayoutResId(), null), getContentLayoutParams());
        int[] ids = getChildIds();
        for (int i = 0; ids != null && i < ids.length; i++) {
            View child = findViewById(ids[i]);
            if (child != null) {
                child.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });
            }
        }
    }
}
