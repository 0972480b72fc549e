/*
 * Shows an alert dialog whose theme, layout and view ids are looked up by name through
 * ResourceUtils, with a title and optional icon, a message, and two buttons. Callers set the
 * public text fields, icon and listener before calling show. onCreate binds the views and click
 * handlers, and show copies the fields into the views only after super.show has run onCreate.
 * Either button dismisses the dialog before reporting the click to the listener, if one is set.
 */
package com.elnorel.spycatsquad;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public final class CustomAlertDialog extends AlertDialog {

    private Context context;
    private TextView titleView;
    private TextView messageView;
    private Button positiveButton;
    private Button negativeButton;
    /**
     * Listener may stay null; the buttons still dismiss the dialog, but no callback is made.
     */
    public DialogActionListener listener;
    public String title;
    public String message;
    public String positiveText;
    public String negativeText;
    public Drawable icon;

    public CustomAlertDialog(Context context) {
        // The theme id comes from ResourceUtils.getMenuId with a name string; the context is kept
        // for the later resource and dp lookups.
        super(context, ResourceUtils.getMenuId(context, StringDecryptor.decrypt("")));
        this.context = context;
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtils.getStyleId(context, StringDecryptor.decrypt("")));
        // Touching outside the dialog cancels it without calling either listener method.
        setCanceledOnTouchOutside(true);

        titleView = (TextView) findViewById(ResourceUtils.getLayoutId(context, StringDecryptor.decrypt("")));
        messageView = (TextView) findViewById(ResourceUtils.getLayoutId(context, StringDecryptor.decrypt("")));
        positiveButton = (Button) findViewById(ResourceUtils.getLayoutId(context, StringDecryptor.decrypt("")));
        negativeButton = (Button) findViewById(ResourceUtils.getLayoutId(context, StringDecryptor.decrypt("")));

        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (listener != null) {
                    listener.onPositiveClick(CustomAlertDialog.this);
                }
            }
        });

        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (listener != null) {
                    listener.onNegativeClick(CustomAlertDialog.this);
                }
            }
        });

    }

    @Override
    public final void show() {
        // super.show runs onCreate on first display, so the view fields are assigned only after
        // this call; text set before it would find null views.
        super.show();
        if (titleView != null) {
            titleView.setText(title);
            if (icon != null) {
                int iconWidth = icon.getIntrinsicWidth(), iconHeight = icon.getIntrinsicHeight();
                int defaultSize = WebViewCaptureUtils.dpToPxInt(context, 45.0F);
                // Together the two comparisons replace any width other than defaultSize, including
                // -1 for drawables without an intrinsic size, so the icon is always drawn at 45 dp
                // as converted by dpToPxInt.
                if (iconWidth > defaultSize || iconWidth < defaultSize) {
                    iconWidth = defaultSize;
                }
                if (iconHeight > defaultSize || iconHeight < defaultSize) {
                    iconHeight = defaultSize;
                }
                // setCompoundDrawables draws the drawable at its current bounds, so the bounds
                // must be set before it is attached.
                icon.setBounds(0, 0, iconWidth, iconHeight);
                titleView.setCompoundDrawables(icon, null, null, null);
                titleView.setCompoundDrawablePadding(WebViewCaptureUtils.dpToPxInt(context, 10.0F));
            }
        }
        if (messageView != null) {
            messageView.setText(message);
        }
        if (positiveButton != null) {
            positiveButton.setText(positiveText);
        }
        if (negativeButton != null) {
            negativeButton.setText(negativeText);
        }
    }

    /**
     * Callback for the two buttons; the dialog it receives has already been dismissed.
     */
    public interface DialogActionListener {
        void onPositiveClick(Dialog dialog);
        void onNegativeClick(Dialog dialog);
    }
}
