/*
 * Binds the category screen's views to CategoryHomeFragment fields on construction and undoes this
 * in unbind. The constructor looks up the navigation bar, reload view and two recycler lists by
 * id. It then routes clicks on the navigation menu view to the fragment's doClick through
 * ButterKnife's debouncing listener, which drops repeat clicks arriving in quick succession. The
 * menu view is kept in a field only so unbind can detach that listener.
 */
package com.mivonor.brinodor.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brinodor.common.view.AUNavigationBar;
import com.brinodor.common.view.AUReloadView;
import com.mivonor.brinodor.R;

public class CategoryHomeFragment_ViewBinding implements Unbinder {
  private CategoryHomeFragment target;

  private View navigationMenuView;

  @UiThread
  public CategoryHomeFragment_ViewBinding(final CategoryHomeFragment target, View source) {
    this.target = target;

    View view;
    target.mNavigationBar = Utils.findRequiredViewAsType(source, R.id.category_header, "field 'mNavigationBar'", AUNavigationBar.class);
    target.mReloadView = Utils.findRequiredViewAsType(source, R.id.category_reload, "field 'mReloadView'", AUReloadView.class);
    target.mFirstRecyclerView = Utils.findRequiredViewAsType(source, R.id.category_first_list, "field 'mFirstRecyclerView'", RecyclerView.class);
    target.mSecondRecyclerView = Utils.findRequiredViewAsType(source, R.id.category_second_list, "field 'mSecondRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.navigation_menu, "method 'doClick'");
    navigationMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.doClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CategoryHomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNavigationBar = null;
    target.mReloadView = null;
    target.mFirstRecyclerView = null;
    target.mSecondRecyclerView = null;

    // Removing the listener drops the anonymous class's reference to the fragment, so the view can
    // no longer call doClick on an unbound fragment.
    navigationMenuView.setOnClickListener(null);
    navigationMenuView = null;
  }
}
