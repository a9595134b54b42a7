/*
 * Connects FilterViewHolder's annotated view fields to the views inside an item layout: the
 * constructor looks up each id in the source view and stores it, cast to the field's type, in the
 * holder, and unbind clears those fields again. A missing id or a wrong view type fails during the
 * lookup, so the layout must contain all six ids. unbind may run only once; a second call finds
 * target already null and throws IllegalStateException.
 */
package com.mivonor.brinodor.adapter.holder;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brinodor.common.view.AUFlowLayout;
import com.mivonor.brinodor.R;

public class FilterViewHolder_ViewBinding implements Unbinder {
  private FilterViewHolder target;

  @UiThread
  public FilterViewHolder_ViewBinding(FilterViewHolder target, View source) {
    this.target = target;

    target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.item_filter_title, "field 'mTitleTextView'", TextView.class);
    target.mMoreTextView = Utils.findRequiredViewAsType(source, R.id.item_filter_more, "field 'mMoreTextView'", TextView.class);
    target.mRangeLayout = Utils.findRequiredViewAsType(source, R.id.item_filter_range, "field 'mRangeLayout'", LinearLayout.class);
    target.mMinRangeEditText = Utils.findRequiredViewAsType(source, R.id.item_filter_range_min, "field 'mMinRangeEditText'", EditText.class);
    target.mMaxRangeEditText = Utils.findRequiredViewAsType(source, R.id.item_filter_range_max, "field 'mMaxRangeEditText'", EditText.class);
    target.mFlowLayout = Utils.findRequiredViewAsType(source, R.id.item_filter_container, "field 'mFlowLayout'", AUFlowLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading and then nulling target first is what makes a repeated unbind detectable.
    FilterViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTextView = null;
    target.mMoreTextView = null;
    target.mRangeLayout = null;
    target.mMinRangeEditText = null;
    target.mMaxRangeEditText = null;
    target.mFlowLayout = null;
  }
}
