/*
 * Shows the title of one shop-level activity and, when tapped, passes that activity's jump data to
 * JumpUtil.jump with the item view's context.
 */
package com.brinodor.order.adapter.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brinodor.common.bean.ShopCartActivityPOJO;
import com.brinodor.common.util.ClickUtils;
import com.brinodor.common.util.JumpUtil;
import com.brinodor.order.R2;

public class CartShopActivitiesViewHolder extends RecyclerView.ViewHolder {

    private Context context;
    /**
     * Stored by bind for doClick; it is null until the first bind, so a tap before binding has no
     * activity to read.
     */
    private ShopCartActivityPOJO activity;

    @BindView(R2.id.item_cart_shop_activities_text)
    TextView mTextView;

    public CartShopActivitiesViewHolder(View itemView) {
        super(itemView);

        // The context is taken once here and reused for every jump.
        context = itemView.getContext();

        ButterKnife.bind(this, itemView);
    }

    public void bind(ShopCartActivityPOJO activity) {

        this.activity = activity;

        String title = activity.getTitle();

        mTextView.setText(title == null ? "" : title);

    }

    @OnClick(R2.id.item_cart_shop_activities)
    public void doClick(View view) {
        if (ClickUtils.isValidClick()){
            JumpUtil.jump(context, activity.getJump(), null);
        }
    }


}
