/*
 * Links a CartMultiActivityViewHolder to its layout: the check image and text are stored in the
 * holder, and the activity view, which has no field of its own, gets a click listener that calls
 * the holder's doClick. unbind clears those fields and the listener and throws if called again.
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

public class CartMultiActivityViewHolder_ViewBinding implements Unbinder {
    private CartMultiActivityViewHolder target;

    /**
     * Held only so unbind can remove its click listener.
     */
    private View activityView;

    @UiThread
    public CartMultiActivityViewHolder_ViewBinding(final CartMultiActivityViewHolder target, View source) {
        this.target = target;

        target.mCheckImageView = Utils.findRequiredViewAsType(source, R.id.item_cart_multi_activity_check, "field 'mCheckImageView'", ImageView.class);
        target.mTextView = Utils.findRequiredViewAsType(source, R.id.item_cart_multi_activity_text, "field 'mTextView'", TextView.class);
        View view;
        // The lookup throws with a message naming doClick if the layout has no view with this id.
        view = Utils.findRequiredView(source, R.id.item_cart_multi_activity, "method 'doClick'");
        activityView = view;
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
        CartMultiActivityViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCheckImageView = null;
        target.mTextView = null;

        activityView.setOnClickListener(null);
        activityView = null;
    }
}
