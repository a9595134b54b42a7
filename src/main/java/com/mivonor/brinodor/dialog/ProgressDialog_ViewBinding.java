/*
 * Finds the title text, progress text and progress bar of a ProgressDialog in its layout by id and
 * stores them in the dialog's fields; unbind clears them again.
 */
package com.mivonor.brinodor.dialog;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivonor.brinodor.R;

public class ProgressDialog_ViewBinding implements Unbinder {
  private ProgressDialog target;

  @UiThread
  public ProgressDialog_ViewBinding(ProgressDialog target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the layout or the view has another type.
    target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.dialog_progress_title,"field 'mTitleTextView'", TextView.class);
    target.mProgressTextView = Utils.findRequiredViewAsType(source, R.id.dialog_progress_info,"field 'mProgressTextView'", TextView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.dialog_progress_bar,"field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing target first makes any later call throw instead of touching the dialog again.
    ProgressDialog temp = target;
    if (temp == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    target = null;

    temp.mTitleTextView = null;
    temp.mProgressTextView = null;
    temp.mProgressBar = null;
  }
}
