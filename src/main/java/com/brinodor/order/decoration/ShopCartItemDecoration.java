/*
 * Separates rows of a shopping cart list using row data read directly from ShopCartAdapter,
 * comparing each row with the next one. A row that ends a group reserves and draws a thin inset
 * line. A row followed by a different activity within the same shop reserves and draws a taller
 * full-width band. getItemOffsets and onDraw test the two rules in the same order, so each painted
 * shape fills the space reserved for it.
 */
package com.brinodor.order.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brinodor.common.util.DimensionUtils;
import com.brinodor.order.adapter.ShopCartAdapter;

public class ShopCartItemDecoration extends RecyclerView.ItemDecoration {

    private final int dividerHeight = 1;
    /**
     * Converted from dp once, at construction; dividerHeight stays a raw pixel value.
     */
    private final int groupSpacing = DimensionUtils.dpToPx(10.0F);
    private final int horizontalInset = DimensionUtils.dpToPx(12.0F);
    private Paint fillPaint;
    private Paint dividerPaint;

    public ShopCartItemDecoration(Context context) {
        int solidColor = 0xffdddddd;
        int dividerColor = 0xfff5f5f5;

        // In onDraw, fillPaint draws the thin group-end line and dividerPaint draws the shop band.
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setColor(solidColor);

        dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dividerPaint.setColor(dividerColor);
    }

    /** 当前行类型为 3、5 或 4，且下一行类型为 3 */
    private boolean isGroupEnd(ShopCartAdapter adapter, int position) {
        int size = adapter.getItemCount();
        // The last row has no next row and a NO_POSITION child (-1) has no row at all, so both
        // cases return false, which also keeps getRow(position + 1) in range.
        if (position < 0 || position >= size - 1) {
            return false;
        }
        ShopCartAdapter.CartRow item = adapter.getRow(position);
        ShopCartAdapter.CartRow next = adapter.getRow(position + 1);
        // Example: for rows of types 1, 3, 4, 3, position 2 (type 4, followed by type 3) is a
        // group end, while the last row never is.
        return (item.viewType == 3 || item.viewType == 5 || item.viewType == 4)
                && next.viewType == 3;
    }

    /** 当前行类型不为 1，且与下一行 shopId 相同、activityId 不同 */
    private boolean isShopBoundary(ShopCartAdapter adapter, int position) {
        int size = adapter.getItemCount();
        if (position < 0 || position >= size - 1) {
            return false;
        }
        ShopCartAdapter.CartRow item = adapter.getRow(position);
        ShopCartAdapter.CartRow next = adapter.getRow(position + 1);
        // Example: two adjacent rows with the same shopId and different activityIds get
        // groupSpacing below the first, unless the first is type 1.
        return item.viewType != 1
                && item.shopId == next.shopId
                && item.activityId != next.activityId;
    }

    @Override
    public void getItemOffsets(Rect rect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(rect, view, parent, state);

        LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();
        // The cast requires the list's adapter to be a ShopCartAdapter.
        ShopCartAdapter adapter = (ShopCartAdapter) parent.getAdapter();

        if (layoutManager == null || adapter == null) {
            return;
        }

        int position = parent.getChildAdapterPosition(view);
        // The group-end rule is tested first, so a row that matches both rules gets only the 1px
        // line.
        if (isGroupEnd(adapter, position)) {
            rect.bottom = dividerHeight;
        } else if (isShopBoundary(adapter, position)) {
            rect.bottom = groupSpacing;
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);

        LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();
        ShopCartAdapter adapter = (ShopCartAdapter) parent.getAdapter();

        if (layoutManager == null || adapter == null) {
            return;
        }

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);

            float left, top, right, bottom;
            Paint paint;
            // The same tests in the same order as in getItemOffsets place each shape inside the
            // gap reserved under its child.
            if (isGroupEnd(adapter, position)) {
                top = child.getBottom();
                left = child.getLeft() + horizontalInset;
                right = child.getRight() - horizontalInset;
                bottom = top + dividerHeight;
                paint = fillPaint;
            } else if (isShopBoundary(adapter, position)) {
                top = child.getBottom();
                left = child.getLeft();
                right = child.getRight();
                bottom = top + groupSpacing;
                paint = dividerPaint;
            } else {
                continue;
            }
            c.drawRect(left, top, right, bottom, paint);
        }
    }
}
