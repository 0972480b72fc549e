/*
 * Holds the views an interstitial ad is shown in, as a Dialog whose back key does nothing. Its
 * public fields (contentView, the images, title, adContainer, listener, nativeMode) are filled in
 * by the caller after construction, so show() depends on that setup having run. Before the dialog
 * appears, show() checks whether adContainer's first child is a dynamically rendered
 * NativeExpressView. If it is, show() hides the decoration views and may ask the listener to
 * close.
 */
package com.elnorel.spycatsquad;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.core.nativeexpress.NativeExpressView;

/**
 * 弹出广告视图容器类
 */
public final class AdDialog extends Dialog {
    /**
     * 当前上下文
     */
    public Context context;
    /**
     * 加载的布局视图
     */
    public View contentView;
    /**
     * Decoration image above the ad; hidden when nativeMode is set or when the ad renders
     * dynamically.
     */
    public ImageView topImage;
    /**
     * 关闭按钮
     */
    public ImageView closeButton;
    /**
     * Decoration views beside the ad, hidden under the same conditions as topImage.
     */
    public ImageView bottomImage;
    public TextView titleText;
    public FrameLayout adContainer;
    /**
     * Receives onContainerReady from the caller's setup code and onClose from show() and from the
     * close button.
     */
    public ContainerListener listener;
    /**
     * Read by the setup code to pick which views start visible; false unless the caller sets it.
     */
    public boolean nativeMode = false;

    public AdDialog(Context context) {
        // Delegates to the private constructor; the byte argument only gives it a distinct
        // signature.
        this(context, (byte) 0);
    }

    private AdDialog(Context context, byte unused){
        // The dialog theme is looked up by resource name through ResourceUtils.getMenuId.
        super(context, ResourceUtils.getMenuId(context, StringDecryptor.decrypt("")));
        this.context = context;
    }

    @Override
    public void onBackPressed() {
        // 屏蔽返回键
    }

    @Override
    public void show() {
        try {
            // If the container was never set or is empty, nothing is changed and the dialog simply
            // shows.
            if (adContainer != null && adContainer.getChildCount() > 0) {
                View child = adContainer.getChildAt(0);
                if (child instanceof NativeExpressView) {
                    NativeExpressView expressView = (NativeExpressView) child;
                    // Only a dynamically rendered view switches the decorations off; otherwise
                    // visibility stays as the setup code left it.
                    if (expressView.isDynamicRender()) {
                        adContainer.setVisibility(View.VISIBLE);
                        topImage.setVisibility(View.GONE);
                        closeButton.setVisibility(View.GONE);
                        bottomImage.setVisibility(View.GONE);
                        titleText.setVisibility(View.GONE);

                        // When the express view contains that resource id, onClose runs, and it
                        // runs before super.show().
                        if (expressView.findViewById(ResourceUtils.getLayoutId(context,
                                StringDecryptor.decrypt(""))) != null) {
                            if (listener != null) {
                                listener.onClose();
                            }
                        }
                    }
                }
            }
        } catch (Throwable ignored) {
        }

        // Any Throwable from the check is swallowed, so the dialog is still shown.
        super.show();
    }

    // 容器监听接口
    public interface ContainerListener {
        /**
         * 广告容器准备回调
         *
         * @param container 容器
         */
        void onContainerReady(FrameLayout container);

        /**
         * 广告容器关闭回调
         */
        void onClose();
    }

}
