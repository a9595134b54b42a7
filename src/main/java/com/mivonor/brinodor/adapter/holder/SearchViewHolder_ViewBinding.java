/*
 * Assigns SearchViewHolder's title view and flow layout from the item layout by id, failing at
 * construction if either is missing or of another type, and clears both on unbind. No clicks are
 * bound here, and unbind throws when the target was already cleared.
 */
package com.mivonor.brinodor.adapter.holder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brinodor.common.view.AUFlowLayout;
import com.mivonor.brinodor.R;

public class SearchViewHolder_ViewBinding implements Unbinder {
  private SearchViewHolder target;

  @UiThread
  public SearchViewHolder_ViewBinding(SearchViewHolder target, View source) {
    this.target = target;

    target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.item_search_title, "field 'mTitleTextView'", TextView.class);
    target.mFlowLayout = Utils.findRequiredViewAsType(source, R.id.item_search_container, "field 'mFlowLayout'", AUFlowLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTextView = null;
    target.mFlowLayout = null;
  }
}
