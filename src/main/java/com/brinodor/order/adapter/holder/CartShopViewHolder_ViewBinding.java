/*
 * Attaches a CartShopViewHolder to its layout: the check image is stored in mCheckImageView and
 * given a click listener that calls doClick, and the title is stored in mTitleTextView. unbind
 * nulls both fields, removes the listener and throws on a second call.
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

public class CartShopViewHolder_ViewBinding implements Unbinder {
    private CartShopViewHolder target;

    /**
     * Same object as target.mCheckImageView, kept here so unbind can still remove its listener
     * after the holder's field is cleared.
     */
    private View checkView;

    @UiThread
    public CartShopViewHolder_ViewBinding(final CartShopViewHolder target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.item_cart_shop_check, "field 'mCheckImageView' and method 'doClick'");
        target.mCheckImageView = Utils.castView(view, R.id.item_cart_shop_check, "field 'mCheckImageView'", ImageView.class);
        checkView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.doClick(clickedView);
            }
        });
        // The title view gets no click handling; only the check view forwards taps.
        target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.item_cart_shop, "field 'mTitleTextView'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CartShopViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCheckImageView = null;
        target.mTitleTextView = null;

        checkView.setOnClickListener(null);
        checkView = null;
    }
}
