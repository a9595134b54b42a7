/*
 * Connects an order goods holder to its row layout. It looks up six required views into the
 * holder's fields and sends clicks on the row container to the holder's doClick through a
 * debouncing listener. unbind reverses both steps: it nulls the fields and removes the click
 * listener.
 */
package com.brinodor.order.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brinodor.order.R;

public class OrderGoodsViewHolder_ViewBinding implements Unbinder {
    private OrderGoodsViewHolder target;
    /**
     * Kept so that unbind can detach the click listener installed below.
     */
    private View clickView;

    @UiThread
    public OrderGoodsViewHolder_ViewBinding(final OrderGoodsViewHolder target, View source) {
        this.target = target;

        // All six views are required, so a missing id or a view of the wrong type throws while the
        // row is being created.
        target.mGoodsImageView = Utils.findRequiredViewAsType(source, R.id.item_order_list_goods_img, "field 'mGoodsImageView'", ImageView.class);
        target.mNameTextView = Utils.findRequiredViewAsType(source, R.id.item_order_list_goods_name, "field 'mNameTextView'", TextView.class);
        target.mPriceTextView = Utils.findRequiredViewAsType(source, R.id.item_order_list_goods_price, "field 'mPriceTextView'", TextView.class);
        target.mSkuTextView = Utils.findRequiredViewAsType(source, R.id.item_order_list_goods_sku, "field 'mSkuTextView'", TextView.class);
        target.mChannelTextView = Utils.findRequiredViewAsType(source, R.id.item_order_list_goods_channel, "field 'mChannelTextView'", TextView.class);
        target.mNumTextView = Utils.findRequiredViewAsType(source, R.id.item_order_list_goods_num, "field 'mNumTextView'", TextView.class);

        clickView = Utils.findRequiredView(source, R.id.item_order_list_goods, "method 'doClick'");
        // DebouncingOnClickListener ignores repeated clicks that arrive in quick succession, so
        // taps reach the holder's doClick at a limited rate.
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.doClick(v);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        OrderGoodsViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mGoodsImageView = null;
        target.mNameTextView = null;
        target.mPriceTextView = null;
        target.mSkuTextView = null;
        target.mChannelTextView = null;
        target.mNumTextView = null;

        // Removing the listener drops the anonymous listener's reference to the holder, so the
        // view no longer calls back into it.
        clickView.setOnClickListener(null);
        clickView = null;
    }
}
