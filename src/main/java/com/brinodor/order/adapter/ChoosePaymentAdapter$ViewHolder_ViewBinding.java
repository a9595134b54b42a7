/*
 * Finds the payment row's image, title, description and check views in a source view and stores
 * them in the ChoosePaymentAdapter.ViewHolder's fields. unbind sets those fields back to null, and
 * a second call throws.
 */
package com.brinodor.order.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brinodor.order.R;

public class ChoosePaymentAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ChoosePaymentAdapter.ViewHolder target;

  @UiThread
  public ChoosePaymentAdapter$ViewHolder_ViewBinding(ChoosePaymentAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails with the quoted field name if the id is missing from the row layout or has
    // the wrong type.
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.item_choose_payment_img, "field 'mImageView'", ImageView.class);
    target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.item_choose_payment_title, "field 'mTitleTextView'", TextView.class);
    target.mDescTextView = Utils.findRequiredViewAsType(source, R.id.item_choose_payment_desc, "field 'mDescTextView'", TextView.class);
    target.mCheckImageView = Utils.findRequiredViewAsType(source, R.id.item_choose_payment_check, "field 'mCheckImageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChoosePaymentAdapter.ViewHolder target = this.target;
    // target is null only after an earlier unbind, so a repeat call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;
    target.mTitleTextView = null;
    target.mDescTextView = null;
    target.mCheckImageView = null;
  }
}
