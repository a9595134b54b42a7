/*
 * Draws one gray, one-pixel line across the layout, joining the second view of its first child row
 * to the second view of its last child row. Each child is expected to be a LinearLayout. Nothing
 * is drawn when there are fewer than two rows or when either row lacks a second view.
 */
package com.brinodor.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

/**
 * 在第一个与最后一个子布局中第二个控件的中心之间绘制连线
 */
public class AUExpressLayout extends AULinearLayout {
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public AUExpressLayout(Context context) {
        this(context, null);
    }

    public AUExpressLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AUExpressLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        paint.setDither(true);
        paint.setColor(0xFF999999);
        paint.setStrokeWidth(1.0f);
        // ViewGroups skip onDraw by default, so without this the line would never appear.
        setWillNotDraw(false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int childCount = getChildCount();
        if (childCount > 1){
            LinearLayout firstLayout = (LinearLayout) getChildAt(0);
            LinearLayout lastLayout = (LinearLayout) getChildAt(childCount - 1);

            View firstEnd = firstLayout.getChildAt(1);
            View lastEnd = lastLayout.getChildAt(1);

            if (firstEnd != null && lastEnd != null){
                // X is the row's left edge plus the view's horizontal center inside the row; for
                // example, row left 16 and a view spanning 40..60 gives 66. Y is the row's
                // vertical midpoint.
                canvas.drawLine(
                        firstLayout.getLeft() + firstEnd.getLeft() + (firstEnd.getRight() - firstEnd.getLeft()) / 2,
                        (firstLayout.getTop() + firstLayout.getBottom()) / 2,
                        lastLayout.getLeft() + lastEnd.getLeft() + (lastEnd.getRight() - lastEnd.getLeft()) / 2,
                        (lastLayout.getTop() + lastLayout.getBottom()) / 2,
                        paint);
            }
        }
    }
}
