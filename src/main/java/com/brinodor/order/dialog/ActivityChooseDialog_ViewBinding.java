/*
 * Binds the activity dialog's list field and its close button to views under a root view, and
 * undoes both in unbind. A click on the close button goes through a debouncing listener to the
 * dialog's doClick.
 */
package com.brinodor.order.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brinodor.order.R;

public class ActivityChooseDialog_ViewBinding implements Unbinder {
  private ActivityChooseDialog target;

  private View closeView;

  @UiThread
  public ActivityChooseDialog_ViewBinding(final ActivityChooseDialog target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.dialog_activity_chose_list, "field 'mRecyclerView'", RecyclerView.class);
    // findRequiredView throws if no view has this id, so a layout without the close button fails
    // here, not on click.
    view = Utils.findRequiredView(source, R.id.dialog_activity_chose_close, "method 'doClick'");
    closeView = view;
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
    ActivityChooseDialog target = this.target;
    // unbind may run only once. The first call nulls target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;

    // Removing the listener drops the anonymous listener, which holds the final target reference.
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
