/*
 * Sizes and paints a plain row view from a DividerPOJO, and falls back to a fixed gap when none is
 * given.
 */
package com.mivonor.brinodor.adapter.holder;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.brinodor.common.bean.DividerPOJO;
import com.brinodor.common.util.DimensionUtils;

/**
 * A plain View used as a gap between rows. bind sets its height and color.
 */
public class DividerViewHolder extends RecyclerView.ViewHolder {

    public DividerViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * The divider's height is in dp. A null divider gives the default gap: 10dp of #F5F5F5.
     */
    public void bind(DividerPOJO divider) {
        int height;
        int color;
        if (divider == null) {
            height = DimensionUtils.dpToPx(10);
            // Fully opaque ARGB value, used the same way as divider.getColor() below.
            color = 0xfff5f5f5;
        } else {
            height = DimensionUtils.dpToPx(divider.getHeight());
            color = divider.getColor();
        }
        ViewGroup.LayoutParams params = itemView.getLayoutParams();
        // Without layout params the height is left alone. The params are set again only on a
        // change, so a second bind with the same 10dp gap skips setLayoutParams and its relayout
        // request.
        if (params != null && params.height != height) {
            params.height = height;
            itemView.setLayoutParams(params);
        }
        itemView.setBackgroundColor(color);
    }
}
