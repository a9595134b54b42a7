/*
 * Connects ExpressActivity to its layout. The constructor finds each required view under source by
 * id, checks its type and stores it in the matching activity field, then wires the back button to
 * the activity's doClick. unbind reverses this once, clearing the fields and the back listener; a
 * second call throws.
 */
package com.brinodor.order.activity;

import android.view.View;
import android.widget.HorizontalScrollView;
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

public class ExpressActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and set to null by unbind, which uses it to detect a repeated call.
   */
  private ExpressActivity target;

  /**
   * Kept only so unbind can detach the click listener installed on it.
   */
  private View viewNavigationBack;

  @UiThread
  public ExpressActivity_ViewBinding(final ExpressActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with a message naming the field when the id is missing or the
    // view has another type, so a layout mismatch surfaces at bind time.
    target.mTipLayout = Utils.findRequiredViewAsType(source, R.id.express_detail_tip_layout, "field 'mTipLayout'", LinearLayout.class);
    target.mTipInfoTextView = Utils.findRequiredViewAsType(source, R.id.express_detail_tip, "field 'mTipInfoTextView'", TextView.class);
    target.mPackageNoTextView = Utils.findRequiredViewAsType(source, R.id.express_detail_package_no, "field 'mPackageNoTextView'", TextView.class);
    target.mPackageHorizontalScrollView = Utils.findRequiredViewAsType(source, R.id.express_detail_package_scroll, "field 'mPackageHorizontalScrollView'", HorizontalScrollView.class);
    target.mPackageContainer = Utils.findRequiredViewAsType(source, R.id.express_detail_package_container, "field 'mPackageContainer'", AULinearLayout.class);
    target.mHorizontalGoodsContainer = Utils.findRequiredViewAsType(source, R.id.express_detail_goods_container_hotizontal, "field 'mHorizontalGoodsContainer'", AULinearLayout.class);
    target.mVerticalGoodsContainer = Utils.findRequiredViewAsType(source, R.id.express_detail_goods_container_vertical, "field 'mVerticalGoodsContainer'", AULinearLayout.class);
    target.mExpressContainer = Utils.findRequiredViewAsType(source, R.id.express_detail_express_container, "field 'mExpressContainer'", AULinearLayout.class);
    target.mReloadView = Utils.findRequiredViewAsType(source, R.id.express_detail_reload, "field 'mReloadView'", AUReloadView.class);
    view = Utils.findRequiredView(source, R.id.navigation_back, "method 'doClick'");
    viewNavigationBack = view;
    // The debouncing listener ignores clicks that come in quick succession and forwards the rest
    // to the activity's doClick.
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
    ExpressActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's view fields are null after this, so code that runs later must not use them.
    target.mTipLayout = null;
    target.mTipInfoTextView = null;
    target.mPackageNoTextView = null;
    target.mPackageHorizontalScrollView = null;
    target.mPackageContainer = null;
    target.mHorizontalGoodsContainer = null;
    target.mVerticalGoodsContainer = null;
    target.mExpressContainer = null;
    target.mReloadView = null;

    // Removing the listener drops its hold on the activity through the captured target.
    viewNavigationBack.setOnClickListener(null);
    viewNavigationBack = null;
  }
}
