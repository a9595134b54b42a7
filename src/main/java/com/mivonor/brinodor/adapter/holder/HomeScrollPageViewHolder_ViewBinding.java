/*
 * Looks up the three required child views of a home scroll-page item by id and stores them in the
 * holder's package-visible fields, failing at construction if any is missing or of another type.
 * unbind clears the same fields again.
 */
package com.mivonor.brinodor.adapter.holder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brinodor.common.view.AUScrollPageView;
import com.mivonor.brinodor.R;

public class HomeScrollPageViewHolder_ViewBinding implements Unbinder {
  private HomeScrollPageViewHolder target;

  @UiThread
  public HomeScrollPageViewHolder_ViewBinding(HomeScrollPageViewHolder target, View source) {
    this.target = target;

    target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.item_title, "field 'mTitleTextView'", TextView.class);
    target.mScrollPageView = Utils.findRequiredViewAsType(source, R.id.scroll_page, "field 'mScrollPageView'", AUScrollPageView.class);
    target.mIndicatorTextView = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'mIndicatorTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeScrollPageViewHolder target = this.target;
    // A null target means unbind already ran, so a second call throws here instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTextView = null;
    target.mScrollPageView = null;
    target.mIndicatorTextView = null;
  }
}
