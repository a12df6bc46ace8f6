// Stand-in for the Lottie drawable: one solid circle whose size follows the progress, grey or in the animation
// file's fill colour, tinted by a colour filter.
package com.airbnb.lottie;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.airbnb.lottie.model.KeyPath;

import com.airbnb.lottie.value.LottieValueCallback;

public class LottieDrawable extends Drawable {
    public final LottieValueAnimator animator = new LottieValueAnimator(this);
    public int animationRes;
    public float progress;
    final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    LottieDrawable() {
        paint.setColor(Color.GRAY);
    }

    /** Sets the part of the animation that playAnimation() runs. */
    public void setMinAndMaxProgress(float minProgress, float maxProgress) {
        animator.setRange(minProgress, maxProgress);
    }

    /** Adds a value callback; the colour filter property tints the whole drawable. */
    public void addValueCallback(KeyPath keyPath, Object property, LottieValueCallback callback) {
        if (property == LottieProperty.COLOR_FILTER) {
            setColorFilter((ColorFilter) callback.value);
        }
    }

    void setProgress(float progress) {
        this.progress = progress;
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        float radius = Math.min(bounds.width(), bounds.height()) / 2f * (0.5f + 0.5f * progress);
        canvas.drawCircle(bounds.exactCenterX(), bounds.exactCenterY(), radius, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public int getIntrinsicWidth() {
        return 96;
    }

    @Override
    public int getIntrinsicHeight() {
        return 96;
    }
}
