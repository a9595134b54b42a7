/*
 * Binds an OrderHomeFragment to its inflated view. The constructor finds the navigation bar, tab
 * layout and pager and stores them in the fragment's fields. It also routes debounced clicks on
 * the navigation menu to the fragment's doClick. unbind undoes both and may run only once.
 */
package com.brinodor.order.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brinodor.common.view.AUNavigationBar;
import com.brinodor.order.R;
import com.google.android.material.tabs.TabLayout;

public class OrderHomeFragment_ViewBinding implements Unbinder {
  private OrderHomeFragment target;

  /**
   * Kept so that unbind can remove the click listener the constructor set on this view.
   */
  private View navigationMenu;

  @UiThread
  public OrderHomeFragment_ViewBinding(final OrderHomeFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view is not of the given class,
    // and the string names the field in that error.
    target.mNavigationBar = Utils.findRequiredViewAsType(source, R.id.order_header, "field 'mNavigationBar'", AUNavigationBar.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.order_tab, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.order_pager, "field 'mViewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.navigation_menu, "method 'doClick'");
    navigationMenu = view;
    // Butter Knife's debouncing listener ignores further clicks until it re-enables itself on a
    // later main-thread post, so a quick double tap reaches doClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderHomeFragment target = this.target;
    // Clearing target first makes a second unbind call throw instead of running again on a
    // released fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNavigationBar = null;
    target.mTabLayout = null;
    target.mViewPager = null;

    // Removing the listener drops the anonymous class's hold on target through the view.
    navigationMenu.setOnClickListener(null);
    navigationMenu = null;
  }
}
