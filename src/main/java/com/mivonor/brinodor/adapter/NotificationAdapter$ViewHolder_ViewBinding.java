/*
 * Finds the title, time and read-marker views of a notification row and assigns them to
 * NotificationAdapter.ViewHolder; unbind sets those fields back to null. No click listener is
 * attached here. A second unbind throws, because the first one clears target.
 */
package com.mivonor.brinodor.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivonor.brinodor.R;

public class NotificationAdapter$ViewHolder_ViewBinding implements Unbinder {
  private NotificationAdapter.ViewHolder target;

  @UiThread
  public NotificationAdapter$ViewHolder_ViewBinding(NotificationAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is absent or the view is not a TextView.
    target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.item_notification_title, "field 'mTitleTextView'", TextView.class);
    target.mTimeTextView = Utils.findRequiredViewAsType(source, R.id.item_notification_time, "field 'mTimeTextView'", TextView.class);
    // A plain View is enough here, since the adapter only changes its visibility.
    target.mReadStateView = Utils.findRequiredView(source, R.id.item_notification_read, "field 'mReadStateView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    NotificationAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTextView = null;
    target.mTimeTextView = null;
    target.mReadStateView = null;
  }
}
