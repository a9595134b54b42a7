/*
 * Connects ReceiveCouponActivity to its layout. The constructor finds the reload view and the
 * coupon list by id and forwards back-button clicks to target.doClick. unbind clears those fields
 * and removes the listener. unbind works once only: the first call nulls target, and any later
 * call throws IllegalStateException.
 */
package com.mivonor.brinodor.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brinodor.common.view.AUReloadView;
import com.mivonor.brinodor.R;

public class ReceiveCouponActivity_ViewBinding implements Unbinder {
    private ReceiveCouponActivity target;

    private View navigationBackView;

    @UiThread
    public ReceiveCouponActivity_ViewBinding(final ReceiveCouponActivity target, View source) {
        this.target = target;

        View view;
        // A missing or wrongly typed view fails here, with the field named in the error message,
        // so the layout must provide both ids.
        target.mReloadView = Utils.findRequiredViewAsType(source, R.id.receive_coupon_reload, "field 'mReloadView'", AUReloadView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.receive_coupon_list, "field 'mRecyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.navigation_back, "method 'doClick'");
        navigationBackView = view;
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
        ReceiveCouponActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mReloadView = null;
        target.mRecyclerView = null;

        // Detaching the listener drops the anonymous class's reference to the activity through the
        // back view.
        navigationBackView.setOnClickListener(null);
        navigationBackView = null;
    }
}
