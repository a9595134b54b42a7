/*
 * Attaches InvoiceDetailActivity's nine view fields to the views in its layout and sends clicks on
 * the back view to the activity's doClick. The constructor looks up each id in source and casts it
 * to the field's type, throwing with the field name if a view is missing or of another type.
 * unbind clears those fields and the back view's listener. A second call to unbind throws because
 * the activity reference is already null.
 */
package com.brinodor.order.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brinodor.common.view.AUReloadView;
import com.brinodor.common.view.AUTextEditTextView;
import com.brinodor.order.R;

public class InvoiceDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind, so null marks bindings that were already cleared.
   */
  private InvoiceDetailActivity activity;

  /**
   * Kept only so unbind can remove the back view's listener.
   */
  private View navigationBackView;

  @UiThread
  public InvoiceDetailActivity_ViewBinding(final InvoiceDetailActivity target, View source) {
    this.activity = target;

    target.mInvoiceTypeView = Utils.findRequiredViewAsType(source, R.id.invoice_type, "field 'mInvoiceTypeView'", AUTextEditTextView.class);
    target.mInvoiceTitleView = Utils.findRequiredViewAsType(source, R.id.invoice_title, "field 'mInvoiceTitleView'", AUTextEditTextView.class);
    target.mCompanyNameView = Utils.findRequiredViewAsType(source, R.id.company_name, "field 'mCompanyNameView'", AUTextEditTextView.class);
    target.mTaxNumberView = Utils.findRequiredViewAsType(source, R.id.tax_number, "field 'mTaxNumberView'", AUTextEditTextView.class);
    target.mRegisterAddressView = Utils.findRequiredViewAsType(source, R.id.register_address, "field 'mRegisterAddressView'", AUTextEditTextView.class);
    target.mRegisterPhoneView = Utils.findRequiredViewAsType(source, R.id.register_phone, "field 'mRegisterPhoneView'", AUTextEditTextView.class);
    target.mRegisterBankView = Utils.findRequiredViewAsType(source, R.id.register_bank, "field 'mRegisterBankView'", AUTextEditTextView.class);
    target.mBankAccountView = Utils.findRequiredViewAsType(source, R.id.bank_account, "field 'mBankAccountView'", AUTextEditTextView.class);
    target.mReloadView = Utils.findRequiredViewAsType(source, R.id.reload, "field 'mReloadView'", AUReloadView.class);
    // The back view has no field in the activity; it is looked up untyped and only given a
    // listener.
    View view = Utils.findRequiredView(source, R.id.navigation_back, "method 'doClick'");
    navigationBackView = view;
    // The debounced listener drops rapid repeat clicks and passes the view to doClick, which
    // compares its id with navigation_back.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InvoiceDetailActivity target = this.activity;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the other steps, so the check above rejects any later call.
    this.activity = null;

    // Dropping these references lets the view tree be collected while the activity object may
    // still be reachable.
    target.mInvoiceTypeView = null;
    target.mInvoiceTitleView = null;
    target.mCompanyNameView = null;
    target.mTaxNumberView = null;
    target.mRegisterAddressView = null;
    target.mRegisterPhoneView = null;
    target.mRegisterBankView = null;
    target.mBankAccountView = null;
    target.mReloadView = null;

    // Removing the listener drops the reference to the activity that it holds through target.
    navigationBackView.setOnClickListener(null);
    navigationBackView = null;
  }
}
