/*
 * Finds a coupon row's clickable container and its value, name, limit and date text views in a
 * source view, and stores them in the CouponChooseDialogAdapter.ViewHolder's fields. unbind nulls
 * those fields, and a second call throws.
 */
package com.brinodor.order.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brinodor.order.R;

public class CouponChooseDialogAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CouponChooseDialogAdapter.ViewHolder target;

  @UiThread
  public CouponChooseDialogAdapter$ViewHolder_ViewBinding(CouponChooseDialogAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The clickable container is bound as a plain View, so only its presence is checked, not its
    // type.
    target.mItemView = Utils.findRequiredView(source, R.id.item_dialog_coupon, "field 'mItemView'");
    target.mValueTextView = Utils.findRequiredViewAsType(source, R.id.item_dialog_coupon_value, "field 'mValueTextView'", TextView.class);
    target.mNameTextView = Utils.findRequiredViewAsType(source, R.id.item_dialog_coupon_name, "field 'mNameTextView'", TextView.class);
    target.mLimitTextView = Utils.findRequiredViewAsType(source, R.id.item_dialog_coupon_limit, "field 'mLimitTextView'", TextView.class);
    target.mDateTextView = Utils.findRequiredViewAsType(source, R.id.item_dialog_coupon_date, "field 'mDateTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CouponChooseDialogAdapter.ViewHolder target = this.target;
    // A second unbind fails here, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mItemView = null;
    target.mValueTextView = null;
    target.mNameTextView = null;
    target.mLimitTextView = null;
    target.mDateTextView = null;
  }
}
