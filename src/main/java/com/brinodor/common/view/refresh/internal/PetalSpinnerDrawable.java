/*
 * Draws a spinner of twelve rounded petals around the centre of its bounds and turns it in
 * 30-degree steps while running. draw builds one capsule-shaped path near the right edge,
 * rebuilding it only when the size changes, then stamps it twelve times at 30-degree intervals
 * with rising alpha. An endless linear animator drives onAnimationUpdate, which snaps the angle to
 * a multiple of 30 and invalidates. start registers that listener and stop removes it, so the two
 * calls must pair.
 */
package com.brinodor.common.view.refresh.internal;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.view.animation.LinearInterpolator;

import androidx.annotation.NonNull;

public class PetalSpinnerDrawable extends BaseRefreshDrawable implements ValueAnimator.AnimatorUpdateListener, Animatable {

    /**
     * Size the path was last built for; the path is rebuilt only when the bounds differ from it.
     */
    protected int lastWidth = 0, lastHeight = 0;
    protected int rotation = 0;
    protected Path path = new Path();
    protected ValueAnimator animator = ValueAnimator.ofInt(30, 3600);

    public PetalSpinnerDrawable() {
        animator.setDuration(10000);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        Rect bounds = getBounds();
        int width = bounds.width();
        int height = bounds.height();
        // Petal thickness scales with width, with a floor of one pixel: a width of 100 gives a
        // radius of 5, so the petal spans x 75 to 95.
        int itemRadius = Math.max(1, width / 20);

        if (lastWidth != width || lastHeight != height) {
            path.reset();
            path.addCircle(width - itemRadius, height / 2, itemRadius, Path.Direction.CW);
            path.addRect(width - itemRadius * 5, height / 2 - itemRadius, width - itemRadius, height / 2 + itemRadius, Path.Direction.CW);
            path.addCircle(width - itemRadius * 5, height / 2, itemRadius, Path.Direction.CW);
            lastWidth = width;
            lastHeight = height;
        }

        canvas.save();

        canvas.rotate(rotation, width / 2, height / 2);

        // Each pass adds 30 degrees to the base rotation, so twelve passes cover the full circle;
        // alpha grows by 17 per petal, starting at 85.
        for (int i = 0; i < 12; i++) {
            paint.setAlpha(17 * (i+5));
            canvas.rotate(30, width / 2, height / 2);

            canvas.drawPath(path, paint);
        }

        // Undoes the accumulated rotations so later drawing on the same canvas is not turned.
        canvas.restore();
    }

    @Override
    public boolean isRunning() {
        return animator.isRunning();
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        // Integer division drops the remainder, so 47 and 59 both become 30, and the spinner jumps
        // one petal at a time instead of turning smoothly.
        rotation = ((Integer) animator.getAnimatedValue()) / 30 * 30;
        invalidateSelf();
    }

    @Override
    public void start() {
        // The isRunning guard keeps repeated start calls from adding the update listener twice;
        // stop removes it again.
        if (!animator.isRunning()) {
            animator.addUpdateListener(this);
            animator.start();
        }
    }

    @Override
    public void stop() {
        if (animator.isRunning()) {
            animator.removeAllListeners();
            animator.removeAllUpdateListeners();
            animator.cancel();
        }
    }
}
