/*
 * Wires both receipt-header buttons to ReceiptHeaderViewHolder.doClick, each through its own
 * debouncing listener, and keeps the two views so unbind can remove those listeners. Both ids must
 * exist in the item layout or construction fails. unbind drops the target first, so a repeat call
 * hits the null check and throws.
 */
package com.mivonor.brinodor.adapter.holder;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivonor.brinodor.R;

public class ReceiptHeaderViewHolder_ViewBinding implements Unbinder {
  private ReceiptHeaderViewHolder target;

  private View viewToHome;

  private View viewToComment;

  @UiThread
  public ReceiptHeaderViewHolder_ViewBinding(final ReceiptHeaderViewHolder target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.item_receipt_to_home, "method 'doClick'");
    viewToHome = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.doClick(v);
      }
    });
    // The local view variable is reused here; the first view is already saved in viewToHome, so
    // overwriting it loses nothing.
    view = Utils.findRequiredView(source, R.id.item_receipt_to_comment, "method 'doClick'");
    viewToComment = view;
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
    ReceiptHeaderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    viewToHome.setOnClickListener(null);
    viewToHome = null;
    viewToComment.setOnClickListener(null);
    viewToComment = null;
  }
}
