package com.elnorel.spycatsquad;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewCompat;
import android.view.View;

public final class ShadowGradientDrawable extends Drawable {

  private RectF bounds;
  private int color;
  private int[] gradientColors;
  private float[] gradientPositions;
  private int shadowColor;

  private Paint paint;
  private LinearGradient gradient;
  private int cornerRadius;
  private int shadowRadius;
  private int shadowDx;
  private int shadowDy;

  private ShadowGradientDrawable(
      int color,
      int[] gradientColors,
      float[] gradientPositions,
      int shadowColor,
      LinearGradient gradient,
      int cornerRadius,
      int shadowRadius,
      int shadowDx,
      int shadowDy) {
    this.color = color;
    this.gradientColors = gradientColors;
    this.gradientPositions = gradientPositions;
    this.shadowColor = shadowColor;
    this.gradient = gradient;
    this.cornerRadius = cornerRadius;
    this.shadowRadius = shadowRadius;
    this.shadowDx = shadowDx;
    this.shadowDy = shadowDy;
  }

  public static void apply(View view, Builder builder) {
    if (view == null) return;
    view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    ShadowGradientDrawable drawable =
        new ShadowGradientDrawable(
            builder.color,
            builder.colors,
            builder.positions,
            builder.shadowColor,
            builder.gradient,
            builder.cornerRadius,
            builder.shadowRadius,
            builder.shadowDx,
            builder.shadowDy);
    ViewCompat.setBackground(view, drawable);
  }

  @Override
  public void draw(Canvas canvas) {
    if (bounds == null) {
      Rect rect = getBounds();
      bounds =
          new RectF(
              rect.left + shadowRadius - shadowDx,
              rect.top + shadowRadius - shadowDy,
              rect.right - shadowRadius - shadowDx,
              rect.bottom - shadowRadius - shadowDy);
    }
    if (paint == null) {
      paint = new Paint();
      paint.setAntiAlias(true);
      paint.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor);
      if (bounds != null && gradientColors != null && gradientColors.length > 1) {
        boolean hasPositions =
            gradientPositions != null
                && gradientPositions.length > 0
                && gradientPositions.length == gradientColors.length;
        paint.setShader(
            gradient != null
                ? gradient
                : new LinearGradient(
                    bounds.left,
                    0,
                    bounds.right,
                    0,
                    gradientColors,
                    hasPositions ? gradientPositions : null,
                    Shader.TileMode.CLAMP));
      } else {
        paint.setColor(color);
      }
    }
    canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, paint);
  }

  @Override
  public int getOpacity() {
    return PixelFormat.TRANSLUCENT;
  }

  @Override
  public void setAlpha(int alpha) {
    if (paint != null) {
      paint.setAlpha(alpha);
    }
  }

  @Override
  public void setColorFilter(ColorFilter colorFilter) {
    if (paint != null) {
      paint.setColorFilter(colorFilter);
    }
  }

  public static final class Builder {
    public int color;
    public int shadowColor;
    public int cornerRadius;
    public int[] colors;
    float[] positions;
    LinearGradient gradient;
    public int shadowDx = 0;
    public int shadowDy = 0;
    int shadowRadius;

    public Builder() {
      this.color =
          ResourceUtils.getColor2(
              Services.getAppContext(), StringDecryptor.decrypt(""));
      this.shadowColor =
          ResourceUtils.getColor2(
              Services.getAppContext(), StringDecryptor.decrypt(""));
      this.cornerRadius = 10;
      this.shadowRadius = 16;
      this.shadowDx = 0;
      this.shadowDy = 0;
    }
  }
}
