/*
 * Spaces grid cells of view type 800 in a GridLayoutManager list and leaves other view types with
 * zero offsets. The first column gets a full horizontal gap on its left and half on its right.
 * Other columns get half on the left and a full gap on the right. Every such cell gets a full
 * vertical gap above it.
 */
package com.mivonor.brinodor.divider;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class GoodsItemDecoration extends RecyclerView.ItemDecoration {

    private int verticalSpacing;
    private int horizontalSpacing;

    /**
     * 默认的构造器
     *
     * @param spacing 间距
     */
    public GoodsItemDecoration(int spacing) {
        this(spacing, spacing);
    }

    /**
     * 默认的构造器
     *
     * @param vSpace 竖直方向的间隔
     * @param hSpace 水平方向的间隔
     */
    public GoodsItemDecoration(int vSpace, int hSpace) {
        verticalSpacing = vSpace;
        horizontalSpacing = hSpace;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Precondition: the list must use a GridLayoutManager, because the cast runs before the
        // null check; the check only covers the case of no layout manager.
        GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
        if (layoutManager == null) {
            return;
        }

        int position = parent.getChildAdapterPosition(view);
        RecyclerView.Adapter adapter = parent.getAdapter();
        // Without an adapter the type is -1, so no offsets are set.
        int viewType = adapter == null ? -1 : adapter.getItemViewType(position);
        if (viewType == 800) {
            int spanIndex = ((GridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex();
            int spanCount = layoutManager.getSpanCount();

            int right = horizontalSpacing;
            // With spacing 20 and 2 spans, column 0 gets left 20 and right 10, and column 1 gets
            // left 10 and right 20. The gap between the columns is then 20, the same as the outer
            // edges. With a single span, the only column keeps 20 on both sides.
            if (spanIndex % spanCount == 0) {
                // 第一列
                outRect.left = horizontalSpacing;
                if (spanCount > 1) {
                    right /= 2;
                }
            } else {
                // 其他列
                outRect.left = horizontalSpacing / 2;
            }
            outRect.right = right;

            outRect.top = verticalSpacing;
        }
    }
}
