/*
 * Wires MultiImageShareActivity's five view fields to views found by id under source, and routes
 * clicks on the back, download and share views to its doClick through debouncing listeners. unbind
 * clears the fields and listeners, and it can run only once.
 */
package com.mivonor.brinodor.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivonor.brinodor.R;

public class MultiImageShareActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null means the bindings were already cleared.
   */
  private MultiImageShareActivity target;

  /**
   * The three clickable views are kept so unbind can detach their listeners.
   */
  private View viewNavigationBack;

  private View viewWxShare;

  private View viewDownloadImg;

  @UiThread
  public MultiImageShareActivity_ViewBinding(final MultiImageShareActivity target, View source) {
    this.target = target;

    View view;
    // Each quoted description names the field in the error raised if the view is missing or has
    // the wrong type.
    target.mEditText = Utils.findRequiredViewAsType(source, R.id.multi_share_content, "field 'mEditText'", EditText.class);
    target.mDragFooterLayout = Utils.findRequiredViewAsType(source, R.id.multi_share_footer_delete, "field 'mDragFooterLayout'", LinearLayout.class);
    target.mDragNoticeTextView = Utils.findRequiredViewAsType(source, R.id.multi_share_footer_delete_txt, "field 'mDragNoticeTextView'", TextView.class);
    target.mDragNoticeImageView = Utils.findRequiredViewAsType(source, R.id.multi_share_footer_delete_img, "field 'mDragNoticeImageView'", ImageView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.multi_share_grid, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.navigation_back, "method 'doClick'");
    viewNavigationBack = view;
    // ButterKnife's debouncing listener forwards a click to the activity only if no other click is
    // being handled at that moment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.doClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.multi_share_download_img, "method 'doClick'");
    viewDownloadImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.doClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.multi_share_wx_share, "method 'doClick'");
    viewWxShare = view;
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
    MultiImageShareActivity target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEditText = null;
    target.mDragFooterLayout = null;
    target.mDragNoticeTextView = null;
    target.mDragNoticeImageView = null;
    target.mRecyclerView = null;

    // Clearing the listeners stops these views from still calling into the activity.
    viewNavigationBack.setOnClickListener(null);
    viewNavigationBack = null;
    viewDownloadImg.setOnClickListener(null);
    viewDownloadImg = null;
    viewWxShare.setOnClickListener(null);
    viewWxShare = null;
  }
}
