/*
 * Keeps the content area at a fixed width-to-height ratio by rewriting one measure spec before
 * FrameLayout measures. An exact width fixes the height; otherwise an exact height fixes the
 * width. When neither is exact, or the ratio is zero, nothing changes.
 */
package com.brinodor.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brinodor.common.R;

/**
 * 对FrameLayout的宽度高度进行约束，保持固定的比例
 */
public class AUFrameLayout extends FrameLayout {
    private double proportion;

    public AUFrameLayout(@NonNull Context context) {
        this(context, null);
    }

    public AUFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AUFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AUFrameLayout);
        // A ratio of 0, the default, turns the constraint off.
        proportion = a.getFloat(R.styleable.AUFrameLayout_proportion, 0);
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (proportion > 0) {
            int widthMode = MeasureSpec.getMode(widthMeasureSpec);
            int heightMode = MeasureSpec.getMode(heightMeasureSpec);
            int widthSize = MeasureSpec.getSize(widthMeasureSpec);
            int heightSize = MeasureSpec.getSize(heightMeasureSpec);
            if (widthMode == MeasureSpec.EXACTLY) {
                // Padding is excluded from the ratio: width 400 with 20 left and 20 right padding
                // and ratio 2 gives a content height of 180, plus the vertical padding.
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(
                        (int) ((widthSize - getPaddingLeft() - getPaddingRight()) / proportion)
                                + getPaddingTop() + getPaddingBottom(), MeasureSpec.EXACTLY);
            } else if (heightMode == MeasureSpec.EXACTLY) {
                // Example: exact height 300, no padding and ratio 1.5 give an exact width of 450.
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(
                        (int) ((heightSize - getPaddingTop() - getPaddingBottom()) * proportion
                                + getPaddingLeft() + getPaddingRight()), MeasureSpec.EXACTLY);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        if (left == getPaddingLeft() && right == getPaddingRight()
                && bottom == getPaddingBottom() && top == getPaddingTop()){
            // padding没有变化时不做处理
            return;
        }
        super.setPadding(left, top, right, bottom);
    }

    /**
     * 设置宽高比例
     * @param proportion 宽高比例，正数有效
     */
    public void setProportion(double proportion) {
        // Non-positive values are ignored, so a ratio once set can't be turned off here. The new
        // value is applied on the next measure, since nothing here requests a layout.
        if (this.proportion == proportion)
            return;
        if (proportion > 0){
            this.proportion = proportion;
        }
    }
}
