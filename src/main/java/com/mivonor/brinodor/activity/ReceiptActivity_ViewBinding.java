/*
 * Connects ReceiptActivity to its layout. The constructor finds the header bar and the list by id
 * and forwards back-button clicks to target.doClick. unbind clears those fields and detaches the
 * listener. unbind can run once only; a second call throws IllegalStateException because target is
 * already null.
 */
package com.mivonor.brinodor.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brinodor.common.view.AUNavigationBar;
import com.mivonor.brinodor.R;

public class ReceiptActivity_ViewBinding implements Unbinder {
    private ReceiptActivity target;

    private View navigationBackView;

    @UiThread
    public ReceiptActivity_ViewBinding(final ReceiptActivity target, View source) {
        this.target = target;

        View view;
        // A missing or wrongly typed view fails here, with the field named in the error message.
        target.mNavigationBar = Utils.findRequiredViewAsType(source, R.id.receipt_header, "field 'mNavigationBar'", AUNavigationBar.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.receipt_list, "field 'mRecyclerView'", RecyclerView.class);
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
        ReceiptActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mNavigationBar = null;
        target.mRecyclerView = null;

        // Detaching the listener drops the anonymous class's reference to the activity.
        navigationBackView.setOnClickListener(null);
        navigationBackView = null;
    }
}
