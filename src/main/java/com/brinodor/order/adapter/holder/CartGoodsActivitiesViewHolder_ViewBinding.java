/*
 * Connects a CartGoodsActivitiesViewHolder to its layout: the constructor looks up the text and
 * change views by id, stores them in the holder's fields and forwards change clicks to the
 * holder's doClick, and unbind undoes all of it exactly once.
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

public class CartGoodsActivitiesViewHolder_ViewBinding implements Unbinder {
    private CartGoodsActivitiesViewHolder target;

    /**
     * Kept so unbind can remove the click listener it installed; it is the same object as
     * target.mChangeTextView.
     */
    private View changeView;

    @UiThread
    public CartGoodsActivitiesViewHolder_ViewBinding(final CartGoodsActivitiesViewHolder target, View source) {
        this.target = target;

        View view;
        target.mDetailTextView = Utils.findRequiredViewAsType(source, R.id.item_cart_goods_activities_text, "field 'mDetailTextView'", TextView.class);
        // findRequiredView throws with this description if the layout lacks the id, and castView
        // does the same if the view is not a TextView.
        view = Utils.findRequiredView(source, R.id.item_cart_goods_activities_change, "field 'mChangeTextView' and method 'doClick'");
        target.mChangeTextView = Utils.castView(view, R.id.item_cart_goods_activities_change, "field 'mChangeTextView'", TextView.class);
        changeView = view;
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
        CartGoodsActivitiesViewHolder target = this.target;
        // A second unbind call throws, because target is cleared on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mDetailTextView = null;
        target.mChangeTextView = null;

        changeView.setOnClickListener(null);
        changeView = null;
    }
}
