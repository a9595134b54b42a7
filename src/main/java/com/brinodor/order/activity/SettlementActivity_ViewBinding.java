/*
 * Finds the settlement screen's views inside a source view, stores them in the
 * SettlementActivity's fields, and wires listeners that pass clicks to the activity's doClick and
 * remark text changes to its onTextChanged. The constructor does all lookups and wiring in one
 * pass. unbind later clears the activity's fields and detaches every listener. Views that got a
 * listener are also kept in this object's own fields, because unbind needs them to detach the
 * listeners. unbind works only once: after it clears target, a second call throws.
 */
package com.brinodor.order.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brinodor.common.view.AULinearLayout;
import com.brinodor.common.view.AUReloadView;
import com.brinodor.order.R;

public class SettlementActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value is how unbind knows the bindings were already cleared.
   */
  private SettlementActivity target;

  /**
   * The remark field and the View fields below keep each view that received a listener, so unbind
   * can remove that listener.
   */
  private View remarkView;

  /**
   * Kept as the same instance that was added, because removeTextChangedListener only removes the
   * exact watcher object it is given.
   */
  private TextWatcher remarkTextWatcher;

  private View couponView;

  private View quickPayView;

  private View otherPayView;

  private View navigationBackView;

  private View receiverInfoView;

  @UiThread
  public SettlementActivity_ViewBinding(final SettlementActivity target, View source) {
    this.target = target;

    View view;
    // Each quoted description names the field being bound and appears in the exception thrown when
    // the id is missing from the layout or has the wrong type.
    target.mReloadView = Utils.findRequiredViewAsType(source, R.id.settlement_reload, "field 'mReloadView'", AUReloadView.class);
    target.mReceiverLabelTextView = Utils.findRequiredViewAsType(source, R.id.settlement_receiver_label, "field 'mReceiverLabelTextView'", TextView.class);
    target.mReceiverTextView = Utils.findRequiredViewAsType(source, R.id.settlement_receiver, "field 'mReceiverTextView'", TextView.class);
    target.mAddressDetailTextView = Utils.findRequiredViewAsType(source, R.id.settlement_address_detail, "field 'mAddressDetailTextView'", TextView.class);
    target.mAddressChooseTextView = Utils.findRequiredViewAsType(source, R.id.settlement_address_choose, "field 'mAddressChooseTextView'", TextView.class);
    target.mChanelLinearLayout = Utils.findRequiredViewAsType(source, R.id.settlement_chanel_container, "field 'mChanelLinearLayout'", AULinearLayout.class);
    // One lookup serves both the field and the click listener, so castView only checks the type of
    // the view already found.
    view = Utils.findRequiredView(source, R.id.settlement_coupon, "field 'mCouponLayout' and method 'doClick'");
    target.mCouponLayout = Utils.castView(view, R.id.settlement_coupon, "field 'mCouponLayout'", LinearLayout.class);
    couponView = view;
    // The debouncing listener collapses rapid repeated taps, so doClick is not run twice for one
    // burst of clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.doClick(clicked);
      }
    });
    target.mCouponValueTextView = Utils.findRequiredViewAsType(source, R.id.settlement_coupon_value, "field 'mCouponValueTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.settlement_remark, "field 'mRemarkEditText' and method 'onTextChanged'");
    target.mRemarkEditText = Utils.castView(view, R.id.settlement_remark, "field 'mRemarkEditText'", EditText.class);
    remarkView = view;
    // Only onTextChanged is forwarded to the activity; the other two callbacks are left empty on
    // purpose.
    remarkTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence text, int start, int before, int count) {
        target.onTextChanged(text, start, before, count);
      }

      @Override
      public void beforeTextChanged(CharSequence text, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
      }
    };
    ((TextView) view).addTextChangedListener(remarkTextWatcher);
    target.mRemarkLimitTextView = Utils.findRequiredViewAsType(source, R.id.settlement_remark_limit, "field 'mRemarkLimitTextView'", TextView.class);
    target.mSettlementDetailLayout = Utils.findRequiredViewAsType(source, R.id.settlement_details, "field 'mSettlementDetailLayout'", AULinearLayout.class);
    target.mTotalMoneyTextView = Utils.findRequiredViewAsType(source, R.id.settlement_total, "field 'mTotalMoneyTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.settlement_payment_quick, "field 'mQuickPayTextView' and method 'doClick'");
    target.mQuickPayTextView = Utils.castView(view, R.id.settlement_payment_quick, "field 'mQuickPayTextView'", TextView.class);
    quickPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.doClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.settlement_payment_other, "field 'mOtherPayTextView' and method 'doClick'");
    target.mOtherPayTextView = Utils.castView(view, R.id.settlement_payment_other, "field 'mOtherPayTextView'", TextView.class);
    otherPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.doClick(clicked);
      }
    });
    // The back button and the receiver info row have no field on the activity; they are looked up
    // only to attach a click listener.
    view = Utils.findRequiredView(source, R.id.navigation_back, "method 'doClick'");
    navigationBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.doClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.settlement_receiver_info, "method 'doClick'");
    receiverInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.doClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettlementActivity target = this.target;
    // Calling unbind a second time fails here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so that even if a later step throws, this binding already counts as unbound.
    this.target = null;

    target.mReloadView = null;
    target.mReceiverLabelTextView = null;
    target.mReceiverTextView = null;
    target.mAddressDetailTextView = null;
    target.mAddressChooseTextView = null;
    target.mChanelLinearLayout = null;
    target.mCouponLayout = null;
    target.mCouponValueTextView = null;
    target.mRemarkEditText = null;
    target.mRemarkLimitTextView = null;
    target.mSettlementDetailLayout = null;
    target.mTotalMoneyTextView = null;
    target.mQuickPayTextView = null;
    target.mOtherPayTextView = null;

    // The anonymous listeners capture the activity, so detaching them stops these views from
    // keeping the activity reachable after unbind.
    couponView.setOnClickListener(null);
    couponView = null;
    ((TextView) remarkView).removeTextChangedListener(remarkTextWatcher);
    remarkTextWatcher = null;
    remarkView = null;
    quickPayView.setOnClickListener(null);
    quickPayView = null;
    otherPayView.setOnClickListener(null);
    otherPayView = null;
    navigationBackView.setOnClickListener(null);
    navigationBackView = null;
    receiverInfoView.setOnClickListener(null);
    receiverInfoView = null;
  }
}
