/*
 * Shows a shop header row: bind writes the shop TextPOJO into the title through
 * ViewHelper.bindText and sets the check image from a selected flag supplied by the caller, not
 * from the shop. Only the check image is clickable; taps reach the OnItemBindListener with the
 * position saved by bind.
 */
package com.brinodor.order.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brinodor.common.bean.TextPOJO;
import com.brinodor.common.helper.ViewHelper;
import com.brinodor.common.listener.OnItemBindListener;
import com.brinodor.common.util.ClickUtils;
import com.brinodor.order.R2;

public class CartShopViewHolder extends RecyclerView.ViewHolder {

    private OnItemBindListener listener;
    private int position;

    @BindView(R2.id.item_cart_shop_check)
    ImageView mCheckImageView;

    @BindView(R2.id.item_cart_shop)
    TextView mTitleTextView;

    public CartShopViewHolder(View itemView, OnItemBindListener listener) {
        super(itemView);
        this.listener = listener;
        ButterKnife.bind(this, itemView);
    }

    public void bind(int position, TextPOJO shop, boolean selected) {

        this.position = position;

        ViewHelper.bindText(mTitleTextView, shop);

        // Each bind resets the selected state, so a recycled header never keeps the previous
        // shop's check.
        mCheckImageView.setSelected(selected);
    }

    @OnClick(R2.id.item_cart_shop_check)
    public void doClick(View view) {
        if (listener != null && ClickUtils.isValidClick()) {
            listener.bindView(view, position);
        }
    }
}
