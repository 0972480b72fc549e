package com.elnorel.spycatsquad;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.bytedance.sdk.openadsdk.core.widget.webview.a.WebResourceType;

import java.io.File;
import java.io.FileInputStream;

public final class CacheWebViewClient extends JsBridgeWebViewClient {
   private AdRecord adRecord;

   public CacheWebViewClient(Context context, WebAdBridge bridge, AdRecord adRecord) {
      super(context, bridge, adRecord.uniqueId, null);
      this.adRecord = adRecord;
   }

   private static WebResourceResponse loadCachedResource(String url) {
      boolean empty = TextUtils.isEmpty(url);
      if (empty) {
         return null;
      } else {
         WebResourceResponse response = null;

         try {
            String key = ResourceCache.getInstance().hashKey(url);
            File cacheFile = ResourceCache.getInstance().getFile(key);
            if (cacheFile != null && cacheFile.exists()) {
               long len = cacheFile.length();
               if (len > 0L) {
                  response = new WebResourceResponse(WebResourceType.Kind.IMAGE.mimeType, StringDecryptor.decrypt(""), new FileInputStream(cacheFile));
               }
            }
         } catch (Throwable thr) {
            StringDecryptor.decrypt("");
            String message = StringDecryptor.decrypt("");
            Logger6.logError(message, thr);
         }

         return response;
      }
   }

   @Override
   public final void onPageFinished(WebView view, String url) {
      this.trackPageLoads = false;
      super.onPageFinished(view, url);
   }

   @Override
   public final void onPageStarted(WebView view, String url, Bitmap icon) {
      this.injectScripts = false;
      super.onPageStarted(view, url, icon);
   }

   @Override
   @TargetApi(21)
   public final WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest request) {
      WebResourceResponse result;
      try {
         String url = request.getUrl().toString();
         result = this.shouldInterceptRequest(webView, url);
         return result;
      } catch (Throwable thr) {
         StringDecryptor.decrypt("");
         String message = StringDecryptor.decrypt("");
         Logger6.logError(message, thr);
         return super.shouldInterceptRequest(webView, request);
      }
   }

   @Override
   public final WebResourceResponse shouldInterceptRequest(WebView view, String url) {
      WebResourceResponse response = null;

      try {
         if (!TextUtils.isEmpty(url)) {
            Object match = null;
            WebResourceType.Kind type = WebResourceType.getResourceType(url);
            if (type != WebResourceType.Kind.IMAGE) {
               for (StatusRecord image : this.adRecord.images) {
                  if (!TextUtils.isEmpty(image.url) && !TextUtils.isEmpty(url)) {
                     String imageUrl;
                     if ((imageUrl = image.url).startsWith(StringDecryptor.decrypt(""))) {
                        imageUrl = imageUrl.replaceFirst(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                     }

                     String requestUrl;
                     if ((requestUrl = url).startsWith(StringDecryptor.decrypt(""))) {
                        requestUrl = requestUrl.replaceFirst(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                     }

                     if (requestUrl.equals(imageUrl)) {
                        match = image;
                        break;
                     }
                  }
               }
            }

            // Known images and unmatched types are served from the local cache
            if (type == WebResourceType.Kind.IMAGE || match != null) {
               response = loadCachedResource(url);
               match = response;
            } else {
               response = WebResourceCache.getResponse(url, type);
               match = response;
            }

            if (match != null) {
               return response;
            }
         }
      } catch (Throwable thr) {
         StringDecryptor.decrypt("");
         String message = StringDecryptor.decrypt("");
         Logger6.logError(message, thr);
      }

      return super.shouldInterceptRequest(view, url);
   }
}
