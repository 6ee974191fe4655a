/*
 * Draws a stroked ring inset in its bounds. While the ring runs, a ValueAnimator sweeps its alpha
 * from 80 to 255 and back, forever. start sets running and starts the pulse; each animation frame
 * sets the paint alpha and invalidates; draw paints only while running. stop clears the flag,
 * cancels the animator and invalidates once more, so the ring disappears.
 */
package com.torteren.secondmoveliveproject.drawable;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

/** A ring around a seated user's head that pulses while it runs (start) and is gone when stopped. */
public class HaloDrawable extends Drawable implements Animatable {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * With reverse repeat, one full bright-then-dim cycle takes 1600 ms: 800 ms up from 80 to 255,
     * then 800 ms back down.
     */
    private final ValueAnimator pulse = ValueAnimator.ofInt(80, 255);
    private boolean running;

    public HaloDrawable(int color) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(6);
        paint.setColor(color);
        pulse.setDuration(800);
        pulse.setRepeatCount(ValueAnimator.INFINITE);
        pulse.setRepeatMode(ValueAnimator.REVERSE);
        pulse.addUpdateListener(a -> {
            paint.setAlpha((int) a.getAnimatedValue());
            invalidateSelf();
        });
    }

    @Override
    public void draw(Canvas canvas) {
        // Skipped when stopped, so after stop's invalidate the drawable paints nothing.
        if (isRunning()) {
            Rect b = getBounds();
            // The radius is half the shorter side less 3, which is half the 6 px stroke, so the
            // stroke's outer edge touches the bounds. For 100 by 80 bounds the radius is 40 - 3 =
            // 37.
            canvas.drawCircle(b.exactCenterX(), b.exactCenterY(), Math.min(b.width(), b.height()) / 2f - 3, paint);
        }
    }

    @Override
    public void start() {
        // The guard keeps a second start from restarting the animator mid-pulse.
        if (!running) {
            running = true;
            pulse.start();
        }
    }

    @Override
    public void stop() {
        running = false;
        pulse.cancel();
        invalidateSelf();
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public void setAlpha(int alpha) {
        // While running, the animator overwrites this alpha on its next frame.
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
