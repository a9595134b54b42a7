/*
 * Shows one recommended product, with an image, a name and a price, and passes clicks to an
 * OnItemBindListener together with the item's current position. The constructor binds the
 * annotated views and installs a single click listener. bind records the position on every call
 * but redraws only when a different item object arrives.
 */
package com.mivonor.brinodor.adapter.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brinodor.common.bean.GoodsDetailRecommendItemPOJO;
import com.brinodor.common.bean.style.ImageStyle;
import com.brinodor.common.helper.ViewHelper;
import com.brinodor.common.listener.OnItemBindListener;
import com.brinodor.common.util.ClickUtils;
import com.brinodor.common.view.AULabelImageView;
import com.mivonor.brinodor.R;

public class GoodsDetailRecommendSubViewHolder extends RecyclerView.ViewHolder {

    private Context context;

    @BindView(R.id.item_goods_detail_recommend_goods_img)
    AULabelImageView mImageView;

    @BindView(R.id.item_goods_detail_recommend_goods_name)
    TextView mNameTextView;

    @BindView(R.id.item_goods_detail_recommend_goods_price)
    TextView mPriceTextView;

    /**
     * Receives clicks. It may be null, in which case clicks are ignored.
     */
    private OnItemBindListener listener;

    private GoodsDetailRecommendItemPOJO item;

    /**
     * The click listener reads this when the click happens, so it reflects the latest bind call
     * even when the item itself was unchanged.
     */
    private int position;

    private View itemView;

    public GoodsDetailRecommendSubViewHolder(View itemView, OnItemBindListener listener) {
        super(itemView);
        this.itemView = itemView;
        this.context = itemView.getContext();
        this.listener = listener;

        ButterKnife.bind(this, itemView);

        this.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click is dropped if ClickUtils.isValidClick refuses it or if no listener was
                // given.
                if (ClickUtils.isValidClick() && GoodsDetailRecommendSubViewHolder.this.listener != null) {
                    GoodsDetailRecommendSubViewHolder.this.listener.bindView(v, position);
                }
            }
        });
    }

    private void setImageProportion() {
        // Passes a fixed proportion of 1.0 to the image view on each redraw.
        mImageView.setProportion(1.0);
    }

    public void bind(int position, ImageStyle imageStyle, GoodsDetailRecommendItemPOJO pojo) {
        // The position is stored before the identity check. A recycled holder can show the same
        // item object at a new index, and clicks must report the new index.
        this.position = position;
        // Compared by reference, so an equal but distinct object still causes a full redraw.
        if (item == pojo) {
            return;
        }

        item = pojo;

        setImageProportion();

        // 设置图片
        ViewHelper.bindImage(mImageView, item.getImage());

        // 设置名称和价格
        String name = item.getName();
        String price = item.getPrice();
        // A null name or price becomes an empty string, which clears any text left by a previously
        // bound item.
        mPriceTextView.setText(price == null ? "" : price);
        mNameTextView.setText(name == null ? "" : name);

    }

}
