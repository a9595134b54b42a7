/*
 * Binds a CartShopActivitiesViewHolder: the title text view is stored in its field and the
 * clickable activity view gets a listener that calls doClick; unbind reverses both and refuses to
 * run twice.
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

public class CartShopActivitiesViewHolder_ViewBinding implements Unbinder {
    private CartShopActivitiesViewHolder target;

    /**
     * Kept only so unbind can detach the listener; the holder has no field for this view.
     */
    private View activitiesView;

    @UiThread
    public CartShopActivitiesViewHolder_ViewBinding(final CartShopActivitiesViewHolder target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing or the view is not a TextView.
        target.mTextView = Utils.findRequiredViewAsType(source, R.id.item_cart_shop_activities_text, "field 'mTextView'", TextView.class);
        view = Utils.findRequiredView(source, R.id.item_cart_shop_activities, "method 'doClick'");
        activitiesView = view;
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
        CartShopActivitiesViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTextView = null;

        activitiesView.setOnClickListener(null);
        activitiesView = null;
    }
}
