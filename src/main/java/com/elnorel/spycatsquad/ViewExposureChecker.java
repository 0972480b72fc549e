package com.elnorel.spycatsquad;

import android.graphics.Rect;
import android.os.PowerManager;
import android.view.View;

import java.lang.reflect.Method;

public final class ViewExposureChecker {

   public static boolean checkExposure(View view, int exposedPercentage, int adType) {
      byte reason = 0; // 0: 通过, 1: 未显示, 3: 暴露不足, 4: 反射检查未通过, 6: 尺寸不足
      try {
         PowerManager pm = (PowerManager)view.getContext().getSystemService(StringDecryptor.decrypt(""));
         Method pmM = null;

         if (pm != null) {
            pmM = pm.getClass().getMethod(StringDecryptor.decrypt(""));
         }

         boolean result = pmM != null ? (Boolean)pmM.invoke(pm) : Boolean.FALSE;

         if (!result) {
            reason = 4;
            return reason == 0;
         }

         if (view == null ? false : view.isShown()) {
            int targetWidth;
            int targetHeight;

            if (adType == 3) {
               int width = WebViewCaptureUtils.getScreenWidth(view.getContext().getApplicationContext());
               targetWidth = (int)((double)width * 0.7);
            } else {
               targetWidth = 20;
            }

            if (adType == 3) {
               int height = WebViewCaptureUtils.getScreenHeight(view.getContext().getApplicationContext());
               targetHeight = height / 2;
            } else {
               targetHeight = 20;
            }

            if (view.getWidth() >= targetWidth && view.getHeight() >= targetHeight) {
               if (view == null) {
                  result = false;
               } else if (view.getVisibility() == View.VISIBLE && view.getParent() != null) {
                  Rect rect = new Rect();
                  if (view.getGlobalVisibleRect(rect)) {
                     long visibleArea = (long)rect.height() * (long)rect.width();
                     long totalArea = (long)view.getHeight() * (long)view.getWidth();
                     if (totalArea <= 0L) {
                        result = false;
                     } else {
                        result = visibleArea * 100L >= (long)exposedPercentage * totalArea;
                     }
                  } else {
                     result = false;
                  }
               } else {
                  result = false;
               }

               if (result) {
                  reason = 0;
               } else {
                  reason = 3;
               }
            } else {
               reason = 6;
            }
         } else {
            reason = 1;
         }
      } catch (Throwable throwable) {
         return false;
      }

      return reason == 0;
   }

   
}
