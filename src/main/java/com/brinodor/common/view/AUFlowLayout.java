/*
 * Places children left to right and wraps to a new line when the next child would pass the right
 * padding. onMeasure and onLayout run the same wrapping walk, so they agree on line breaks.
 * onMeasure measures each visible child and sums the line heights; onLayout then positions the
 * children using those measured sizes. rowSpacing is the horizontal gap between items in a line,
 * and columnSpacing is the vertical gap between lines.
 */
package com.brinodor.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.brinodor.common.R;
import com.brinodor.common.util.DimensionUtils;

/**
 * 流式布局，根据子项的宽度自动折行
 */
public class AUFlowLayout extends ViewGroup {
    private int rowSpacing;
    private int columnSpacing;

    public AUFlowLayout(Context context) {
        this(context, null);
    }

    public AUFlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AUFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        //取出相应值
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AUFlowLayout);
        // Both spacings default to 10dp when the attributes are absent.
        rowSpacing = a.getDimensionPixelOffset(R.styleable.AUFlowLayout_flow_row_spacing, DimensionUtils.dpToPx(10.0f));
        columnSpacing = a.getDimensionPixelOffset(R.styleable.AUFlowLayout_flow_column_spacing, DimensionUtils.dpToPx(10.0f));
        a.recycle();
    }

    @Override
    public boolean addViewInLayout(View child, int index, LayoutParams params) {
        return super.addViewInLayout(child, index, params);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int x = getPaddingLeft();
        int y = getPaddingTop();
        //行高
        int lineHeight = 0;

        for (int i = 0; i < getChildCount(); i++) {
            View child = this.getChildAt(i);
            // GONE children are skipped when placing items, as they are in onMeasure.
            if (child.getVisibility() == View.GONE) {
                continue;
            }
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();

            // 宽度超出控件宽度，换行
            if (x + childWidth + getPaddingRight() > width) {
                x = getPaddingLeft();
                y += (lineHeight + columnSpacing);
                lineHeight = childHeight;
            }
            lineHeight = Math.max(childHeight, lineHeight);
            child.layout(x, y, x + childWidth, y + childHeight);
            x += (childWidth + rowSpacing);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);

        int x = getPaddingLeft();
        int y = getPaddingTop();

        int lineHeight = 0;

        for (int i = 0; i < getChildCount(); i++) {
            View child = this.getChildAt(i);
            if (child.getVisibility() == View.GONE) {
                continue;
            }

            // measureChild gives each child the parent's specs minus this layout's padding.
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int childHeight = child.getMeasuredHeight();
            int childWidth = child.getMeasuredWidth();

            // 画布超出区域换行显示
            if (childWidth + x + getPaddingRight() > widthSize) {
                x = getPaddingLeft();
                y += lineHeight + columnSpacing;
                lineHeight = childHeight;
            }
            lineHeight = Math.max(childHeight, lineHeight);
            // 换行后的子项同样占据新行的宽度
            x += childWidth + rowSpacing;
        }
        // Height is the last line's top plus its height plus the bottom padding; with no visible
        // children it is just the vertical padding.
        int measureHeight = y + lineHeight + getPaddingBottom();

        // The measured width is always the spec size, even in an unspecified or at-most mode.
        int resultHeight = heightMode == MeasureSpec.EXACTLY ? heightSize : measureHeight;

        setMeasuredDimension(widthSize, resultHeight);
    }

    /**
     * 设置间隔，重新计算位置
     *
     * @param rowSpacing    宽度间隔
     * @param columnSpacing 高度间隔
     */
    public void setSpacing(int rowSpacing, int columnSpacing) {
        // Unchanged values return early and skip a relayout.
        if (this.rowSpacing == rowSpacing && this.columnSpacing == columnSpacing) {
            return;
        }
        this.rowSpacing = rowSpacing;
        this.columnSpacing = columnSpacing;

        requestLayout();
        invalidate();
    }
}
