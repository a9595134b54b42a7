/*
 * Implements ButterKnife's Unbinder for MessageActivity. The constructor binds the tab layout and
 * pager by id and sends clicks on the back button to the activity's doClick through a debouncing
 * listener. unbind clears the fields and detaches that listener.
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

public class MessageActivity_ViewBinding implements Unbinder {
  private MessageActivity target;

  /**
   * The back button is kept so unbind can remove its click listener.
   */
  private View navigationBackView;

  @UiThread
  public MessageActivity_ViewBinding(final MessageActivity target, View source) {
    this.target = target;

    View view;
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.message_tab, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.message_pager, "field 'mViewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.navigation_back, "method 'doClick'");
    navigationBackView = view;
    // DebouncingOnClickListener drops a click that follows another too closely, then calls the
    // activity's doClick.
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
    MessageActivity target = this.target;
    // Nulling target first means a second unbind call throws instead of clearing twice.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;

    navigationBackView.setOnClickListener(null);
    navigationBackView = null;
  }
}
