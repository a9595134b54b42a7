/*
 * Binds FilterFragment's navigation bar, condition list and confirm text view by id, and forwards
 * clicks on the confirm, back and menu views to its doClick. The constructor fails at once if a
 * required view is missing, and each listener is a debouncing one that filters rapid repeat taps.
 * unbind nulls the fragment's fields, detaches the listeners and throws if called a second time.
 */
package com.mivonor.brinodor.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brinodor.common.view.AUNavigationBar;
import com.mivonor.brinodor.R;

public class FilterFragment_ViewBinding implements Unbinder {
  private FilterFragment target;

  /**
   * Held only so unbind can detach the click listeners.
   */
  private View filterEnsureView;

  private View navigationBackView;

  private View navigationMenuView;

  @UiThread
  public FilterFragment_ViewBinding(final FilterFragment target, View source) {
    this.target = target;

    View view;
    target.mNavigationBar = Utils.findRequiredViewAsType(source, R.id.filter_header, "field 'mNavigationBar'", AUNavigationBar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.filter_list, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.filter_ensure, "field 'filter_ensure' and method 'doClick'");
    target.filter_ensure = Utils.castView(view, R.id.filter_ensure, "field 'filter_ensure'", TextView.class);
    filterEnsureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.navigation_back, "method 'doClick'");
    navigationBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.navigation_menu, "method 'doClick'");
    navigationMenuView = view;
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
    FilterFragment target = this.target;
    // target doubles as the bound flag: nulling it first makes a second unbind throw instead of
    // touching cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNavigationBar = null;
    target.mRecyclerView = null;
    target.filter_ensure = null;

    filterEnsureView.setOnClickListener(null);
    filterEnsureView = null;
    navigationBackView.setOnClickListener(null);
    navigationBackView = null;
    navigationMenuView.setOnClickListener(null);
    navigationMenuView = null;
  }
}
