/*
 * Lays out provider-supplied children on a grid of square cells. The width left after padding and
 * column spacing is split into columnCount equal cells, and each child occupies the rectangle
 * given by its start cell and span. setMagicProvider grows rowCount to fit every span, replaces
 * all children with the provider's views in index order, and requests layout. onMeasure and
 * onLayout then pair child i with provider entry i, so the children and the provider must stay
 * aligned. Without positive counts and a provider, both methods fall back to plain FrameLayout
 * behavior.
 */
package com.brinodor.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brinodor.common.R;

public class AUMagicView extends FrameLayout {

    private int rowCount;
    private int columnCount;
    private int rowSpacing;
    private int columnSpacing;
    private MagicProvider provider;

    public AUMagicView(@NonNull Context context) {
        this(context, null);
    }

    public AUMagicView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AUMagicView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.AUMagicView);
        rowCount = a.getInt(R.styleable.AUMagicView_magic_row_count, 0);
        columnCount = a.getInt(R.styleable.AUMagicView_magic_column_count, 0);
        rowSpacing =
                a.getDimensionPixelOffset(R.styleable.AUMagicView_magic_row_spacing, 0);
        columnSpacing =
                a.getDimensionPixelOffset(R.styleable.AUMagicView_magic_column_spacing, 0);
        a.recycle();

        // Red only when the layout gives no background.
        if (getBackground() == null) {
            setBackgroundColor(Color.RED);
        }
    }

    /**
     * Converts cell coordinates to pixels. With padding 0, cellSize 100 and spacing 10, x = 1 and
     * xSpan = 2 give left = 110 and right = 110 + 220 - 10 = 320.
     */
    private void layoutChild(View child, int cellSize, int x, int y, int xSpan, int ySpan) {
        int left = getPaddingLeft() + x * (cellSize + columnSpacing);
        int right = left + xSpan * (cellSize + columnSpacing) - columnSpacing;
        int top = getPaddingTop() + y * (cellSize + rowSpacing);
        int bottom = top + ySpan * (cellSize + rowSpacing) - rowSpacing;
        int maxRight = getWidth() - getPaddingRight();
        // The integer cell division leaves fewer than columnCount spare pixels at the right edge.
        // A child ending within that gap is stretched to the content edge, which matches the diff
        // added in onMeasure.
        if (maxRight - right < columnCount) {
            right = maxRight;
        }
        int maxBottom = getHeight() - getPaddingBottom();
        if (maxBottom - bottom < rowCount) {
            bottom = maxBottom;
        }
        child.layout(left, top, right, bottom);
    }

    /**
     * True when the child's span reaches the last column, which makes it the child that absorbs
     * the width remainder.
     */
    private boolean isEndOfRow(int index) {
        Point point = provider.getStartPoint(index);
        Point span = provider.getSpan(index);
        return point.x + span.x == columnCount;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (rowCount <= 0 || columnCount <= 0 || provider == null) {
            super.onLayout(changed, l, t, r, b);
            return;
        }
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        // Integer division: a width of 320 with spacing 10 and 3 columns gives (320 - 20) / 3 =
        // 100.
        int cellSize = (width - columnSpacing * (columnCount - 1)) / columnCount;
        for (int i = 0; i < provider.getCount(); i++) {
            Point point = provider.getStartPoint(i);
            Point span = provider.getSpan(i);
            layoutChild(getChildAt(i), cellSize, point.x, point.y, span.x, span.y);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (columnCount <= 0 || rowCount <= 0 || provider == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int width = MeasureSpec.getSize(widthMeasureSpec)
                - getPaddingLeft() - getPaddingRight();
        int realWidth = width - columnSpacing * (columnCount - 1);
        int cellSize = realWidth / columnCount;
        // The pixels lost to division: a width of 322 gives realWidth 302, cellSize 100 and diff
        // 2, and each child that ends a row gets those 2 extra pixels.
        int diff = realWidth % columnCount;
        for (int i = 0; i < provider.getCount(); i++) {
            View child = getChildAt(i);
            Point span = provider.getSpan(i);
            int childWidth = (cellSize + columnSpacing) * span.x - columnSpacing;
            // Rows use the same cellSize as columns, so cells are square and the height follows
            // from the width.
            int childHeight = (cellSize + rowSpacing) * span.y - rowSpacing;
            if (isEndOfRow(i)) {
                childWidth += diff;
            }
            child.measure(MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.EXACTLY));
        }
        // Height is padding plus rowCount cells with spacing between them: 2 rows of 100 with
        // spacing 10 give 2 * 110 - 10 = 210.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),
                getPaddingTop() + getPaddingBottom()
                        + (cellSize + rowSpacing) * rowCount - rowSpacing);
    }

    /**
     * Does not request layout, so a change after the provider is set takes effect at the next
     * layout pass.
     */
    public void setColumnCount(int columnCount) {
        this.columnCount = columnCount;
        if (this.columnCount <= 0) {
            throw new IllegalStateException("columnCount can not smaller than 1");
        }
    }

    /**
     * Negative spacing is clamped to 0.
     */
    public void setColumnSpacing(int columnSpacing) {
        this.columnSpacing = columnSpacing;
        if (this.columnSpacing < 0) {
            this.columnSpacing = 0;
        }
    }

    public void setMagicProvider(MagicProvider provider) {
        this.provider = provider;
        if (this.provider == null) {
            throw new NullPointerException("Null MagicProvider");
        }
        // rowCount only grows here. A child starting at row 1 with span 2 needs 3 rows, but a
        // smaller provider never shrinks an earlier count.
        for (int i = 0; i < provider.getCount(); i++) {
            Point point = provider.getStartPoint(i);
            Point size = provider.getSpan(i);
            int endRow = point.y + size.y;
            if (endRow > this.rowCount) {
                rowCount = endRow;
            }
        }
        removeAllViewsInLayout();
        for (int i = 0; i < provider.getCount(); i++) {
            View child = provider.getView(i);
            // Each child keeps the layout params it already carries, and its position in the list
            // equals its provider index.
            addViewInLayout(child, i, child.getLayoutParams());
        }
        requestLayout();
        invalidate();
    }

    /**
     * Negative spacing is clamped to 0.
     */
    public void setRowSpacing(int rowSpacing) {
        this.rowSpacing = rowSpacing;
        if (this.rowSpacing < 0) {
            this.rowSpacing = 0;
        }
    }

    /**
     * Points are in cell units: a start point's x is the column and y is the row, and a span's x
     * and y give the width and height in cells.
     */
    public interface MagicProvider {

        int getCount();

        View getView(int index);

        Point getStartPoint(int index);

        Point getSpan(int index);
    }
}
