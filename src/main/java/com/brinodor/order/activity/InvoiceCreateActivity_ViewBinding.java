/*
 * Connects InvoiceCreateActivity's view fields to the views in its inflated layout and sends
 * clicks from five of those views to the activity's doClick. The constructor looks up each
 * required view by id, casts it to the field's type and assigns it straight into the target. Views
 * that also get a click handler are kept in this object's own fields. unbind undoes all of this,
 * may run only once after construction, and throws on a second call.
 */
package com.brinodor.order.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brinodor.common.view.AUReloadView;
import com.brinodor.common.view.AUTextEditTextView;
import com.brinodor.order.R;

public class InvoiceCreateActivity_ViewBinding implements Unbinder {
  /**
   * Bound activity; set in the constructor and nulled by unbind, which treats null as the sign
   * that bindings were already cleared.
   */
  private InvoiceCreateActivity activity;

  /**
   * Kept so unbind can detach the save view's listener; the four view fields below serve the same
   * purpose for their views.
   */
  private View saveInvoiceView;

  private View orderAddressView;

  private View otherAddressView;

  private View navigationBackView;

  private View submitView;

  /**
   * Must run on the UI thread with source as the root holding every listed id. A missing id or a
   * view of the wrong type makes the lookup throw with the field name in the message, rather than
   * leaving that field null.
   */
  @UiThread
  public InvoiceCreateActivity_ViewBinding(final InvoiceCreateActivity target, View source) {
    this.activity = target;

    // Reused for each view that needs both a field assignment and a listener, or only a listener.
    View view;
    target.mOrderNumberView = Utils.findRequiredViewAsType(source, R.id.order_number, "field 'mOrderNumberView'", AUTextEditTextView.class);
    target.mInvoiceTypeSpinner = Utils.findRequiredViewAsType(source, R.id.invoice_type, "field 'mInvoiceTypeSpinner'", Spinner.class);
    target.mInvoiceTitleSpinner = Utils.findRequiredViewAsType(source, R.id.invoice_title, "field 'mInvoiceTitleSpinner'", Spinner.class);
    target.mCompanyLayout = Utils.findRequiredViewAsType(source, R.id.company_layout, "field 'mCompanyLayout'", LinearLayout.class);
    target.mCompanySpinner = Utils.findRequiredViewAsType(source, R.id.spinner_company, "field 'mCompanySpinner'", Spinner.class);
    target.mCreateCompanyView = Utils.findRequiredViewAsType(source, R.id.company_name, "field 'mCreateCompanyView'", AUTextEditTextView.class);
    target.mTaxNumberView = Utils.findRequiredViewAsType(source, R.id.tax_number, "field 'mTaxNumberView'", AUTextEditTextView.class);
    target.mRegisterAddressView = Utils.findRequiredViewAsType(source, R.id.register_address, "field 'mRegisterAddressView'", AUTextEditTextView.class);
    target.mRegisterPhoneView = Utils.findRequiredViewAsType(source, R.id.register_phone, "field 'mRegisterPhoneView'", AUTextEditTextView.class);
    target.mRegisterBankView = Utils.findRequiredViewAsType(source, R.id.register_bank, "field 'mRegisterBankView'", AUTextEditTextView.class);
    target.mBankAccountView = Utils.findRequiredViewAsType(source, R.id.bank_account, "field 'mBankAccountView'", AUTextEditTextView.class);
    target.mContactPhoneView = Utils.findRequiredViewAsType(source, R.id.contact_phone, "field 'mContactPhoneView'", AUTextEditTextView.class);
    // Looked up untyped first so the same view can be cast into the field and also given a
    // listener; the description names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.save_invoice, "field 'mSaveInvoiceTextView' and method 'doClick'");
    target.mSaveInvoiceTextView = Utils.castView(view, R.id.save_invoice, "field 'mSaveInvoiceTextView'", TextView.class);
    saveInvoiceView = view;
    // The debouncing listener drops rapid repeat clicks and forwards the clicked view to the
    // activity's single doClick, which all five click bindings share.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    target.mAddressLayout = Utils.findRequiredViewAsType(source, R.id.address_layout, "field 'mAddressLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.order_address, "field 'mOrderAddressTextView' and method 'doClick'");
    target.mOrderAddressTextView = Utils.castView(view, R.id.order_address, "field 'mOrderAddressTextView'", TextView.class);
    orderAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.other_address, "field 'mOtherAddressTextView' and method 'doClick'");
    target.mOtherAddressTextView = Utils.castView(view, R.id.other_address, "field 'mOtherAddressTextView'", TextView.class);
    otherAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    target.mReceiverNameTextView = Utils.findRequiredViewAsType(source, R.id.receiver_name, "field 'mReceiverNameTextView'", TextView.class);
    target.mReceiverPhoneTextView = Utils.findRequiredViewAsType(source, R.id.receiver_phone, "field 'mReceiverPhoneTextView'", TextView.class);
    target.mReceiverAddressTextView = Utils.findRequiredViewAsType(source, R.id.receiver_address, "field 'mReceiverAddressTextView'", TextView.class);
    target.mReloadView = Utils.findRequiredViewAsType(source, R.id.reload, "field 'mReloadView'", AUReloadView.class);
    // navigation_back and submit have no field in the activity: only the listener is attached, and
    // the view is kept here so unbind can remove it.
    view = Utils.findRequiredView(source, R.id.navigation_back, "method 'doClick'");
    navigationBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.submit, "method 'doClick'");
    submitView = view;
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
    InvoiceCreateActivity target = this.activity;
    // A second call fails fast because the first call already nulled the activity reference below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any field, so the binding already counts as released when the remaining steps
    // run.
    this.activity = null;

    // Dropping the activity's view references lets the view tree be collected even while the
    // activity object is still reachable.
    target.mOrderNumberView = null;
    target.mInvoiceTypeSpinner = null;
    target.mInvoiceTitleSpinner = null;
    target.mCompanyLayout = null;
    target.mCompanySpinner = null;
    target.mCreateCompanyView = null;
    target.mTaxNumberView = null;
    target.mRegisterAddressView = null;
    target.mRegisterPhoneView = null;
    target.mRegisterBankView = null;
    target.mBankAccountView = null;
    target.mContactPhoneView = null;
    target.mSaveInvoiceTextView = null;
    target.mAddressLayout = null;
    target.mOrderAddressTextView = null;
    target.mOtherAddressTextView = null;
    target.mReceiverNameTextView = null;
    target.mReceiverPhoneTextView = null;
    target.mReceiverAddressTextView = null;
    target.mReloadView = null;

    // Listeners are removed because each anonymous listener holds the activity through target, and
    // the views would otherwise keep that reference.
    saveInvoiceView.setOnClickListener(null);
    saveInvoiceView = null;
    orderAddressView.setOnClickListener(null);
    orderAddressView = null;
    otherAddressView.setOnClickListener(null);
    otherAddressView = null;
    navigationBackView.setOnClickListener(null);
    navigationBackView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
