/*
 * Finds the title TextView and the AUFlowLayout of CategoryFilterAdapter.ViewHolder in the row
 * view by id, and throws if either is missing or has another type. unbind drops both references
 * and refuses to run twice, throwing once the target has been cleared.
 */
package com.mivonor.brinodor.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brinodor.common.view.AUFlowLayout;
import com.mivonor.brinodor.R;

public class CategoryFilterAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CategoryFilterAdapter.ViewHolder target;

  @UiThread
  public CategoryFilterAdapter$ViewHolder_ViewBinding(CategoryFilterAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.item_filter_category_title, "field 'mTitleTextView'", TextView.class);
    target.mFlowLayout = Utils.findRequiredViewAsType(source, R.id.item_filter_category_content, "field 'mFlowLayout'", AUFlowLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CategoryFilterAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTextView = null;
    target.mFlowLayout = null;
  }
}
