/*
 * Wires MyCouponActivity's tab layout and pager fields to views found by id under source, and
 * routes clicks on the back view to doClick through a debouncing listener. unbind clears these
 * once and throws if it is called again.
 */
package com.mivonor.brinodor.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivonor.brinodor.R;
import com.google.android.material.tabs.TabLayout;

public class MyCouponActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a repeated unbind is detected.
   */
  private MyCouponActivity target;

  private View viewNavigationBack;

  @UiThread
  public MyCouponActivity_ViewBinding(final MyCouponActivity target, View source) {
    this.target = target;

    View view;
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.coupon_tab, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.coupon_pager, "field 'mViewPager'", ViewPager.class);
    // Throws if no view with this id exists under source.
    view = Utils.findRequiredView(source, R.id.navigation_back, "method 'doClick'");
    viewNavigationBack = view;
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
    MyCouponActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;

    // Detaching the listener stops the back view from still calling into the activity.
    viewNavigationBack.setOnClickListener(null);
    viewNavigationBack = null;
  }
}
