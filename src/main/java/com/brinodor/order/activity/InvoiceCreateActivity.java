/*
 * Lets the user request an invoice for an order. The user picks an invoice type and title, picks
 * or enters company billing details, and chooses a delivery address before submitting. initViews
 * sets up the spinners and address tab and loads the saved invoice list. Spinner listeners keep
 * three index fields in step with the UI, and the update methods show, hide, hint and refill the
 * company fields from those indexes. buildInvoiceParams validates the form and gathers it into a
 * map shared by two requests: one saves the company details, the other applies for the invoice and
 * closes the screen with RESULT_OK.
 */
package com.brinodor.order.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.brinodor.common.base.BaseActivity;
import com.brinodor.common.bean.AddressPOJO;
import com.brinodor.common.bean.GsonResult;
import com.brinodor.common.bean.InvoicePOJO;
import com.brinodor.common.helper.ViewHelper;
import com.brinodor.common.net.ApiClient;
import com.brinodor.common.net.ApiSubscriber;
import com.brinodor.common.util.AppRouter;
import com.brinodor.common.util.ListUtils;
import com.brinodor.common.util.StatusBarUtils;
import com.brinodor.common.util.ToastUtil;
import com.brinodor.common.view.AUReloadView;
import com.brinodor.common.view.AUTextEditTextView;
import com.brinodor.order.R;
import com.brinodor.order.R2;
import com.brinodor.order.adapter.StringArrayAdapter;
import com.brinodor.order.enums.InvoiceTitleEnum;
import com.brinodor.order.enums.InvoiceTypeEnum;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;

@Route(path = "/order/CreateInvoice")
public class InvoiceCreateActivity extends BaseActivity {
    @BindView(R2.id.receiver_name)
    TextView mReceiverNameTextView;
    @BindView(R2.id.receiver_phone)
    TextView mReceiverPhoneTextView;
    @BindView(R2.id.receiver_address)
    TextView mReceiverAddressTextView;
    @BindView(R2.id.order_address)
    TextView mOrderAddressTextView;
    @BindView(R2.id.other_address)
    TextView mOtherAddressTextView;

    @BindView(R2.id.invoice_type_spinner)
    Spinner mInvoiceTypeSpinner;
    @BindView(R2.id.invoice_head_spinner)
    Spinner mInvoiceTitleSpinner;
    @BindView(R2.id.company_spinner)
    Spinner mCompanySpinner;

    @BindView(R2.id.company_layout)
    LinearLayout mCompanyLayout;
    /**
     * Holds the company name: the user types it for a new company, and fillCompanyFields fills it
     * from the chosen entry otherwise.
     */
    @BindView(R2.id.company_name)
    AUTextEditTextView mCreateCompanyView;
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

    @BindView(R2.id.address_layout)
    LinearLayout mAddressLayout;
    @BindView(R2.id.order_number)
    AUTextEditTextView mOrderNumberView;
    /**
     * Read only by applyForInvoice, so saving company details does not need it.
     */
    @BindView(R2.id.contact_phone)
    AUTextEditTextView mContactPhoneView;

    @BindView(R2.id.save_invoice)
    TextView mSaveInvoiceTextView;
    @BindView(R2.id.reload_view)
    AUReloadView mReloadView;

    /**
     * Spinner positions map onto these arrays by index, so their order fixes what positions 0 and
     * 1 mean; invoiceTypeIndex and invoiceTitleIndex index into them.
     */
    private InvoiceTypeEnum[] invoiceTypes = new InvoiceTypeEnum[]{
            InvoiceTypeEnum.INVOICE_TYPE_1,
            InvoiceTypeEnum.INVOICE_TYPE_2};
    private InvoiceTitleEnum[] invoiceTitles = new InvoiceTitleEnum[]{
            InvoiceTitleEnum.INVOICE_TITLE_1,
            InvoiceTitleEnum.INVOICE_TITLE_2};

    /**
     * Both start at 0, matching each spinner's first position, so a selection callback for
     * position 0 changes nothing until the user picks another entry.
     */
    private int invoiceTypeIndex;
    private int invoiceTitleIndex;
    /**
     * Ranges from 0 to companyList.size(); the value equal to the size is the extra entry for
     * creating a new company.
     */
    private int companyIndex;

    /**
     * Null until loadInvoiceList succeeds; refreshCompanySpinner filters it by invoice type.
     */
    private List<InvoicePOJO> invoiceList;
    // Entries of invoiceList matching the current invoice type, as shown in the company spinner
    private List<InvoicePOJO> companyList;

    /**
     * Filled from the intent by the generated injector and sent as orderNum when applying.
     */
    @Autowired(name = "orderNum")
    String orderNumber;

    @Autowired(name = "address")
    AddressPOJO deliveryAddressFromRoute;
    /**
     * The address sent with the application: it starts as the route address and is replaced by the
     * one returned from the address list.
     */
    private AddressPOJO selectedAddress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice_create);
    }

    @Override
    protected void initViews() {
        StatusBarUtils.applyStatusBarStyle(activity);
        StatusBarUtils.setStatusBarColor(activity, Color.WHITE);
        // Must be set before selectAddressTab, which reads it to fill the receiver views.
        selectedAddress = deliveryAddressFromRoute;

        mReloadView.setStatus(1);
        selectAddressTab(mOrderAddressTextView);

        mInvoiceTypeSpinner.setAdapter(new StringArrayAdapter
                        (activity, InvoiceTypeEnum.getInvoiceTypeString(invoiceTypes)));
        mInvoiceTitleSpinner.setAdapter(new StringArrayAdapter
                        (activity, InvoiceTitleEnum.getInvoiceTitleString(invoiceTitles)));
        bindListeners();

        // Runs asynchronously; the company spinner is not filled here but on the next type or
        // title change that calls refreshCompanySpinner.
        loadInvoiceList();
    }

    /**
     * Marks the given tab selected and the other unselected, then shows selectedAddress; when that
     * is null, the receiver views keep their previous text.
     */
    private void selectAddressTab(TextView textView) {
        boolean orderAddressSelected = textView == mOrderAddressTextView;
        mOrderAddressTextView.setSelected(orderAddressSelected);
        mOtherAddressTextView.setSelected(!orderAddressSelected);

        if (selectedAddress != null) {
            mReceiverNameTextView.setText(selectedAddress.getName());
            mReceiverPhoneTextView.setText(selectedAddress.getPhone());
            // Parts are joined without separators, e.g. province "A", city "B", district "C" and
            // address "D 1" give "ABCD 1".
            String addressString = selectedAddress.getProvince()
                    + selectedAddress.getCity()
                    + selectedAddress.getDistrict()
                    + selectedAddress.getAddress1();
            mReceiverAddressTextView.setText(addressString);
        }
    }

    @OnClick({R2.id.navigation_back,
            R2.id.submit,
            R2.id.save_invoice,
            R2.id.order_address,
            R2.id.other_address})
    public void doClick(View v) {
        int id = v.getId();
        if (id == R.id.navigation_back) {
            finish();
        } else if (id == R.id.save_invoice) {
            submitInvoiceInfo();
        } else if (id == R.id.submit) {
            applyForInvoice();
        } else if (id == R.id.order_address) {
            // Acts only when the tab is not already selected, restoring the route address that the
            // other tab may have replaced.
            if (!v.isSelected()) {
                selectedAddress = deliveryAddressFromRoute;
                selectAddressTab(mOrderAddressTextView);
            }
        } else if (id == R.id.other_address) {
            // Opens the address list with request code 1; the tab switch happens only in
            // onActivityResult, so cancelling keeps the current tab and address.
            AppRouter.startAddressListForResult(activity, null, 1);
        }
    }

    /**
     * Validates the invoice fields, then requires a contact phone, then sends the form with the
     * order number and chosen address; on success it returns RESULT_OK to the caller and closes.
     */
    public void applyForInvoice() {
        Map<String, Object> params = buildInvoiceParams();
        if (params == null) {
            return;
        }

        // Checked after the invoice fields, so an invoice field error is reported first.
        String phone = mContactPhoneView.getDataText();
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showToast("请填写联系电话");
            return;
        }
        // These keys are added only here, so the save request in submitInvoiceInfo carries no
        // phone, order or address.
        params.put("phone", phone);
        params.put("orderNum", orderNumber);
        params.put("deliveryInfo", selectedAddress);

        // The request runs on the IO scheduler and its result is handled on the main thread, where
        // the toast and finish can run.
        addSubscription(ApiClient.getService()
                .submitForm(ApiClient.buildRequest("invoice.applicationInvoice", params, null))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<GsonResult<String>>(activity) {
                    @Override
                    public void onSuccess(GsonResult<String> t) {
                        super.onSuccess(t);
                        String mes = t.getMessage();
                        // Shows the server message, or a default text when it is empty.
                        ToastUtil.showToast(TextUtils.isEmpty(mes) ? "发票申请已提交" : mes);
                        InvoiceCreateActivity.this.setResult(RESULT_OK);
                        InvoiceCreateActivity.this.finish();
                    }
                }));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null) {
            return;
        }

        // Code 1 is the request code doClick uses for the address list; a cancelled result or one
        // without data leaves the address unchanged.
        if (requestCode == 1) {
            selectedAddress = (AddressPOJO) data.getSerializableExtra("address");
            selectAddressTab(mOtherAddressTextView);
        }
    }

    /**
     * Each spinner listener stores the new position and reruns its update only when the position
     * differs from the stored index, so repeat callbacks for the current entry do no work.
     */
    private void bindListeners() {
        mInvoiceTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position != invoiceTypeIndex) {
                    invoiceTypeIndex = position;
                    updateInvoiceTypeViews();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        mInvoiceTitleSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position != invoiceTitleIndex) {
                    invoiceTitleIndex = position;
                    updateInvoiceTitleViews();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        mCompanySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (companyIndex != position) {
                    companyIndex = position;
                    fillCompanyFields();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        mReloadView.setOnReloadListener(new AUReloadView.OnReloadListener() {
            @Override
            public void onReload() {
                loadInvoiceList();
            }
        });
    }

    /**
     * Fetches the saved invoice details. On success the reload view is set to status 0 and
     * invoiceList is replaced; on failure it is set to status 3, and the reload listener can
     * retry.
     */
    private void loadInvoiceList() {
        addSubscription(ApiClient.getService()
                .listInvoices(ApiClient.buildRequest("invoice.queryInvoiceInfoList"))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<GsonResult<ArrayList<InvoicePOJO>>>(activity) {
                    @Override
                    public void onSuccess(GsonResult<ArrayList<InvoicePOJO>> t) {
                        super.onSuccess(t);
                        mReloadView.setStatus(0);
                        invoiceList = t.getData();
                    }

                    @Override
                    public void onFailure(GsonResult<ArrayList<InvoicePOJO>> t) {
                        super.onFailure(t);
                        mReloadView.setStatus(3);
                    }
                }));
    }

    /**
     * Applies the current invoice type. Type 1 leaves the title free and hints that the
     * registration fields are optional; type 2 forces the company title and hints that they are
     * required, matching validateInvoiceFields.
     */
    private void updateInvoiceTypeViews() {
        InvoiceTypeEnum invoiceType = invoiceTypes[invoiceTypeIndex];
        if (invoiceType == InvoiceTypeEnum.INVOICE_TYPE_1) {
            mInvoiceTitleSpinner.setEnabled(true);
            mRegisterAddressView.setHintText(R.string.fill_unnecessarily);
            mRegisterPhoneView.setHintText(R.string.fill_unnecessarily);
            mRegisterBankView.setHintText(R.string.fill_unnecessarily);
            mBankAccountView.setHintText(R.string.fill_unnecessarily);
        } else if (invoiceType == InvoiceTypeEnum.INVOICE_TYPE_2) {
            // Position 1 of invoiceTitles is INVOICE_TITLE_2; the title spinner's listener then
            // stores that index and shows the company fields, and disabling the spinner keeps it
            // there while type 2 is chosen.
            mInvoiceTitleSpinner.setSelection(1);
            mInvoiceTitleSpinner.setEnabled(false);
            mRegisterAddressView.setHintText(R.string.fill_necessarily);
            mRegisterPhoneView.setHintText(R.string.fill_necessarily);
            mRegisterBankView.setHintText(R.string.fill_necessarily);
            mBankAccountView.setHintText(R.string.fill_necessarily);
        }
        // Rebuilds the company choices for the new type; this returns early unless the company
        // title is active and the list is loaded.
        refreshCompanySpinner();
    }

    /**
     * Title 1 hides every company and registration field plus the address layout and save button;
     * title 2 shows them and refills the company spinner.
     */
    private void updateInvoiceTitleViews() {
        InvoiceTitleEnum invoiceTitle = invoiceTitles[invoiceTitleIndex];
        if (invoiceTitle == InvoiceTitleEnum.INVOICE_TITLE_1) {
            ViewHelper.setVisibilityIfChanged(mCompanyLayout, View.GONE);
            ViewHelper.setVisibilityIfChanged(mAddressLayout, View.GONE);
            ViewHelper.setVisibilityIfChanged(mSaveInvoiceTextView, View.GONE);
            ViewHelper.setVisibilityIfChanged(mCreateCompanyView, View.GONE);
            ViewHelper.setVisibilityIfChanged(mTaxNumberView, View.GONE);
            ViewHelper.setVisibilityIfChanged(mRegisterAddressView, View.GONE);
            ViewHelper.setVisibilityIfChanged(mRegisterPhoneView, View.GONE);
            ViewHelper.setVisibilityIfChanged(mRegisterBankView, View.GONE);
            ViewHelper.setVisibilityIfChanged(mBankAccountView, View.GONE);
        } else if (invoiceTitle == InvoiceTitleEnum.INVOICE_TITLE_2) {
            ViewHelper.setVisibilityIfChanged(mCompanyLayout, View.VISIBLE);
            ViewHelper.setVisibilityIfChanged(mAddressLayout, View.VISIBLE);
            ViewHelper.setVisibilityIfChanged(mSaveInvoiceTextView, View.VISIBLE);
            // Shown here, but fillCompanyFields, reached through refreshCompanySpinner, hides it
            // again when an existing company is picked.
            ViewHelper.setVisibilityIfChanged(mCreateCompanyView, View.VISIBLE);
            ViewHelper.setVisibilityIfChanged(mTaxNumberView, View.VISIBLE);
            ViewHelper.setVisibilityIfChanged(mRegisterAddressView, View.VISIBLE);
            ViewHelper.setVisibilityIfChanged(mRegisterPhoneView, View.VISIBLE);
            ViewHelper.setVisibilityIfChanged(mRegisterBankView, View.VISIBLE);
            ViewHelper.setVisibilityIfChanged(mBankAccountView, View.VISIBLE);
            refreshCompanySpinner();
        }
    }

    private void refreshCompanySpinner() {
        if (ListUtils.isEmpty(invoiceList)
                || (invoiceTitles[invoiceTitleIndex] != InvoiceTitleEnum.INVOICE_TITLE_2)) {
            return;
        }

        // E.g. with saved entries of types 1, 2 and 1 and current type 1, two entries match, and
        // the spinner gets three names, the last being the new-company entry.
        int currentType = invoiceTypes[invoiceTypeIndex].getType();

        List<InvoicePOJO> matchingCompanies = new ArrayList<>();
        for (InvoicePOJO invoicePOJO : invoiceList) {
            if (invoicePOJO.getInvoiceType() == currentType) {
                matchingCompanies.add(invoicePOJO);
            }
        }
        companyList = matchingCompanies;
        // A new adapter starts at the first entry
        companyIndex = 0;
        mCompanySpinner.setAdapter(new StringArrayAdapter(activity, buildCompanyNames(matchingCompanies)));
        // Called directly because the listener would see position 0 equal to companyIndex and
        // would not refill the fields.
        fillCompanyFields();
    }

    /**
     * Returns one name per entry plus one; a null or empty list gives a single-element array
     * holding only the new-company entry.
     */
    private String[] buildCompanyNames(List<InvoicePOJO> invoiceList) {
        int size = invoiceList == null ? 0 : invoiceList.size();
        String[] array = new String[size + 1];
        for (int i = 0; i < size; ++i) {
            array[i] = invoiceList.get(i).getCompanyName();
        }
        // The last entry lets the user enter a new company
        array[size] = "创建新单位";
        return array;
    }

    /**
     * Needs companyList set by refreshCompanySpinner; an index equal to its size selects
     * new-company mode, e.g. index 2 with two matches.
     */
    private void fillCompanyFields() {
        if (companyIndex == companyList.size()) {
            ViewHelper.setVisibilityIfChanged(mCreateCompanyView, View.VISIBLE);
            // The name field is not cleared here, so it keeps whatever it last held, while the
            // registration fields are emptied.
            mTaxNumberView.setDataText("");
            mRegisterAddressView.setDataText("");
            mRegisterPhoneView.setDataText("");
            mRegisterBankView.setDataText("");
            mBankAccountView.setDataText("");
        } else {
            ViewHelper.setVisibilityIfChanged(mCreateCompanyView, View.GONE);
            // Hidden but still filled, because buildInvoiceParams reads the company name from this
            // view in both modes.
            mCreateCompanyView.setDataText(companyList.get(companyIndex).getCompanyName());

            InvoicePOJO invoicePOJO = companyList.get(companyIndex);
            mTaxNumberView.setDataText(invoicePOJO.getTaxNumber());
            mRegisterAddressView.setDataText(invoicePOJO.getRegisteredAddress());
            mRegisterPhoneView.setDataText(invoicePOJO.getRegisteredPhone());
            mRegisterBankView.setDataText(invoicePOJO.getBank());
            mBankAccountView.setDataText(invoicePOJO.getBankAccount());
        }
    }

    /**
     * Saves the company details without order, phone or address, and the screen stays open; the
     * save button is visible only under the company title.
     */
    private void submitInvoiceInfo() {
        Map<String, Object> params = buildInvoiceParams();
        if (params == null) {
            return;
        }

        addSubscription(ApiClient.getService()
                .submitForm(ApiClient.buildRequest("invoice.addInvoiceInfo", params, null))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<GsonResult<String>>(activity) {
                    @Override
                    public void onSuccess(GsonResult<String> t) {
                        super.onSuccess(t);
                        String mes = t.getMessage();
                        ToastUtil.showToast(TextUtils.isEmpty(mes) ? "发票信息已保存" : mes);
                    }
                }));
    }

    /**
     * Returns null after a toast when validation fails, and callers stop on null; under title 1
     * the map holds only invoiceType and invoiceHead.
     */
    private Map<String, Object> buildInvoiceParams() {
        int invoiceType = invoiceTypes[invoiceTypeIndex].getType();
        int invoiceTitle = invoiceTitles[invoiceTitleIndex].getTitleType();

        // Read for both titles but added to the map only under the company title.
        String companyName = mCreateCompanyView.getDataText();
        String taxNumber = mTaxNumberView.getDataText();
        String registerAddress = mRegisterAddressView.getDataText();
        String registerPhone = mRegisterPhoneView.getDataText();
        String registerBank = mRegisterBankView.getDataText();
        String bankAccount = mBankAccountView.getDataText();

        if (!validateInvoiceFields(companyName, taxNumber, registerAddress, registerPhone,
                registerBank, bankAccount)) {
            return null;
        }

        Map<String, Object> params = new HashMap<>();
        params.put("invoiceType", invoiceType);
        params.put("invoiceHead", invoiceTitle);

        if (invoiceTitles[invoiceTitleIndex] == InvoiceTitleEnum.INVOICE_TITLE_2) {
            params.put("companyName", companyName);
            params.put("taxNumber", taxNumber);
            params.put("registeredAddress", registerAddress);
            params.put("registeredPhone", registerPhone);
            params.put("bank", registerBank);
            params.put("bankAccount", bankAccount);
        }

        return params;
    }

    /**
     * Always passes under the non-company title. Under the company title, name and tax number are
     * required for both types, and the four registration fields only for type 2; the first empty
     * one decides the toast.
     */
    private boolean validateInvoiceFields(String companyName, String taxNumber, String registerAddress,
                                          String registerPhone, String registerBank, String bankAccount) {
        if (invoiceTitles[invoiceTitleIndex] != InvoiceTitleEnum.INVOICE_TITLE_2) {
            return true;
        }

        String mes;
        if (TextUtils.isEmpty(companyName)) {
            mes = "请填写单位名称";
        } else if (TextUtils.isEmpty(taxNumber)) {
            mes = "请填写税号";
        } else if (invoiceTypes[invoiceTypeIndex] != InvoiceTypeEnum.INVOICE_TYPE_2) {
            // Reached only with name and tax number filled, so any type other than type 2 passes
            // without the registration checks.
            return true;
        } else if (TextUtils.isEmpty(registerAddress)) {
            mes = "请填写注册地址";
        } else if (TextUtils.isEmpty(registerPhone)) {
            mes = "请填写注册电话";
        } else if (TextUtils.isEmpty(registerBank)) {
            mes = "请填写开户银行";
        } else if (TextUtils.isEmpty(bankAccount)) {
            mes = "请填写银行账号";
        } else {
            return true;
        }

        ToastUtil.showToast(mes);
        return false;
    }

}
