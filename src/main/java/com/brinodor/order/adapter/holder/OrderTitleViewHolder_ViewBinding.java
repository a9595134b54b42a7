/*
 * Binds the order header holder's number, status and time views from its layout, and forwards
 * clicks on the header container to the holder's doClick through a debouncing listener. unbind
 * clears the fields and the listener in turn.
 */
package com.brinodor.order.adapter.holder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brinodor.order.R;

public class OrderTitleViewHolder_ViewBinding implements Unbinder {
    private OrderTitleViewHolder target;
    private View clickView;

    @UiThread
    public OrderTitleViewHolder_ViewBinding(final OrderTitleViewHolder target, View source) {
        this.target = target;

        // All three views are required, so a layout missing any one of them throws during
        // construction.
        target.mNumberTextView = Utils.findRequiredViewAsType(source, R.id.item_order_list_number, "field 'mNumberTextView'", TextView.class);
        target.mStatusTextView = Utils.findRequiredViewAsType(source, R.id.item_order_list_status, "field 'mStatusTextView'", TextView.class);
        target.mRestTimeTextView = Utils.findRequiredViewAsType(source, R.id.item_order_list_time, "field 'mRestTimeTextView'", TextView.class);

        clickView = Utils.findRequiredView(source, R.id.item_order_list_title, "method 'doClick'");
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
        OrderTitleViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mNumberTextView = null;
        target.mStatusTextView = null;
        target.mRestTimeTextView = null;

        // Detaching the listener stops the view from calling back into the released holder.
        clickView.setOnClickListener(null);
        clickView = null;
    }
}
