/*
 * Finds the title view for HomeTitleViewHolder, casts it into the holder's field and routes its
 * clicks to the holder's doClick through a debouncing listener. The view reference is also kept
 * here so unbind can detach the listener and drop both references. unbind throws if called a
 * second time.
 */
package com.mivonor.brinodor.adapter.holder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivonor.brinodor.R;

public class HomeTitleViewHolder_ViewBinding implements Unbinder {
  private HomeTitleViewHolder target;

  private View viewItemTitle;

  @UiThread
  public HomeTitleViewHolder_ViewBinding(final HomeTitleViewHolder target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.item_title, "field 'mTitleTextView' and method 'doClick'");
    target.mTitleTextView = Utils.castView(view, R.id.item_title, "field 'mTitleTextView'", TextView.class);
    // unbind clears the holder's field before removing the listener, so this reference is what it
    // uses to reach the view.
    viewItemTitle = view;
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
    HomeTitleViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTextView = null;

    viewItemTitle.setOnClickListener(null);
    viewItemTitle = null;
  }
}
