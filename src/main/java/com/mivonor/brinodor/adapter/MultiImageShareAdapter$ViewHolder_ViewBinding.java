/*
 * Wires a MultiImageShareAdapter.ViewHolder to its inflated item view. The constructor finds the
 * image view, stores it in the holder and sends its clicks to the holder's doClick. unbind later
 * clears both the field and the listener. unbind may run only once, because it clears target and a
 * second call throws.
 */
package com.mivonor.brinodor.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivonor.brinodor.R;

/**
 * Describe 多图分享-图片viewHolder
 */
public class MultiImageShareAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MultiImageShareAdapter.ViewHolder target;

  private View clickView;

  @UiThread
  public MultiImageShareAdapter$ViewHolder_ViewBinding(final MultiImageShareAdapter.ViewHolder target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description if the layout has no view with this id, so
    // a missing id shows up as soon as a holder is built.
    view = Utils.findRequiredView(source, R.id.item_multi_image_share_img, "field 'mImageView' and method 'doClick'");
    target.mImageView = Utils.castView(view, R.id.item_multi_image_share_img, "field 'mImageView'", ImageView.class);
    // Kept so that unbind can detach the click listener later.
    clickView = view;
    // DebouncingOnClickListener drops taps that come in quick succession, so a double tap reaches
    // doClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.doClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MultiImageShareAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;

    clickView.setOnClickListener(null);
    clickView = null;
  }
}
