/*
 * Edits an existing address or creates a new one, saves it to the server and returns RESULT_OK to
 * the caller. When type is 1, the form is filled in from the serializable "address" extra.
 * Province, city and district are held in fields and change only through AddressChooseDialog,
 * which asks getAreaList for the names at each level. saveAddress checks the form, copies it into
 * an AddressPOJO, sends an "address.save" request and closes the page on success.
 */
package com.mivonor.brinodor.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.brinodor.common.base.BaseActivity;
import com.brinodor.common.bean.AddressPOJO;
import com.brinodor.common.bean.GsonResult;
import com.brinodor.common.bean.ProvincePOJO;
import com.brinodor.common.bean.StatisticalData;
import com.brinodor.common.net.ApiClient;
import com.brinodor.common.net.ApiSubscriber;
import com.brinodor.common.util.ToastUtil;
import com.brinodor.common.view.AUNavigationBar;
import com.mivonor.brinodor.R;
import com.mivonor.brinodor.dialog.AddressChooseDialog;
import com.mivonor.brinodor.util.AddressHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 添加、修改地址
 */
@Route(path = "/main/AddressDetail")
public class AddressDetailActivity extends BaseActivity {

    private EditText mNameEditText;
    private EditText mPhoneEditText;
    private TextView mAreaTextView;
    private EditText mDetailEditText;

    /**
     * Type 1 edits the "address" extra, type 2 adds a new address.
     */
    private int type;
    /**
     * The address being edited, or null; when present it is filled in and sent itself, not a copy.
     */
    private AddressPOJO address;
    private String province;
    private String city;
    /**
     * The chosen area; all three are null for a new address until the dialog reports a choice.
     */
    private String district;

    private List<ProvincePOJO> addressList;
    private AddressChooseDialog addressChooseDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_detail);
    }

    @Override
    protected void initViews() {
        // Without a type extra the page opens in add mode.
        type = getIntent().getIntExtra("type", 2);
        address = (AddressPOJO) getIntent().getSerializableExtra("address");
        mNameEditText = findViewById(R.id.address_detail_name);
        mPhoneEditText = findViewById(R.id.address_detail_phone);
        mAreaTextView = findViewById(R.id.address_detail_area);
        mDetailEditText = findViewById(R.id.address_detail_detail);
        AUNavigationBar navigationBar = findViewById(R.id.address_detail_header);
        navigationBar.setTitle(type == 1 ? R.string.address_edit : R.string.address_create);
        // Type 1 without an address extra still gets the edit title but an empty form, and saving
        // then sends a new AddressPOJO.
        if (type == 1 && address != null) {
            province = address.getProvince();
            city = address.getCity();
            district = address.getDistrict();
            mNameEditText.setText(address.getName());
            mPhoneEditText.setText(address.getPhone());
            mAreaTextView.setText(province + city + district);
            mDetailEditText.setText(address.getAddress1());
        }

        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doClick(v);
            }
        };
        // The back button, the area text and the save button share one listener that dispatches on
        // view id in doClick.
        findViewById(R.id.navigation_back).setOnClickListener(clickListener);
        mAreaTextView.setOnClickListener(clickListener);
        findViewById(R.id.address_detail_save).setOnClickListener(clickListener);
    }

    public void doClick(View view) {
        switch (view.getId()) {
            case R.id.navigation_back:
                finish();
                break;

            case R.id.address_detail_area:
                showAddressChooseDialog();
                break;

            case R.id.address_detail_save:
                saveAddress();
                break;
        }
    }

    /**
     * Called by AddressChooseDialog: the cities of a province when city is null, else the
     * districts of that city.
     */
    public List<String> getAreaList(String province, String city) {
        // The area data is loaded once, on first need, and shared with showAddressChooseDialog.
        if (addressList == null) {
            addressList = AddressHelper.loadAddressList(activity);
        }
        if (city == null) {
            return AddressHelper.getCityNames(province, addressList);
        }
        return AddressHelper.getDistrictNames(province, city, addressList);
    }

    private void showAddressChooseDialog() {
        // The dialog is built once and reused, so its starting selection comes from the fields
        // only on first show. After that it keeps whatever it last held.
        if (addressChooseDialog == null) {
            if (addressList == null) {
                addressList = AddressHelper.loadAddressList(activity);
            }
            addressChooseDialog = new AddressChooseDialog(activity);
            // The first list given to the dialog is its province list.
            addressChooseDialog.setItems(AddressHelper.getProvinceNames(addressList));
            addressChooseDialog.selectAddress(province, city, district);
            addressChooseDialog.setListener(new AddressChooseDialog.OnAddressChosenListener() {
                @Override
                public void onAddressChosen(String province, String city, String district) {
                    AddressDetailActivity.this.province = province;
                    AddressDetailActivity.this.city = city;
                    AddressDetailActivity.this.district = district;
                    // Choosing updates the fields and the area text, and saveAddress reads those
                    // fields.
                    mAreaTextView.setText(province + city + district);
                    addressChooseDialog.dismiss();
                }
            });
        }
        addressChooseDialog.show();
    }

    private void saveAddress() {
        // Name, phone and detail are trimmed, so input of only whitespace counts as empty.
        String name = mNameEditText.getText().toString().trim();
        String phone = mPhoneEditText.getText().toString().trim();
        String detail = mDetailEditText.getText().toString().trim();
        // Only district is checked from the area, because the prefill and the dialog both set
        // province and city together with it.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(phone) || TextUtils.isEmpty(district) || TextUtils.isEmpty(detail)) {
            ToastUtil.showToast("请完善地址信息");
            return;
        }
        // A new address keeps id 0, which the server takes as "add".
        AddressPOJO newAddress = address == null ? new AddressPOJO() : address;
        newAddress.setName(name);
        newAddress.setPhone(phone);
        newAddress.setProvince(province);
        newAddress.setCity(city);
        newAddress.setDistrict(district);
        newAddress.setAddress1(detail);

        Map<String, Object> params = new HashMap<>();
        // The whole object goes under the "address" key of the request parameters.
        params.put("address", newAddress);
        addSubscription(ApiClient.getService().saveAddress(
                ApiClient.buildRequest("address.save", params, new StatisticalData("地址详情页")))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<GsonResult<AddressPOJO>>(activity, true) {

                    @Override
                    public void onSuccess(GsonResult<AddressPOJO> result) {
                        super.onSuccess(result);
                        // A page that started this one for a result, such as the address list,
                        // reloads when it receives RESULT_OK.
                        setResult(RESULT_OK);
                        finish();
                    }
                }));
    }
}
