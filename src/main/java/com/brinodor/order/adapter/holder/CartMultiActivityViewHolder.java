/*
 * Shows one selectable activity option: bind copies the title and the POJO's selected flag onto
 * the check image and the whole row, and a tap on the activity view flips that view's selected
 * state before reporting it with the bound position to the OnItemBindListener.
 */
package com.brinodor.order.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brinodor.common.bean.ShopCartActivityPOJO;
import com.brinodor.common.listener.OnItemBindListener;
import com.brinodor.common.util.ClickUtils;
import com.brinodor.order.R2;

public class CartMultiActivityViewHolder extends RecyclerView.ViewHolder {

    private OnItemBindListener listener;
    private int position;

    @BindView(R2.id.item_cart_multi_activity_check)
    ImageView mCheckImageView;

    @BindView(R2.id.item_cart_multi_activity_text)
    TextView mTextView;

    public CartMultiActivityViewHolder(View itemView, OnItemBindListener listener) {
        super(itemView);
        this.listener = listener;


        ButterKnife.bind(this, itemView);
    }


    public void bind(int position, ShopCartActivityPOJO activity) {

        this.position = position;

        String title = activity.getTitle();

        mTextView.setText(title == null? "" : title);
        mCheckImageView.setSelected(activity.isSelected());
        itemView.setSelected(activity.isSelected());
    }


    @OnClick(R2.id.item_cart_multi_activity)
    public void doClick(View view) {
        if (listener != null && ClickUtils.isValidClick()) {
            // The toggle happens before the callback, so the listener reads the new state from
            // view.isSelected(); the next bind overwrites it from the POJO. Nothing toggles when
            // the listener is null or the click is rejected.
            view.setSelected(!view.isSelected());
            listener.bindView(view, position);
        }
    }
}
