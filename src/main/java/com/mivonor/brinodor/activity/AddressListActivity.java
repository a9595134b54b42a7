/*
 * Shows the user's addresses from an "address.list" request and either picks one or opens it for
 * editing. AddressAdapter shares the same list object, so loadAddresses refills it in place and
 * notifies the adapter. A tapped row is returned as the "address" extra when the page was opened
 * with a non-zero requestCode extra; otherwise it opens the detail page. Any RESULT_OK that comes
 * back triggers a fresh load.
 */
package com.mivonor.brinodor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.brinodor.common.base.BaseActivity;
import com.brinodor.common.bean.AddressPOJO;
import com.brinodor.common.bean.GsonResult;
import com.brinodor.common.bean.StatisticalData;
import com.brinodor.common.listener.OnItemBindListener;
import com.brinodor.common.net.ApiClient;
import com.brinodor.common.net.ApiSubscriber;
import com.brinodor.common.util.AppRouter;
import com.mivonor.brinodor.R;
import com.mivonor.brinodor.adapter.AddressAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 地址列表
 */
@Route(path = "/main/AddressList")
public class AddressListActivity extends BaseActivity {

    /**
     * Non-zero when opened by startAddressListForResult: a tapped address is then returned.
     */
    private int requestCode;
    /**
     * The adapter holds this same list, so it is changed in place.
     */
    private List<AddressPOJO> addresses = new ArrayList<>();
    private AddressAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_list);
    }

    @Override
    protected void initViews() {
        // A missing extra gives 0, which is browse mode.
        requestCode = getIntent().getIntExtra("requestCode", 0);
        RecyclerView recyclerView = findViewById(R.id.address_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new AddressAdapter(activity, addresses);
        // Set before the first rows are created, since each holder keeps the listener it is given.
        adapter.setListener(new OnItemBindListener() {
            @Override
            public void bindView(View view, int position) {
                AddressPOJO address = addresses.get(position);
                // In pick mode the page closes with the tapped address; otherwise it stays open
                // behind the detail page.
                if (requestCode != 0) {
                    Intent intent = new Intent();
                    intent.putExtra("address", address);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    AppRouter.startAddressDetail(activity, new StatisticalData("地址列表页"), address);
                }
            }
        });
        recyclerView.setAdapter(adapter);

        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doClick(v);
            }
        };
        findViewById(R.id.navigation_back).setOnClickListener(clickListener);
        findViewById(R.id.address_list_create).setOnClickListener(clickListener);
        // The list starts empty and fills when the first request returns.
        loadAddresses();
    }

    public void doClick(View view) {
        switch (view.getId()) {
            case R.id.navigation_back:
                finish();
                break;

            case R.id.address_list_create:
                AppRouter.startAddressCreate(activity, new StatisticalData("地址列表页"));
                break;
        }
    }

    private void loadAddresses() {
        Map<String, Object> params = new HashMap<>();
        addSubscription(ApiClient.getService().listAddresses(
                ApiClient.buildRequest("address.list", params, new StatisticalData("地址列表页")))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<GsonResult<ArrayList<AddressPOJO>>>(activity) {

                    @Override
                    public void onSuccess(GsonResult<ArrayList<AddressPOJO>> result) {
                        super.onSuccess(result);
                        // Cleared before adding so a reload replaces the rows instead of
                        // appending; null data leaves the list empty.
                        addresses.clear();
                        if (result.getData() != null) {
                            addresses.addAll(result.getData());
                        }
                        // A full refresh, since the whole list may have changed.
                        adapter.notifyDataSetChanged();
                    }
                }));
    }

    /**
     * The detail page answers request 1 (edit) or 2 (add); a saved address reloads the list.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The requestCode parameter hides the field and is not checked, so any page that returns
        // RESULT_OK here causes a reload, whether it saved an edit or an add.
        if (resultCode == RESULT_OK) {
            loadAddresses();
        }
    }
}
