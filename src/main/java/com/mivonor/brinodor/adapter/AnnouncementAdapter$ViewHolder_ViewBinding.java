/*
 * Connects the title, content and time TextViews of AnnouncementAdapter.ViewHolder to the row
 * views with matching ids. The constructor throws if any of the three is missing or of another
 * type. unbind nulls all three fields and throws on a second call, because the target has already
 * been cleared.
 */
package com.mivonor.brinodor.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivonor.brinodor.R;

public class AnnouncementAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AnnouncementAdapter.ViewHolder target;

  @UiThread
  public AnnouncementAdapter$ViewHolder_ViewBinding(AnnouncementAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.item_announcement_title, "field 'mTitleTextView'", TextView.class);
    target.mContentTextView = Utils.findRequiredViewAsType(source, R.id.item_announcement_content, "field 'mContentTextView'", TextView.class);
    target.mTimeTextView = Utils.findRequiredViewAsType(source, R.id.item_announcement_time, "field 'mTimeTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AnnouncementAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTextView = null;
    target.mContentTextView = null;
    target.mTimeTextView = null;
  }
}
