/*
 * Implements ButterKnife's Unbinder for MainActivity. The constructor finds the tab bar, pager and
 * cart badge in the source view and assigns them to the activity's fields; it fails if an id is
 * missing or has the wrong type. unbind clears those fields again.
 */
package com.mivonor.brinodor.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brinodor.common.view.AUTabLayout;
import com.mivonor.brinodor.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.main_footer, "field 'mTabLayout'", AUTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.main_pager, "field 'mViewPager'", ViewPager.class);
    target.cart_count = Utils.findRequiredViewAsType(source, R.id.cart_count, "field 'cart_count'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is nulled before the fields are cleared, so a second unbind throws instead of running
    // twice.
    MainActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;
    target.cart_count = null;
  }
}
