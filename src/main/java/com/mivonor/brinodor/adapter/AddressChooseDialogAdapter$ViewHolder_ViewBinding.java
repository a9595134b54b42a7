/*
 * Wires the single address TextView of AddressChooseDialogAdapter.ViewHolder. The constructor
 * finds item_dialog_address in the row view and throws if it is missing or is not a TextView.
 * unbind clears the field and works only once: a second call finds the target already null and
 * throws IllegalStateException.
 */
package com.mivonor.brinodor.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivonor.brinodor.R;

public class AddressChooseDialogAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AddressChooseDialogAdapter.ViewHolder target;

  @UiThread
  public AddressChooseDialogAdapter$ViewHolder_ViewBinding(AddressChooseDialogAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mAddressTextView = Utils.findRequiredViewAsType(source, R.id.item_dialog_address, "field 'mAddressTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddressChooseDialogAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAddressTextView = null;
  }
}
