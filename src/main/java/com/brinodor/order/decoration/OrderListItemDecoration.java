/*
 * Reserves and paints space below each row of an order list, chosen by the row's view type from
 * the adapter. getItemOffsets reserves the space and onDraw paints into that same space, so both
 * must apply the same type rules. Header and goods rows get a thin line inset from both edges,
 * rows of types 3 to 7 get a taller full-width band, and every other type gets nothing.
 */
package com.brinodor.order.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brinodor.common.util.DimensionUtils;

public class OrderListItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * One raw pixel, not converted from dp, so the line stays 1px at every screen density.
     */
    private final int dividerHeight = 1;
    /**
     * Both sizes are converted to pixels once, when the decoration is created.
     */
    private final int spacing = DimensionUtils.dpToPx(10.0F);
    private final int horizontalInset = DimensionUtils.dpToPx(12.0F);
    private Paint fillPaint;
    private Paint dividerPaint;
    
    public OrderListItemDecoration(Context context) {
        int solidColor = 0xfff5f5f5;
        int dividerColor = 0xffdddddd;

        // fillPaint paints the band below spaced rows and dividerPaint paints the thin line; both
        // are set up once here and reused on every draw.
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setColor(solidColor);
        
        dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dividerPaint.setColor(dividerColor);
    }

    private boolean isTitleType(RecyclerView.Adapter adapter, int position) {
        // View type numbers must match the adapter's; 1 is title and 2 is a goods row.
        return adapter.getItemViewType(position) == 1;
    }

    private boolean isGoodsType(RecyclerView.Adapter adapter, int position) {
        return adapter.getItemViewType(position) == 2;
    }

    /** 下方留出间隔的条目类型 */
    private boolean isSpacedType(RecyclerView.Adapter adapter, int position) {
        int type = adapter.getItemViewType(position);
        return type == 7 || type == 6 || type == 3 || type == 5 || type == 4;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        // The cast requires a LinearLayoutManager. If the manager or adapter is missing, the
        // offsets stay as super left them.
        LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();
        RecyclerView.Adapter adapter = parent.getAdapter();
        if (layoutManager == null || adapter == null) {
            return;
        }

        int position = parent.getChildAdapterPosition(view);
        // Example: a goods row of type 2 gets 1px reserved below it, a type 5 row gets spacing,
        // and other types keep the zero offset from super.
        if (isTitleType(adapter, position) || isGoodsType(adapter, position)) {
            outRect.bottom = dividerHeight;
        } else if (isSpacedType(adapter, position)) {
            outRect.bottom = spacing;
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDraw(c, parent, state);

        LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();
        RecyclerView.Adapter adapter = parent.getAdapter();
        if (layoutManager == null || adapter == null) {
            return;
        }

        final int childCount = parent.getChildCount();
        
        // Only attached children are visited, so drawing covers just the rows currently laid out.
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);

            float left, top, right, bottom;
            Paint paint;
            if (isTitleType(adapter, position) || isGoodsType(adapter, position)) {
                // The line starts at the child's bottom, inside the gap getItemOffsets reserved,
                // and is shortened by horizontalInset at each end.
                top = child.getBottom();
                left = child.getLeft() + horizontalInset;
                right = child.getRight() - horizontalInset;
                bottom = top + dividerHeight;
                paint = dividerPaint;
            } else if (isSpacedType(adapter, position)) {
                top = child.getBottom();
                left = child.getLeft();
                right = child.getRight();
                // The band is exactly as tall as the offset reserved for it, so it fills that gap
                // and nothing more.
                bottom = top + spacing;
                paint = fillPaint;
            } else {
                continue;
            }
            c.drawRect(left, top, right, bottom, paint);
        }
    }

}
