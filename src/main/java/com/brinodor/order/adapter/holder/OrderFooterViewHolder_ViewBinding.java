/*
 * Wires an order footer holder's text views to the views found in its item layout, and clears them
 * again on unbind. The constructor fills the holder's fields and unbind sets them back to null, so
 * the holder must not use its views after unbind.
 */
package com.brinodor.order.adapter.holder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brinodor.order.R;

public class OrderFooterViewHolder_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; null here means the binding has already been
     * released.
     */
    private OrderFooterViewHolder target;

    @UiThread
    public OrderFooterViewHolder_ViewBinding(OrderFooterViewHolder target, View source) {
        this.target = target;

        // Only the total view is required, so a layout without it throws here. The six views below
        // are optional and stay null when their id is missing, so the holder must check them for
        // null before use.
        target.mMoneyTextView = Utils.findRequiredViewAsType(source, R.id.item_order_list_total, "field 'mMoneyTextView'", TextView.class);
        target.mPayTextView = Utils.findOptionalViewAsType(source, R.id.item_order_list_pay, "field 'mPayTextView'", TextView.class);
        target.mServiceTextView = Utils.findOptionalViewAsType(source, R.id.item_order_list_service, "field 'mServiceTextView'", TextView.class);
        target.mExpressTextView = Utils.findOptionalViewAsType(source, R.id.item_order_list_express, "field 'mExpressTextView'", TextView.class);
        target.mReceiptTextView = Utils.findOptionalViewAsType(source, R.id.item_order_list_receipt, "field 'mReceiptTextView'", TextView.class);
        target.mDeleteTextView = Utils.findOptionalViewAsType(source, R.id.item_order_list_delete, "field 'mDeleteTextView'", TextView.class);
        target.mCancelTextView = Utils.findOptionalViewAsType(source, R.id.item_order_list_cancel, "field 'mCancelTextView'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        OrderFooterViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any later unbind call throw, so each binding can be released
        // only once.
        this.target = null;

        target.mMoneyTextView = null;
        target.mPayTextView = null;
        target.mServiceTextView = null;
        target.mExpressTextView = null;
        target.mReceiptTextView = null;
        target.mDeleteTextView = null;
        target.mCancelTextView = null;
    }
}
