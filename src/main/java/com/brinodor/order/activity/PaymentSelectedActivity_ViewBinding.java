/*
 * Binds PaymentSelectedActivity's RecyclerView field and routes clicks on the back and submit
 * views to its doClick(View). Those two views are kept here so unbind() can remove their
 * listeners. Each lookup throws if its id is missing under source or the view has the wrong class.
 */
package com.brinodor.order.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brinodor.order.R;

public class PaymentSelectedActivity_ViewBinding implements Unbinder {
    private PaymentSelectedActivity target;

    private View navigationBackView;
    private View submitView;

    @UiThread
    public PaymentSelectedActivity_ViewBinding(final PaymentSelectedActivity target, View source) {
        this.target = target;

        View view;
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.payment_list, "field 'mRecyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.navigation_back, "method 'doClick'");
        navigationBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.doClick(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.submit, "method 'doClick'");
        submitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.doClick(view);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // The first call nulls target, so a second call throws. After unbind(), the activity's
        // mRecyclerView is null.
        PaymentSelectedActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mRecyclerView = null;

        // Detaching the listeners drops their captured references to the activity before the view
        // references are cleared.
        navigationBackView.setOnClickListener(null);
        navigationBackView = null;
        submitView.setOnClickListener(null);
        submitView = null;
    }
}
