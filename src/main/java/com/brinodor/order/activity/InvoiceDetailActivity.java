/*
 * Shows the invoice recorded for one order. The order number arrives in orderNum. initViews styles
 * the status bar, puts the reload view in status 1 and requests the record, and the response is
 * written into eight display rows. The request runs on the io scheduler and its callbacks run on
 * the main thread, where success sets status 0 and fills the rows and failure sets status 3. The
 * reload listener sends the same request again, so a failed load can be retried on this screen.
 */
package com.brinodor.order.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.brinodor.common.base.BaseActivity;
import com.brinodor.common.bean.GsonResult;
import com.brinodor.common.bean.InvoicePOJO;
import com.brinodor.common.net.ApiSubscriber;
import com.brinodor.common.net.ApiClient;
import com.brinodor.common.util.StatusBarUtils;
import com.brinodor.common.view.AUReloadView;
import com.brinodor.common.view.AUTextEditTextView;
import com.brinodor.order.R;
import com.brinodor.order.R2;
import com.brinodor.order.enums.InvoiceTitleEnum;
import com.brinodor.order.enums.InvoiceTypeEnum;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;

/**
 * 发票详情
 */
@Route(path = "/order/InvoiceDetail")
public class InvoiceDetailActivity extends BaseActivity {

    /**
     * Filled by route injection from the extra of the same name; loadInvoice puts it into the
     * request unchecked, so a null value is sent as is.
     */
    @Autowired(name = "orderNum")
    String orderNum;

    @BindView(R2.id.invoice_type)
    AUTextEditTextView mInvoiceTypeView;
    @BindView(R2.id.invoice_title)
    AUTextEditTextView mInvoiceTitleView;
    @BindView(R2.id.company_name)
    AUTextEditTextView mCompanyNameView;
    @BindView(R2.id.tax_number)
    AUTextEditTextView mTaxNumberView;
    @BindView(R2.id.register_address)
    AUTextEditTextView mRegisterAddressView;
    @BindView(R2.id.register_phone)
    AUTextEditTextView mRegisterPhoneView;
    @BindView(R2.id.register_bank)
    AUTextEditTextView mRegisterBankView;
    @BindView(R2.id.bank_account)
    AUTextEditTextView mBankAccountView;

    @BindView(R2.id.reload)
    AUReloadView mReloadView;

    /**
     * A null record returns without touching the rows, so they keep what they showed before, even
     * though the success callback has already set the reload view to status 0.
     */
    private void showInvoice(InvoicePOJO pojo) {
        if (pojo == null) {
            return;
        }
        // The type and head codes are mapped through the enums to display text, while the other
        // six fields are shown exactly as received.
        String invoiceType = InvoiceTypeEnum.valueOf(pojo.getInvoiceType()).getTypeString();
        String invoiceTitle = InvoiceTitleEnum.valueOf(pojo.getInvoiceHead()).getTitleString();
        String companyName = pojo.getCompanyName();
        String taxNumber = pojo.getTaxNumber();
        String registerAddress = pojo.getRegisteredAddress();
        String registerPhone = pojo.getRegisteredPhone();
        String registerBank = pojo.getBank();
        String bankAccount = pojo.getBankAccount();
        mInvoiceTypeView.setDataText(invoiceType);
        mInvoiceTitleView.setDataText(invoiceTitle);
        mCompanyNameView.setDataText(companyName);
        mTaxNumberView.setDataText(taxNumber);
        mRegisterAddressView.setDataText(registerAddress);
        mRegisterPhoneView.setDataText(registerPhone);
        mRegisterBankView.setDataText(registerBank);
        mBankAccountView.setDataText(bankAccount);
    }

    private void loadInvoice() {

        // The request body carries only the order number, under the key orderNum, for the
        // invoice.getInvoiceRecord call.
        Map<String, Object> map = new HashMap<>();
        map.put("orderNum", orderNum);

        // The subscription is handed to addSubscription. Network work runs on the io scheduler and
        // results come back on the main thread, which the view updates in the callbacks need.
        addSubscription(ApiClient.getService()
                .getInvoice(ApiClient.buildRequest("invoice.getInvoiceRecord", map, null))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<GsonResult<InvoicePOJO>>(activity) {
                    @Override
                    public void onSuccess(GsonResult<InvoicePOJO> data) {
                        // The base handler runs first, then this screen's own status change and
                        // display.
                        super.onSuccess(data);
                        mReloadView.setStatus(0);
                        showInvoice(data.getData());
                    }

                    @Override
                    public void onFailure(GsonResult<InvoicePOJO> data) {
                        // Rows are left as they were; only the reload view changes, and its
                        // listener allows a retry.
                        super.onFailure(data);
                        mReloadView.setStatus(3);
                    }
                }));
    }

    /**
     * Uses mReloadView right away, so the views must already be bound when this runs.
     */
    @Override
    protected void initViews() {
        StatusBarUtils.applyStatusBarStyle(activity);
        StatusBarUtils.setStatusBarColor(activity, Color.WHITE);

        mReloadView.setStatus(1);
        mReloadView.setOnReloadListener(new AUReloadView.OnReloadListener() {
            @Override
            public void onReload() {
                loadInvoice();
            }
        });

        // The first load; later loads come only from the reload listener.
        loadInvoice();
    }

    @OnClick({R2.id.navigation_back})
    public void doClick(View v) {
        // Only the back view is bound to this handler, and a click on it closes the screen.
        if (v.getId() == R.id.navigation_back) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain every id the view binding looks up, or binding throws.
        setContentView(R.layout.activity_invoice_detail);
    }
}
