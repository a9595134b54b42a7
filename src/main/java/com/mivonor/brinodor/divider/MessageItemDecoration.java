/*
 * Decorates a LinearLayoutManager list with a band above the first item and a thin divider under
 * every item. getItemOffsets reserves the space: topSpace above position 0 and bottomSpace below
 * each item. onDraw then paints into exactly that reserved space, so both methods must use the
 * same sizes. Changing one without the other leaves gaps unpainted or paints under item content.
 * Both methods return early when the list has no layout manager or adapter.
 */
package com.mivonor.brinodor.divider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brinodor.common.util.DimensionUtils;

public class MessageItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Band height, divider height and divider side indent, in pixels; the dp values are converted
     * when the decoration is constructed.
     */
    private final int topSpace = DimensionUtils.dpToPx(10);
    private final int bottomSpace = 1;
    private final int sideInset = DimensionUtils.dpToPx(12);

    private Paint headerPaint;
    private Paint dividerPaint;

    /**
     * 构造器
     *
     * @param context 上下文
     */
    public MessageItemDecoration(Context context) {
        // Anti-aliased fills: headerPaint for the band above the first item, dividerPaint for the
        // line under each item.
        headerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        headerPaint.setColor(0xfff5f5f5);

        dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dividerPaint.setColor(0xffdddddd);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();
        RecyclerView.Adapter adapter = parent.getAdapter();
        if (layoutManager == null || adapter == null) {
            return;
        }

        int position = parent.getChildAdapterPosition(view);
        if (position == 0) {
            outRect.top = topSpace;
        }

        outRect.bottom = bottomSpace;
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(canvas, parent, state);

        LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();
        RecyclerView.Adapter adapter = parent.getAdapter();
        if (layoutManager == null || adapter == null) {
            return;
        }

        // Only attached children are visited, so the band above position 0 is drawn only while
        // that item is on screen.
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(view);

            float left = view.getLeft();
            float right = view.getRight();
            float top = view.getTop();
            float bottom = view.getBottom();

            if (position == 0) {
                // Fills the topSpace gap that getItemOffsets left above the first item.
                canvas.drawRect(left, top - topSpace, right, top, headerPaint);
            }
            // The divider spans the item width minus sideInset on each side. For example, a
            // 1080-pixel item with a 36-pixel inset gets a line from 36 to 1044, bottomSpace
            // pixels tall.
            canvas.drawRect(left + sideInset, bottom, right - sideInset, bottom + bottomSpace, dividerPaint);
        }
    }
}
