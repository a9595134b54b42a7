/*
 * Fills one cart product row from a ShopCartGoodsPOJO: image, name, channel, SKU, price, quantity,
 * selection and an off-shelf label. Taps on the checkbox, plus, minus, content area and delete
 * button all go through doClick to one OnItemBindListener with the position saved by bind, so the
 * listener has only the view to tell the five actions apart. Views come from ButterKnife.bind in
 * the constructor and must be bound before bind is called.
 */
package com.brinodor.order.adapter.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brinodor.common.bean.ShopCartGoodsPOJO;
import com.brinodor.common.helper.ViewHelper;
import com.brinodor.common.listener.OnItemBindListener;
import com.brinodor.common.util.ClickUtils;
import com.brinodor.common.util.ImageLoader;
import com.brinodor.common.util.ParseUtils;
import com.brinodor.order.R;
import com.brinodor.order.R2;

public class CartGoodsViewHolder extends RecyclerView.ViewHolder {

    private OnItemBindListener listener;
    /**
     * Set by each bind call and read by doClick, so a click reports the position of the item last
     * bound into this recycled holder.
     */
    private int position;
    private Context context;

    @BindView(R2.id.item_cart_goods_check)
    ImageView mCheckboxImageView;

    @BindView(R2.id.item_cart_goods_img)
    ImageView mGoodsImageView;

    @BindView(R2.id.item_cart_goods_off_shelf)
    TextView mOffShelfTextView;

    @BindView(R2.id.item_cart_goods_name)
    TextView mNameTextView;

    @BindView(R2.id.item_cart_goods_channel)
    TextView mChannelTextView;

    @BindView(R2.id.item_cart_goods_sku)
    TextView mSkuTextView;

    @BindView(R2.id.item_cart_goods_price)
    TextView mPriceTextView;

    @BindView(R2.id.item_cart_goods_num)
    TextView mNumTextView;

    @BindView(R2.id.item_cart_goods_num_add)
    ImageView mNumAddImageView;

    @BindView(R2.id.item_cart_goods_num_reduce)
    ImageView mNumReduceImageView;

    public CartGoodsViewHolder(View itemView, OnItemBindListener listener) {
        super(itemView);
        this.listener = listener;
        context = itemView.getContext();

        ButterKnife.bind(this, itemView);
    }

    public void bind(int position, ShopCartGoodsPOJO pojo) {
        this.position = position;


        String image = pojo.getImageUrl();
        String name = pojo.getItemName();
        String channel = pojo.getChannelTypeName();
        String sku = pojo.getSkuValue();
        String price = pojo.getPrice();

        // The off-shelf label is shown whenever ParseUtils.toBoolean does not return true for the
        // shelf flag.
        if (ParseUtils.toBoolean(pojo.getIsOnShelf())) {
            ViewHelper.setVisibilityIfChanged(mOffShelfTextView, View.GONE);
        } else {
            ViewHelper.setVisibilityIfChanged(mOffShelfTextView, View.VISIBLE);
        }

        ImageLoader.loadWithPlaceholder(context, image,
                R.drawable.ic_placeholder).into(mGoodsImageView);

        // Selection comes from the POJO on every bind, so a recycled row never keeps the previous
        // item's check state.
        mCheckboxImageView.setSelected(pojo.isSelected());
        mNameTextView.setText(name == null? "" : name);
        mChannelTextView.setText(channel);
        mPriceTextView.setText(price == null? "" : price);

        int number = pojo.getNumber();
        //数量不大于一件的时候 减号显示为不可用
        if (number <= 1) {
            mNumReduceImageView.setImageResource(R.drawable.ic_num_reduce_unable);
        } else {
            mNumReduceImageView.setImageResource(R.drawable.ic_num_reduce_enable);
        }

        mNumTextView.setText(String.valueOf(number));

        // TextUtils.isEmpty treats null and "" alike, so both hide the SKU line; the old text
        // stays in the hidden view.
        if (TextUtils.isEmpty(sku)) {
            ViewHelper.setVisibilityIfChanged(mSkuTextView, View.GONE);
        } else {
            ViewHelper.setVisibilityIfChanged(mSkuTextView, View.VISIBLE);
            mSkuTextView.setText(sku);
        }
    }


    /**
     * item_cart_goods_content and item_cart_goods_delete have no fields in this class; they exist
     * only as click targets.
     */
    @OnClick({R2.id.item_cart_goods_check, R2.id.item_cart_goods_num_add, R2.id.item_cart_goods_num_reduce,
            R2.id.item_cart_goods_content, R2.id.item_cart_goods_delete})
    public void doClick(View view) {
        if (listener != null && ClickUtils.isValidClick()) {
            listener.bindView(view, position);
        }
    }


}
