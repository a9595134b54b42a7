/*
 * Fills ReceiveCouponViewHolder's four text fields from the item layout by id and routes the
 * confirm button's clicks to its doClick through a debouncing listener. The confirm view is kept
 * only here, not in the holder, so unbind uses this reference to detach the listener. Every id is
 * required, and a missing or wrongly typed view stops construction with an exception naming the
 * field or method.
 */
package com.mivonor.brinodor.adapter.holder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivonor.brinodor.R;

public class ReceiveCouponViewHolder_ViewBinding implements Unbinder {
  private ReceiveCouponViewHolder target;

  private View viewEnsure;

  @UiThread
  public ReceiveCouponViewHolder_ViewBinding(final ReceiveCouponViewHolder target, View source) {
    this.target = target;

    View view;
    target.mValueTextView = Utils.findRequiredViewAsType(source, R.id.item_receive_coupon_value, "field 'mValueTextView'", TextView.class);
    target.mDateTextView = Utils.findRequiredViewAsType(source, R.id.item_receive_coupon_date, "field 'mDateTextView'", TextView.class);
    target.mLimitTextView = Utils.findRequiredViewAsType(source, R.id.item_receive_coupon_limit, "field 'mLimitTextView'", TextView.class);
    target.mNameTextView = Utils.findRequiredViewAsType(source, R.id.item_receive_coupon_name, "field 'mNameTextView'", TextView.class);
    // The confirm button is looked up as a plain View because only its click is bound, not a
    // field.
    view = Utils.findRequiredView(source, R.id.item_receive_coupon_ensure, "method 'doClick'");
    viewEnsure = view;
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
    ReceiveCouponViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbind the holder's view fields read as null, so it holds no stale views.
    target.mValueTextView = null;
    target.mDateTextView = null;
    target.mLimitTextView = null;
    target.mNameTextView = null;

    // Removing the listener breaks the view's link back to the holder's doClick.
    viewEnsure.setOnClickListener(null);
    viewEnsure = null;
  }
}
