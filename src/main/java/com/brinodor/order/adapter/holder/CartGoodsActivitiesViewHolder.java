/*
 * Shows the title of the first activity in a list as one cart row, and reports taps on its change
 * view to an OnItemBindListener together with the position saved by the last bind call.
 */
package com.brinodor.order.adapter.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brinodor.common.bean.ShopCartActivityPOJO;
import com.brinodor.common.listener.OnItemBindListener;
import com.brinodor.common.util.ClickUtils;
import com.brinodor.order.R2;

import java.util.List;

public class CartGoodsActivitiesViewHolder extends RecyclerView.ViewHolder {

    private OnItemBindListener listener;
    private int position;
    private LayoutInflater inflater;

    @BindView(R2.id.item_cart_goods_activities_text)
    TextView mDetailTextView;

    @BindView(R2.id.item_cart_goods_activities_change)
    TextView mChangeTextView;

    public CartGoodsActivitiesViewHolder(View itemView, OnItemBindListener listener) {
        super(itemView);

        this.listener = listener;
        // ButterKnife.bind runs CartGoodsActivitiesViewHolder_ViewBinding, which fills both
        // TextView fields and routes taps on the change view to doClick; the fields stay null
        // until this returns.
        ButterKnife.bind(this, itemView);

        inflater = LayoutInflater.from(itemView.getContext());
    }


    public void bind(int position, List<ShopCartActivityPOJO> activities) {
        this.position = position;


        // Only element 0 is shown; an empty list throws IndexOutOfBoundsException here, and a null
        // first element leaves the previous text in this recycled row.
        ShopCartActivityPOJO pojo = activities.get(0);

        if (pojo != null) {

            String title = pojo.getTitle();

            mDetailTextView.setText(title == null ? "" : title);

        }

    }

    @OnClick(R2.id.item_cart_goods_activities_change)
    public void doClick(View view) {
        if (listener != null && ClickUtils.isValidClick()) {
            listener.bindView(view, position);
        }
    }
}
