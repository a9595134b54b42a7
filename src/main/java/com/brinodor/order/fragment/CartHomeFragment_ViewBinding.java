/*
 * Wires the cart fragment's view fields and five click targets to views found under a root view,
 * and clears them in unbind. The five targets are select-all, settle forward, navigation back,
 * navigation menu and delete. Each gets its own debouncing listener, and all of them call the
 * fragment's single doClick(View) with the clicked view. Fields on the fragment stay set until
 * unbind, which nulls them and detaches every listener.
 */
package com.brinodor.order.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brinodor.common.view.AUNavigationBar;
import com.brinodor.common.view.AUReloadView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.brinodor.order.R;

public class CartHomeFragment_ViewBinding implements Unbinder {
  private CartHomeFragment target;

  /**
   * These five fields exist only so unbind can detach each listener. The fragment's own view
   * fields are cleared separately.
   */
  private View selectAllView;

  private View settleForwardView;

  private View navigationBackView;

  private View navigationMenuView;

  private View deleteView;

  @UiThread
  public CartHomeFragment_ViewBinding(final CartHomeFragment target, View source) {
    this.target = target;

    View view;
    target.mNavigationBar = Utils.findRequiredViewAsType(source, R.id.cart_header, "field 'mNavigationBar'", AUNavigationBar.class);
    // The two footers are bound as plain View with no cast, so their layout types can change
    // without touching this line.
    target.mSettlementFooter = Utils.findRequiredView(source, R.id.cart_footer_settlement, "field 'mSettlementFooter'");
    target.mTotalTextView = Utils.findRequiredViewAsType(source, R.id.cart_settle_total, "field 'mTotalTextView'", TextView.class);
    target.mSettleTipTextView = Utils.findRequiredViewAsType(source, R.id.cart_settle_tip, "field 'mSettleTipTextView'", TextView.class);
    target.mDeleteFooter = Utils.findRequiredView(source, R.id.cart_footer_delete, "field 'mDeleteFooter'");
    // cart_select_all is both a field and a click target, so it is looked up once. The description
    // names both, so a missing id reports each use.
    view = Utils.findRequiredView(source, R.id.cart_select_all, "field 'mSelectAllTextView' and method 'doClick'");
    // castView throws if the view found under cart_select_all is not a TextView.
    target.mSelectAllTextView = Utils.castView(view, R.id.cart_select_all, "field 'mSelectAllTextView'", TextView.class);
    selectAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.doClick(v);
      }
    });
    // findRequiredViewAsType throws when the id is missing or the view is not a
    // SmartRefreshLayout. The same rule holds for the next two fields.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.cart_refresh, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mReloadView = Utils.findRequiredViewAsType(source, R.id.cart_reload, "field 'mReloadView'", AUReloadView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.cart_list, "field 'mRecyclerView'", RecyclerView.class);
    // The settle, back, menu and delete views are not stored on the fragment. They are kept here
    // only for unbinding.
    view = Utils.findRequiredView(source, R.id.cart_settle_forward, "method 'doClick'");
    settleForwardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.doClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.navigation_back, "method 'doClick'");
    navigationBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.doClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.navigation_menu, "method 'doClick'");
    navigationMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.doClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cart_delete, "method 'doClick'");
    deleteView = view;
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
    // Takes a local copy before nulling this.target, so a second unbind throws instead of clearing
    // twice.
    CartHomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNavigationBar = null;
    target.mSettlementFooter = null;
    target.mTotalTextView = null;
    target.mSettleTipTextView = null;
    target.mDeleteFooter = null;
    target.mSelectAllTextView = null;
    target.mRefreshLayout = null;
    target.mReloadView = null;
    target.mRecyclerView = null;

    // Detaching each listener drops the anonymous listeners, which all hold the final target
    // reference.
    selectAllView.setOnClickListener(null);
    selectAllView = null;
    settleForwardView.setOnClickListener(null);
    settleForwardView = null;
    navigationBackView.setOnClickListener(null);
    navigationBackView = null;
    navigationMenuView.setOnClickListener(null);
    navigationMenuView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
  }
}
