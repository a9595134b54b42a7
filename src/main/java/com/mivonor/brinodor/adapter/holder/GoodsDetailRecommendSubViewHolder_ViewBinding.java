/*
 * Fills and later clears the three view fields of a GoodsDetailRecommendSubViewHolder. The image,
 * name and price views are found by id in the source view and cast to their types, and unbind sets
 * them and the holder reference back to null.
 */
package com.mivonor.brinodor.adapter.holder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brinodor.common.view.AULabelImageView;
import com.mivonor.brinodor.R;

public class GoodsDetailRecommendSubViewHolder_ViewBinding implements Unbinder {

    private GoodsDetailRecommendSubViewHolder holder;

    /**
     * Every lookup is required. A missing id, or a view of another type, makes
     * findRequiredViewAsType fail with the quoted field name in its message.
     */
    @UiThread
    public GoodsDetailRecommendSubViewHolder_ViewBinding(GoodsDetailRecommendSubViewHolder holder, View source) {
        this.holder = holder;
        holder.mImageView = Utils.findRequiredViewAsType(source, R.id.item_goods_detail_recommend_goods_img, "field 'mImageView'", AULabelImageView.class);
        holder.mNameTextView = Utils.findRequiredViewAsType(source, R.id.item_goods_detail_recommend_goods_name, "field 'mNameTextView'", TextView.class);
        holder.mPriceTextView = Utils.findRequiredViewAsType(source, R.id.item_goods_detail_recommend_goods_price, "field 'mPriceTextView'", TextView.class);
    }

    /**
     * Throws IllegalStateException when called after the bindings were already cleared, because
     * the holder reference is then null.
     */
    @CallSuper
    @Override
    public void unbind() {
        GoodsDetailRecommendSubViewHolder holder = this.holder;
        if (null == holder) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.holder = null;
        holder.mImageView = null;
        holder.mNameTextView = null;
        holder.mPriceTextView = null;
    }
}
