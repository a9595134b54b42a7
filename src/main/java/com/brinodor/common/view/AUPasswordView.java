/*
 * Draws a single dot at the centre of the view only while it is filled, or always in the layout
 * editor. setFill toggles that state and requests a redraw. Colour, radius and initial fill come
 * from styled attributes.
 */
package com.brinodor.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.brinodor.common.R;
import com.brinodor.common.util.DimensionUtils;

public class AUPasswordView extends View{

    private Paint paint;
    private boolean filled;
    private int pointSize;
    private int pointColor;

    public AUPasswordView(Context context) {
        this(context, null);
    }

    public AUPasswordView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AUPasswordView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.AUPasswordView);
        pointColor = array.getColor(R.styleable.AUPasswordView_point_color, Color.BLACK);
        // Defaults to 3dp and is used as the circle's radius, so the dot is twice this across.
        pointSize = array.getDimensionPixelSize(R.styleable.AUPasswordView_point_size, DimensionUtils.dpToPx(3.0F));
        filled = array.getBoolean(R.styleable.AUPasswordView_point_fill, false);
        array.recycle();

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setDither(true);
        paint.setColor(pointColor);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // isInEditMode makes the dot show in layout previews whatever the fill state.
        if (filled || isInEditMode()) {
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, pointSize, paint);
        }
    }

    public void setFill(boolean fill) {
        this.filled = fill;
        invalidate();
    }
}
