/*
 * Gives refresh indicator drawables one shared fill Paint and routes the Drawable alpha and colour
 * filter calls to it, redrawing after each one.
 */
package com.brinodor.common.view.refresh.internal;

import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

/**
 * Base of the refresh indicator drawables: one shared fill paint (anti-aliased, grey) that alpha
 * and colour filter changes go to. Subclasses draw with it.
 */
public abstract class BaseRefreshDrawable extends Drawable {

    protected Paint paint = new Paint();

    public BaseRefreshDrawable() {
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        paint.setColor(Color.rgb(0xaa, 0xaa, 0xaa));
    }

    @Override
    public void setAlpha(int alpha) {
        // Replaces the alpha of the paint colour, so the grey keeps its RGB and only its
        // transparency changes.
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Reported as translucent because the alpha can be below 255.
        return PixelFormat.TRANSLUCENT;
    }
}
