/*
 * Wires a CartGoodsViewHolder to its layout: eight display views are looked up and stored in the
 * holder's fields, and five views (checkbox, plus, minus, content, delete) get click listeners
 * that all call the holder's doClick. Each clickable view is also kept in its own field so unbind
 * can detach its listener; unbind clears the holder's fields and these references and may run only
 * once.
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

public class CartGoodsViewHolder_ViewBinding implements Unbinder {
    private CartGoodsViewHolder target;

    /**
     * These five fields hold the clickable views; checkView, numAddView and numReduceView are the
     * same objects as the matching holder fields, while contentView and deleteView have no holder
     * field.
     */
    private View checkView;
    private View numAddView;
    private View numReduceView;
    private View contentView;
    private View deleteView;

    @UiThread
    public CartGoodsViewHolder_ViewBinding(final CartGoodsViewHolder target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent, using the description to name the field and
        // method in the message; castView then checks the type before the assignment.
        view = Utils.findRequiredView(source, R.id.item_cart_goods_check, "field 'mCheckboxImageView' and method 'doClick'");
        target.mCheckboxImageView = Utils.castView(view, R.id.item_cart_goods_check, "field 'mCheckboxImageView'", ImageView.class);
        checkView = view;
        // ButterKnife's DebouncingOnClickListener ignores repeated clicks in quick succession and
        // passes the actual clicked view on, so the holder can still check its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.doClick(clickedView);
            }
        });
        // Views without click handling use findRequiredViewAsType, which does the lookup and the
        // type check in one call.
        target.mGoodsImageView = Utils.findRequiredViewAsType(source, R.id.item_cart_goods_img, "field 'mGoodsImageView'", ImageView.class);
        target.mOffShelfTextView = Utils.findRequiredViewAsType(source, R.id.item_cart_goods_off_shelf, "field 'mOffShelfTextView'", TextView.class);
        target.mNameTextView = Utils.findRequiredViewAsType(source, R.id.item_cart_goods_name, "field 'mNameTextView'", TextView.class);
        target.mChannelTextView = Utils.findRequiredViewAsType(source, R.id.item_cart_goods_channel, "field 'mChannelTextView'", TextView.class);
        target.mSkuTextView = Utils.findRequiredViewAsType(source, R.id.item_cart_goods_sku, "field 'mSkuTextView'", TextView.class);
        target.mPriceTextView = Utils.findRequiredViewAsType(source, R.id.item_cart_goods_price, "field 'mPriceTextView'", TextView.class);
        target.mNumTextView = Utils.findRequiredViewAsType(source, R.id.item_cart_goods_num, "field 'mNumTextView'", TextView.class);
        view = Utils.findRequiredView(source, R.id.item_cart_goods_num_add, "field 'mNumAddImageView' and method 'doClick'");
        target.mNumAddImageView = Utils.castView(view, R.id.item_cart_goods_num_add, "field 'mNumAddImageView'", ImageView.class);
        numAddView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.doClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.item_cart_goods_num_reduce, "field 'mNumReduceImageView' and method 'doClick'");
        target.mNumReduceImageView = Utils.castView(view, R.id.item_cart_goods_num_reduce, "field 'mNumReduceImageView'", ImageView.class);
        numReduceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.doClick(clickedView);
            }
        });
        // Content and delete are only click targets, so a plain findRequiredView is enough and no
        // cast is done.
        view = Utils.findRequiredView(source, R.id.item_cart_goods_content, "method 'doClick'");
        contentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.doClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.item_cart_goods_delete, "method 'doClick'");
        deleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.doClick(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CartGoodsViewHolder target = this.target;
        // Clearing target first makes a second unbind fail fast with this exception instead of
        // touching fields that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCheckboxImageView = null;
        target.mGoodsImageView = null;
        target.mOffShelfTextView = null;
        target.mNameTextView = null;
        target.mChannelTextView = null;
        target.mSkuTextView = null;
        target.mPriceTextView = null;
        target.mNumTextView = null;
        target.mNumAddImageView = null;
        target.mNumReduceImageView = null;

        // Listeners are removed from the stored views so those views no longer hold the anonymous
        // listeners, which capture target.
        checkView.setOnClickListener(null);
        checkView = null;
        numAddView.setOnClickListener(null);
        numAddView = null;
        numReduceView.setOnClickListener(null);
        numReduceView = null;
        contentView.setOnClickListener(null);
        contentView = null;
        deleteView.setOnClickListener(null);
        deleteView = null;
    }
}
