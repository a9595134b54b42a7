/*
 * Adds gaps around RecyclerView items according to each item's adapter view type, using one
 * spacing value for full gaps and half of it for side and bottom gaps.
 */
package com.mivonor.brinodor.divider;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class CategoryItemDecoration extends RecyclerView.ItemDecoration {

    private int spacing;

    /**
     * 默认构造器
     *
     * @param spacing 间距
     */
    public CategoryItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        // Types 1 and 2 get a full top gap except at position 0, and type 1 also gets half a gap
        // below. Type 3 gets half a gap on each side, so two neighbours end up one full gap apart.
        // Any other type gets no offsets. With spacing 40, a type 3 item gets 20 left and 20
        // right; with 41, integer division still gives 20.
        int position = parent.getChildAdapterPosition(view);
        int viewType = parent.getAdapter().getItemViewType(position);
        switch (viewType) {
            case 2:
                if (position != 0) {
                    outRect.top = spacing;
                }
                break;
            case 3:
                outRect.left = spacing / 2;
                outRect.right = spacing / 2;
                break;
            case 1:
                if (position != 0) {
                    outRect.top = spacing;
                }
                outRect.bottom = spacing / 2;
                break;
        }
    }
}
