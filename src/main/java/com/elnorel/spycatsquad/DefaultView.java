package com.elnorel.spycatsquad;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.core.nativeexpress.NativeExpressView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Native (backup) render of an express ad into its host view: an ad with an image uses
 * native_insert_ad_layout (title, image, description, close icon), one without uses native_ad
 * (icon, title, description, dislike icon, call-to-action). Images come from {@link ResourceCache}
 * (filled by the loader's preload) or are fetched and cached here.
 */
public final class DefaultView {
    private final Context context;
    public Dialog dialog;
    private DislikeDialogHelper dislikeInner;
    private BaseDialog dislikeOuter;

    public DefaultView(Context context) {
        this.context = context;
    }

    public void setDislikeInner(DislikeDialogHelper helper) {
        this.dislikeInner = helper;
    }

    public void setDislikeOuter(BaseDialog dialog) {
        this.dislikeOuter = dialog;
    }

    public View render(AdRecord ad, final NativeExpressView host, EventHost eventHost) {
        StatusRecord image = ad.images.isEmpty() ? null : ad.images.get(0);
        boolean large = image != null && !TextUtils.isEmpty(image.url);
        View root = LayoutInflater.from(context).inflate(large ? AdResources.Layout.native_insert_ad_layout : AdResources.Layout.native_ad, host, false);
        TextView title = root.findViewById(large ? AdResources.Id.native_insert_ad_title : AdResources.Id.tv_native_ad_title);
        TextView desc = root.findViewById(large ? AdResources.Id.native_insert_ad_desc : AdResources.Id.tv_native_ad_desc);
        ImageView picture = root.findViewById(large ? AdResources.Id.native_insert_ad_img : AdResources.Id.iv_native_icon);
        View close = root.findViewById(large ? AdResources.Id.native_insert_close_icon_img : AdResources.Id.img_native_dislike);
        title.setText(ad.title);
        desc.setText(ad.description);
        String url = large ? image.url : (ad.icon != null ? ad.icon.url : null);
        if (!TextUtils.isEmpty(url)) {
            loadImage(url, picture);
        }
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dislikeOuter != null) {
                    dislikeOuter.show();
                } else if (dislikeInner != null) {
                    dislikeInner.show();
                } else if (dialog != null) {
                    dialog.dismiss();
                } else {
                    host.dismiss();
                }
            }
        });
        bindClick(root, host.getClickListener(false));
        View creative = root.findViewById(AdResources.Id.btn_native_creative);
        if (creative != null) {
            bindClick(creative, host.getClickListener(true));
        }
        if (eventHost != null) {
            eventHost.bindView(root);
        }
        host.addView(root);
        return root;
    }

    private static void bindClick(View view, View.OnClickListener tracker) {
        if (tracker != null) {
            view.setOnClickListener(tracker);
        }
        if (tracker instanceof View.OnTouchListener) {
            view.setOnTouchListener((View.OnTouchListener) tracker);
        }
    }

    private static void loadImage(final String url, final ImageView target) {
        final ResourceCache cache = ResourceCache.getInstance();
        final String key = cache.hashKey(url);
        ResourceCache.CacheEntry entry = cache.readEntry(key);
        if (entry != null && entry.data != null) {
            target.setImageBitmap(BitmapFactory.decodeByteArray(entry.data, 0, entry.data.length));
            return;
        }
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    InputStream in = conn.getInputStream();
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buf = new byte[4096];
                    for (int n; (n = in.read(buf)) != -1; ) {
                        out.write(buf, 0, n);
                    }
                    in.close();
                    conn.disconnect();
                    final byte[] bytes = out.toByteArray();
                    cache.put(key, bytes);
                    final Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            target.setImageBitmap(bitmap);
                        }
                    });
                } catch (Exception ignored) {
                }
            }
        });
    }
}
