/*
 * Binds the home fragment's header, search box, message views, refresh layout, reload view and
 * list to its fields from a given root view. It routes clicks on both message views to the
 * fragment's doClick, and on unbind clears the fields and removes those click listeners.
 */
package com.mivonor.brinodor.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brinodor.common.view.AUBetterRecyclerView;
import com.brinodor.common.view.AUReloadView;
import com.brinodor.common.view.AUSearchView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.mivonor.brinodor.R;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  /**
   * Kept so unbind can remove the click listener set on this view.
   */
  private View viewMessageCount;

  private View viewMessageImg;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    target.mHeaderLayout = Utils.findRequiredViewAsType(source, R.id.home_header, "field 'mHeaderLayout'", RelativeLayout.class);
    target.mSearchView = Utils.findRequiredViewAsType(source, R.id.home_header_search, "field 'mSearchView'", AUSearchView.class);
    View view;
    // Looked up once as a plain view so the same instance can be cast into the field and given a
    // click listener.
    view = Utils.findRequiredView(source, R.id.home_header_message_count, "field 'mMessageCountTextView' and method 'doClick'");
    target.mMessageCountTextView = Utils.castView(view, R.id.home_header_message_count, "field 'mMessageCountTextView'", TextView.class);
    viewMessageCount = view;
    // A DebouncingOnClickListener forwards taps to the fragment's doClick. The second view uses
    // the same pattern.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.doClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_header_message_img, "field 'mMessageImageView' and method 'doClick'");
    target.mMessageImageView = Utils.castView(view, R.id.home_header_message_img, "field 'mMessageImageView'", ImageView.class);
    viewMessageImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.doClick(v);
      }
    });
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.home_refresh, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mReloadView = Utils.findRequiredViewAsType(source, R.id.home_reload, "field 'mReloadView'", AUReloadView.class);
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", LinearLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.home_list, "field 'mRecyclerView'", AUBetterRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // Unbinding a second time throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeaderLayout = null;
    target.mSearchView = null;
    target.mMessageCountTextView = null;
    target.mMessageImageView = null;
    target.mRefreshLayout = null;
    target.mReloadView = null;
    target.header = null;
    target.mRecyclerView = null;

    // Listeners are detached so the views no longer hold the anonymous listeners that reference
    // the fragment.
    viewMessageCount.setOnClickListener(null);
    viewMessageCount = null;
    viewMessageImg.setOnClickListener(null);
    viewMessageImg = null;
  }
}
