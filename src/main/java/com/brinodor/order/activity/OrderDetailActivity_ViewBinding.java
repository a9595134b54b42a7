/*
 * Wires the order detail screen's views into an OrderDetailActivity. The constructor looks up each
 * view by id under a source view and stores it in a field of the activity. For each clickable view
 * it also installs a listener that forwards the click to the activity's single doClick(View)
 * handler. Six of the eight clickable views are also activity fields, while the back and copy
 * views are kept only here. All eight are held in this object so unbind() can later detach their
 * listeners. unbind() may succeed only once, and afterwards the activity's view fields are null.
 */
package com.brinodor.order.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brinodor.common.view.AULinearLayout;
import com.brinodor.common.view.AUReloadView;
import com.brinodor.order.R;

public class OrderDetailActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind(), where a null value marks the bindings as already cleared.
     */
    private OrderDetailActivity target;

    /**
     * Kept only so unbind() can remove the click listeners. Each is set once in the constructor
     * and nulled in unbind().
     */
    private View invoiceView;
    private View payView;
    private View expressView;
    private View deleteView;
    private View serviceView;
    private View navigationBackView;
    private View infoNoCopyView;
    private View receiptView;

    /**
     * Each required lookup throws if the id is absent under source or the view is not of the
     * requested class, so the layout must contain every one of these ids. The quoted description
     * only feeds that error message. This must run on the UI thread.
     */
    @UiThread
    public OrderDetailActivity_ViewBinding(final OrderDetailActivity target, View source) {
        this.target = target;

        View view;
        target.mNamePhoneTextView = Utils.findRequiredViewAsType(source, R.id.order_detail_name_phone, "field 'mNamePhoneTextView'", TextView.class);
        target.mAddressTextView = Utils.findRequiredViewAsType(source, R.id.order_detail_address, "field 'mAddressTextView'", TextView.class);
        target.mGoodsContainer = Utils.findRequiredViewAsType(source, R.id.order_detail_chanel_container, "field 'mGoodsContainer'", AULinearLayout.class);
        target.mKeyValueContainer = Utils.findRequiredViewAsType(source, R.id.order_detail_values, "field 'mKeyValueContainer'", AULinearLayout.class);
        target.mOrderNoTextView = Utils.findRequiredViewAsType(source, R.id.order_detail_info_no, "field 'mOrderNoTextView'", TextView.class);
        target.mPaymentTextView = Utils.findRequiredViewAsType(source, R.id.order_detail_info_payment, "field 'mPaymentTextView'", TextView.class);
        target.mOrderTakeTimeTextView = Utils.findRequiredViewAsType(source, R.id.order_detail_info_time_take, "field 'mOrderTakeTimeTextView'", TextView.class);
        target.mOrderPayTimeTextView = Utils.findRequiredViewAsType(source, R.id.order_detail_info_time_pay, "field 'mOrderPayTimeTextView'", TextView.class);
        // A view that is both a field and a click target is found once as a plain View and then
        // cast. That way the same instance gets the listener and is kept in invoiceView.
        view = Utils.findRequiredView(source, R.id.invoice, "field 'mInvoiceTextView' and method 'doClick'");
        target.mInvoiceTextView = Utils.castView(view, R.id.invoice, "field 'mInvoiceTextView'", TextView.class);
        invoiceView = view;
        // Each listener closes over target, which is why unbind() removes them.
        // DebouncingOnClickListener passes the click to its doClick, which calls the activity's
        // doClick with the tapped view, so the activity must tell the buttons apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.doClick(view);
            }
        });
        target.mRemarkLayout = Utils.findRequiredViewAsType(source, R.id.order_detail_remark_layout, "field 'mRemarkLayout'", LinearLayout.class);
        target.mRemarkTextView = Utils.findRequiredViewAsType(source, R.id.order_detail_remark, "field 'mRemarkTextView'", TextView.class);
        view = Utils.findRequiredView(source, R.id.order_detail_pay, "field 'mPayTextView' and method 'doClick'");
        target.mPayTextView = Utils.castView(view, R.id.order_detail_pay, "field 'mPayTextView'", TextView.class);
        payView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.doClick(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.order_detail_service, "field 'mServiceTextView' and method 'doClick'");
        target.mServiceTextView = Utils.castView(view, R.id.order_detail_service, "field 'mServiceTextView'", TextView.class);
        serviceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.doClick(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.order_detail_express, "field 'mExpressTextView' and method 'doClick'");
        target.mExpressTextView = Utils.castView(view, R.id.order_detail_express, "field 'mExpressTextView'", TextView.class);
        expressView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.doClick(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.order_detail_receipt, "field 'mReceiptTextView' and method 'doClick'");
        target.mReceiptTextView = Utils.castView(view, R.id.order_detail_receipt, "field 'mReceiptTextView'", TextView.class);
        receiptView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.doClick(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.order_detail_delete, "field 'mDeleteTextView' and method 'doClick'");
        target.mDeleteTextView = Utils.castView(view, R.id.order_detail_delete, "field 'mDeleteTextView'", TextView.class);
        deleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.doClick(view);
            }
        });
        target.mReloadView = Utils.findRequiredViewAsType(source, R.id.order_detail_reload, "field 'mReloadView'", AUReloadView.class);
        // The back and copy views get click handling only. No activity field refers to them, so
        // this binding holds the only references used to detach them.
        view = Utils.findRequiredView(source, R.id.navigation_back, "method 'doClick'");
        navigationBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.doClick(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.order_detail_info_no_copy, "method 'doClick'");
        infoNoCopyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.doClick(view);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is read into a local and the field cleared first, so a second unbind() call
        // throws instead of nulling the fields twice.
        OrderDetailActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // After this point, any activity code that touches these fields sees null.
        target.mNamePhoneTextView = null;
        target.mAddressTextView = null;
        target.mGoodsContainer = null;
        target.mKeyValueContainer = null;
        target.mOrderNoTextView = null;
        target.mPaymentTextView = null;
        target.mOrderTakeTimeTextView = null;
        target.mOrderPayTimeTextView = null;
        target.mInvoiceTextView = null;
        target.mRemarkLayout = null;
        target.mRemarkTextView = null;
        target.mPayTextView = null;
        target.mServiceTextView = null;
        target.mExpressTextView = null;
        target.mReceiptTextView = null;
        target.mDeleteTextView = null;
        target.mReloadView = null;

        // Listeners are removed before the references are dropped, so the views stop holding the
        // anonymous listeners that point back at the activity.
        invoiceView.setOnClickListener(null);
        invoiceView = null;
        payView.setOnClickListener(null);
        payView = null;
        serviceView.setOnClickListener(null);
        serviceView = null;
        expressView.setOnClickListener(null);
        expressView = null;
        receiptView.setOnClickListener(null);
        receiptView = null;
        deleteView.setOnClickListener(null);
        deleteView = null;
        navigationBackView.setOnClickListener(null);
        navigationBackView = null;
        infoNoCopyView.setOnClickListener(null);
        infoNoCopyView = null;
    }
}
