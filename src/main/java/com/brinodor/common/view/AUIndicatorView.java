/*
 * Draws a horizontal row of page-indicator marks centered in the view, one per item, with the item
 * at the selected position drawn in its own size and color. Sizes, colors, spacing and shape come
 * from XML attributes with dp defaults. Each setter stores a value and calls invalidate only when
 * the value actually changes. onMeasure fixes the height to the taller of the normal and selected
 * heights, and onDraw places the items left to right from a computed start x. Nothing is drawn
 * until a positive count is set.
 */
package com.brinodor.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.brinodor.common.R;
import com.brinodor.common.util.DimensionUtils;

public class AUIndicatorView extends View {

    private Paint paint;
    private int count;
    private int selectedPosition;
    private int indicatorWidth;
    private int indicatorHeight;
    private int selectedWidth;
    private int selectedHeight;
    private int indicatorMargin;
    /**
     * Read from the indicator_shape attribute, defaulting to 1 when the attribute is absent.
     */
    private int indicatorShape;
    private int selectedColor;
    private int normalColor;

    public AUIndicatorView(Context context) {
        this(context, null);
    }

    public AUIndicatorView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AUIndicatorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.AUIndicatorView);
        selectedColor = a.getColor(R.styleable.AUIndicatorView_indicator_selected_color,
                getResources().getColor(R.color.color_262626));
        normalColor = a.getColor(R.styleable.AUIndicatorView_indicator_normal_color,
                getResources().getColor(R.color.color_D8D8D8));
        indicatorWidth = a.getDimensionPixelSize(
                R.styleable.AUIndicatorView_indicator_width, DimensionUtils.dpToPx(8.0F));
        indicatorHeight = a.getDimensionPixelSize(
                R.styleable.AUIndicatorView_indicator_height, DimensionUtils.dpToPx(8.0F));
        // The selected size defaults to the normal size, so without these attributes the selected
        // item differs only in color.
        selectedWidth = a.getDimensionPixelSize(
                R.styleable.AUIndicatorView_indicator_selected_width, indicatorWidth);
        selectedHeight = a.getDimensionPixelSize(
                R.styleable.AUIndicatorView_indicator_selected_height, indicatorHeight);
        // getDimensionPixelOffset truncates the pixel value, while the sizes above use
        // getDimensionPixelSize, which rounds.
        indicatorMargin = a.getDimensionPixelOffset(
                R.styleable.AUIndicatorView_indicator_margin, DimensionUtils.dpToPx(6.0F));
        indicatorShape = a.getInt(R.styleable.AUIndicatorView_indicator_shape, 1);
        a.recycle();

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setDither(true);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (count <= 0) {
            return;
        }

        int l, t, r, b;

        // Worked example: count 3, width 8, selected width 20, margin 6 gives 8*2 + 20 + 6*2 = 48,
        // and in a 100 px view startX = (100 - 48) / 2 = 26. If totalWidth exceeds the view width,
        // startX goes negative and the row is clipped on both sides.
        int totalWidth =
                indicatorWidth * (count - 1) + selectedWidth + indicatorMargin * (count - 1);
        int maxHeight = Math.max(indicatorHeight, selectedHeight);
        int startX = (getWidth() - totalWidth) / 2;

        for (int i = 0; i < count; i++) {
            l = startX;
            if (i == selectedPosition) {
                paint.setColor(selectedColor);
                r = l + selectedWidth;
                b = selectedHeight;
                // Centers the shorter mark vertically in maxHeight, with b reused as the bottom
                // edge: maxHeight 12 and height 8 give t = 2 and b = 10.
                if (b < maxHeight) {
                    t = (maxHeight - b) / 2;
                    b = b + t;
                } else {
                    t = 0;
                }
            } else {
                paint.setColor(normalColor);
                r = l + indicatorWidth;
                b = indicatorHeight;
                if (b < maxHeight) {
                    t = (maxHeight - b) / 2;
                    b = b + t;
                } else {
                    t = 0;
                }
            }
            // shape 1 draws circles, any other value draws rectangles
            if (indicatorShape == 1) {
                // The radius always comes from indicatorHeight, even for the selected item, so in
                // circle mode the selected width and height only shift the center and spacing.
                canvas.drawCircle((l + r) / 2f, (t + b) / 2f, indicatorHeight / 2f, paint);
            } else {
                canvas.drawRect(l, t, r, b, paint);
            }
            // Advances by the width of the mark just drawn plus the margin, matching the terms
            // summed in totalWidth.
            startX += i == selectedPosition ? selectedWidth : indicatorWidth;
            startX += indicatorMargin;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only the height spec is replaced, with an exact height, so the parent's height
        // constraint is ignored and the width is measured normally.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(
                Math.max(indicatorHeight, selectedHeight), MeasureSpec.EXACTLY));
    }

    /**
     * A count of zero or less makes onDraw return without drawing.
     */
    public void setCount(int count) {
        if (this.count != count) {
            this.count = count;
            invalidate();
        }
    }

    public void setIndicatorMargin(int margin) {
        if (this.indicatorMargin != margin) {
            this.indicatorMargin = margin;
            invalidate();
        }
    }

    public void setIndicatorSize(int width, int height) {
        if (this.indicatorHeight != height || this.indicatorWidth != width) {
            this.indicatorWidth = width;
            this.indicatorHeight = height;
            invalidate();
        }
    }

    public void setNormalColor(int normalColor) {
        if (this.normalColor != normalColor) {
            this.normalColor = normalColor;
            invalidate();
        }
    }

    public void setSelectedColor(int selectedColor) {
        if (this.selectedColor != selectedColor) {
            this.selectedColor = selectedColor;
            invalidate();
        }
    }

    /**
     * A position outside 0..count-1 leaves every item in the normal color, but totalWidth still
     * reserves selectedWidth, so the row shifts off center.
     */
    public void setSelectedPosition(int selectedPosition) {
        if (this.selectedPosition != selectedPosition) {
            this.selectedPosition = selectedPosition;
            invalidate();
        }
    }
}
