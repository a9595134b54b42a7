/*
 * Connects the category title holder to its single TextView by id and clears it on unbind, which
 * throws if called a second time.
 */
package com.mivonor.brinodor.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivonor.brinodor.R;

public class FirstCategoryAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FirstCategoryAdapter.ViewHolder target;

  @UiThread
  public FirstCategoryAdapter$ViewHolder_ViewBinding(FirstCategoryAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Fails at bind time if the row layout lacks this id or the view is not a TextView.
    target.mTextView = Utils.findRequiredViewAsType(source, R.id.item_category_first_title, "field 'mTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FirstCategoryAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextView = null;
  }
}
