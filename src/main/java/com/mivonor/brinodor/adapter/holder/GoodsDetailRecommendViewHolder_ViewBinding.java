/*
 * Finds the recommend list RecyclerView by id in the source view and stores it in the holder.
 * unbind clears that field and the holder reference.
 */
package com.mivonor.brinodor.adapter.holder;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivonor.brinodor.R;

public class GoodsDetailRecommendViewHolder_ViewBinding implements Unbinder {

    private GoodsDetailRecommendViewHolder holder;

    @UiThread
    public GoodsDetailRecommendViewHolder_ViewBinding(GoodsDetailRecommendViewHolder holder, View source) {
        this.holder = holder;
        holder.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.item_goods_detail_recommend_list, "field 'mRecyclerView'", RecyclerView.class);
    }

    /**
     * A second unbind throws IllegalStateException because the holder reference is already null.
     */
    @CallSuper
    @Override
    public void unbind() {
        GoodsDetailRecommendViewHolder holder = this.holder;
        if (null == holder) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.holder = null;
        holder.mRecyclerView = null;
    }
}
