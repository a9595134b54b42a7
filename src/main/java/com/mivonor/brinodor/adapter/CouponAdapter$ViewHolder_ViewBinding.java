/*
 * Connects a coupon row holder to its five text views by id and later clears them again. The
 * constructor finds each view in the given root and casts it to TextView, failing if one is
 * missing. unbind drops the holder reference and nulls every field, and may run only once per
 * binding.
 */
package com.mivonor.brinodor.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivonor.brinodor.R;

public class CouponAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled here; unbind sets it to null, so a second unbind throws.
   */
  private CouponAdapter.ViewHolder target;

  @UiThread
  public CouponAdapter$ViewHolder_ViewBinding(CouponAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup names its field in the error raised when the id is absent or the view is not a
    // TextView.
    target.mCouponValueTextView = Utils.findRequiredViewAsType(source, R.id.item_coupon_value, "field 'mCouponValueTextView'", TextView.class);
    target.mCouponLimitTextView = Utils.findRequiredViewAsType(source, R.id.item_coupon_limit, "field 'mCouponLimitTextView'", TextView.class);
    target.mCouponDateTextView = Utils.findRequiredViewAsType(source, R.id.item_coupon_date, "field 'mCouponDateTextView'", TextView.class);
    target.mCouponStateTextView = Utils.findRequiredViewAsType(source, R.id.item_coupon_state, "field 'mCouponStateTextView'", TextView.class);
    target.mCouponNameTextView = Utils.findRequiredViewAsType(source, R.id.item_coupon_name, "field 'mCouponNameTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CouponAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCouponValueTextView = null;
    target.mCouponLimitTextView = null;
    target.mCouponDateTextView = null;
    target.mCouponStateTextView = null;
    target.mCouponNameTextView = null;
  }
}
