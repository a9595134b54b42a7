/*
 * Lists the coupons available for one item, identified by goodsId, and lets the user claim one; a
 * successful claim closes the screen. initViews builds the adapter over the shared coupons list,
 * wires the item and reload listeners, then calls loadCoupons. The response fills coupons and sets
 * the AUReloadView status: 0 when the list has data, 2 when it is empty, 3 on failure. The reload
 * view's retry calls loadCoupons again. The adapter and this activity share one list instance, so
 * the list is changed in place rather than replaced.
 */
package com.mivonor.brinodor.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.brinodor.common.base.BaseActivity;
import com.brinodor.common.bean.CouponPOJO;
import com.brinodor.common.bean.GsonResult;
import com.brinodor.common.bean.StatisticalData;
import com.brinodor.common.listener.OnItemBindListener;
import com.brinodor.common.net.ApiClient;
import com.brinodor.common.net.ApiSubscriber;
import com.brinodor.common.util.ClickUtils;
import com.brinodor.common.util.ListUtils;
import com.brinodor.common.util.StatusBarUtils;
import com.brinodor.common.util.ToastUtil;
import com.brinodor.common.view.AUReloadView;
import com.mivonor.brinodor.R;
import com.mivonor.brinodor.adapter.ReceiveCouponAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Route(path = "/main/ReceiveCoupon")
public class ReceiveCouponActivity extends BaseActivity {

    /**
     * Stays 0 unless the injector finds a "goodsId" extra; the value is sent as "itemId".
     */
    @Autowired(name = "goodsId")
    long goodsId;

    @BindView(R.id.receive_coupon_reload) AUReloadView mReloadView;
    @BindView(R.id.receive_coupon_list) RecyclerView mRecyclerView;
    private ReceiveCouponAdapter adapter;
    /**
     * This same instance is passed to ReceiveCouponAdapter in initViews.
     */
    private List<CouponPOJO> coupons = new ArrayList<>();

    /**
     * couponConfigId comes from CouponPOJO.getId of the tapped row. On success a fixed toast is
     * shown and the screen closes. There is no onFailure override here, so failures follow
     * ApiSubscriber's own handling.
     */
    private void receiveCoupon(long couponConfigId) {
        Map<String, Object> params = new HashMap<>();
        params.put("couponConfigId", couponConfigId);
        // The StatisticalData label is passed as the third argument to buildRequest, where the
        // payment-password request passes null.
        StatisticalData data = new StatisticalData("领取优惠券");
        addSubscription(ApiClient.getService().submitForm(ApiClient.buildRequest("coupon.receiveCoupon", params, data))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<GsonResult<String>>(activity) {
                    @Override
                    public void onSuccess(GsonResult<String> result) {
                        super.onSuccess(result);
                        ToastUtil.showToast("领取成功");
                        finish();
                    }
                }));
    }

    private void bindListeners() {
        // bindView receives an adapter position and uses it to index coupons, so it relies on the
        // adapter showing exactly this list. Each call sends its own claim request.
        adapter.setOnItemBindListener(new OnItemBindListener() {

            @Override
            public void bindView(View v, int position) {
                CouponPOJO coupon = coupons.get(position);
                receiveCoupon(coupon.getId());
            }
        });
        mReloadView.setOnReloadListener(new AUReloadView.OnReloadListener() {
            @Override
            public void onReload() {
                loadCoupons();
            }
        });
    }

    private void loadCoupons() {
        Map<String, Object> map = new HashMap<>();
        map.put("itemId", goodsId);
        StatisticalData data = new StatisticalData("领取优惠券");
        addSubscription(ApiClient.getService().listCoupons(ApiClient.buildRequest("coupon.getCouponByItem", map, data))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<GsonResult<ArrayList<CouponPOJO>>>(activity) {
                    @Override
                    public void onSuccess(GsonResult<ArrayList<CouponPOJO>> result) {
                        super.onSuccess(result);
                        List<CouponPOJO> data = result.getData();
                        // ListUtils.isEmpty covers both a null and an empty result; the list is
                        // cleared and the empty status 2 is shown. Otherwise the new items are
                        // appended to coupons rather than replacing them, and status 0 is shown.
                        if (ListUtils.isEmpty(data)) {
                            coupons.clear();
                            mReloadView.setStatus(2);
                        } else {
                            coupons.addAll(data);
                            adapter.notifyDataSetChanged();
                            mReloadView.setStatus(0);
                        }
                        // This notify runs after both branches, so a cleared list is also redrawn.
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailure(GsonResult<ArrayList<CouponPOJO>> result) {
                        super.onFailure(result);
                        // On failure the status becomes 3 and coupons keeps its previous contents.
                        mReloadView.setStatus(3);
                    }
                }));
    }

    @Override
    protected void initViews() {
        StatusBarUtils.setLightStatusBar(activity);
        StatusBarUtils.setStatusBarColor(activity, Color.WHITE);
        // This text is shown when loadCoupons sets the empty status 2.
        mReloadView.setEmptyDes("您还没有相关优惠券");
        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // The adapter must exist before bindListeners, which calls adapter.setOnItemBindListener.
        // loadCoupons comes last so its callbacks find the adapter and listeners in place.
        adapter = new ReceiveCouponAdapter(activity, coupons);
        mRecyclerView.setAdapter(adapter);
        bindListeners();
        loadCoupons();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receive_coupon);
    }

    @OnClick({R.id.navigation_back})
    public void doClick(View view) {
        if (!ClickUtils.isValidClick()) return;
        switch (view.getId()) {
            case R.id.navigation_back:
                finish();
                break;
        }
    }
}
