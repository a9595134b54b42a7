/*
 * Connects SkuDialog's annotated view fields and its doClick handler to views found in an inflated
 * layout. The constructor looks up each required id under source, casts the view to the field's
 * type and assigns it to the target. The five clickable views get DebouncingOnClickListener
 * wrappers that forward to target.doClick, and they are kept so unbind can detach them. unbind
 * clears every view field on the target and every listener, and it may run only once.
 */
package com.mivonor.brinodor.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brinodor.common.view.AULabelImageView;
import com.brinodor.common.view.AULinearLayout;
import com.mivonor.brinodor.R;

public class SkuDialog_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; null marks the bindings as released.
     */
    private SkuDialog target;

    /**
     * Kept only so unbind can remove the click listener from this view, like the other view fields
     * below.
     */
    private View addToCartView;

    private View buyNowView;

    private View closeView;

    private View plusView;

    private View minusView;

    /**
     * Must run on the main thread once the layout with every id below exists; a missing id or a
     * wrong view type makes the Utils lookup throw, with the field or method named in the message.
     */
    @UiThread
    public SkuDialog_ViewBinding(SkuDialog target, View source) {
        this.target = target;

        target.mScrollView = Utils.findRequiredViewAsType(source, R.id.dialog_sku_scroll, "field 'mScrollView'", ScrollView.class);
        target.mImageView = Utils.findRequiredViewAsType(source, R.id.dialog_sku_img, "field 'mImageView'", AULabelImageView.class);
        target.mPriceTextView = Utils.findRequiredViewAsType(source, R.id.dialog_sku_price, "field 'mPriceTextView'", TextView.class);
        target.mStockTextView = Utils.findRequiredViewAsType(source, R.id.dialog_sku_stock, "field 'mStockTextView'", TextView.class);
        target.mSelectedInfoTextView = Utils.findRequiredViewAsType(source, R.id.dialog_sku_selected_info, "field 'mSelectedInfoTextView'", TextView.class);
        target.mSkuContainer = Utils.findRequiredViewAsType(source, R.id.dialog_sku_container, "field 'mSkuContainer'", AULinearLayout.class);
        target.mNumTextView = Utils.findRequiredViewAsType(source, R.id.dialog_sku_num, "field 'mNumTextView'", TextView.class);
        // The add-to-cart view is both a field and a click target, so it is found once, then cast
        // for the field and given the listener.
        View view = Utils.findRequiredView(source, R.id.dialog_sku_add_to_cart, "field 'mAddToCartLayout' and method 'doClick'");
        target.mAddToCartLayout = Utils.castView(view, R.id.dialog_sku_add_to_cart, "field 'mAddToCartLayout'", LinearLayout.class);
        addToCartView = view;
        // The wrapper filters rapid repeat taps before forwarding, on top of the isValidClick
        // check inside doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.doClick(v);
            }
        });
        target.mAddToCartMoneyTextView = Utils.findRequiredViewAsType(source, R.id.dialog_sku_add_to_cart_money, "field 'mAddToCartMoneyTextView'", TextView.class);
        View view2 = Utils.findRequiredView(source, R.id.dialog_sku_buy_now, "field 'mBuyNowLayout' and method 'doClick'");
        target.mBuyNowLayout = Utils.castView(view2, R.id.dialog_sku_buy_now, "field 'mBuyNowLayout'", LinearLayout.class);
        buyNowView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.doClick(v);
            }
        });
        target.mBuyNowMoneyTextView = Utils.findRequiredViewAsType(source, R.id.dialog_sku_buy_now_money, "field 'mBuyNowMoneyTextView'", TextView.class);
        target.bottom = Utils.findRequiredViewAsType(source, R.id.lin_bottom, "field 'bottom'", LinearLayout.class);
        // The close, plus and minus views have only a click handler and no field, so only the
        // local view is kept for unbind.
        view = Utils.findRequiredView(source, R.id.dialog_sku_close, "method 'doClick'");
        closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.doClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.dialog_sku_plus, "method 'doClick'");
        plusView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.doClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.dialog_sku_minus, "method 'doClick'");
        minusView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.doClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SkuDialog target = this.target;
        // A second call finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls the fields so the dialog no longer holds the bound views.
        target.mScrollView = null;
        target.mImageView = null;
        target.mPriceTextView = null;
        target.mStockTextView = null;
        target.mSelectedInfoTextView = null;
        target.mSkuContainer = null;
        target.mNumTextView = null;
        target.mAddToCartLayout = null;
        target.mAddToCartMoneyTextView = null;
        target.mBuyNowLayout = null;
        target.mBuyNowMoneyTextView = null;
        target.bottom = null;

        // Detaches each forwarding listener so the views stop calling into the dialog.
        addToCartView.setOnClickListener(null);
        addToCartView = null;
        buyNowView.setOnClickListener(null);
        buyNowView = null;
        closeView.setOnClickListener(null);
        closeView = null;
        plusView.setOnClickListener(null);
        plusView = null;
        minusView.setOnClickListener(null);
        minusView = null;
    }
}
