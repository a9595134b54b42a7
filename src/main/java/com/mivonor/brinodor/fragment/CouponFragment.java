/*
 * Shows one status's coupons in a pull-to-refresh list and appends further pages on load-more.
 * initViews reads the status from the arguments and wires up the list, adapter and listeners.
 * lazyLoad fetches the first page until one load has succeeded. Refresh, load-more and reload each
 * set isRefresh and then call loadCoupons. Its callbacks read that flag to decide whether to
 * replace or append to couponList, which the adapter shares, and which indicator to stop. page
 * holds the last page loaded.
 */
package com.mivonor.brinodor.fragment;

import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.brinodor.common.base.BaseFragment;
import com.brinodor.common.bean.CouponPOJO;
import com.brinodor.common.bean.GsonResult;
import com.brinodor.common.bean.PagePOJO;
import com.brinodor.common.net.ApiSubscriber;
import com.brinodor.common.net.ApiClient;
import com.brinodor.common.divider.AUDividerItemDecoration;
import com.brinodor.common.util.ListUtils;
import com.brinodor.common.view.AUReloadView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.mivonor.brinodor.R;
import com.mivonor.brinodor.adapter.CouponAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;

public class CouponFragment extends BaseFragment {
    @BindView(R.id.coupon_refresh)
    SmartRefreshLayout mRefreshLayout;

    @BindView(R.id.coupon_reload)
    AUReloadView mReloadView;

    @BindView(R.id.coupon_list)
    RecyclerView mRecyclerView;

    /**
     * Coupon status sent with every request and handed to the adapter; -1 means the arguments had
     * no couponStatus entry.
     */
    private int couponStatus;
    // 第几页
    private int page;
    private LinearLayoutManager layoutManager;
    private CouponAdapter adapter;
    // 数据源
    private List<CouponPOJO> couponList = new ArrayList<>();
    // 是否需要 Loading
    private boolean needLoad = true;

    // 是否下拉刷新 true-下拉刷新
    private boolean isRefresh = true;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_coupon;
    }

    @Override
    protected void initViews(View view) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            couponStatus = bundle.getInt("couponStatus", -1);
        }
        // 没有传入优惠券状态时关闭页面
        if (couponStatus == -1) {
            activity.finish();
        }
        mReloadView.setEmptyDes("您还没有相关优惠券");
        initRecyclerView();
    }

    private void initRecyclerView() {
        layoutManager = new LinearLayoutManager(activity);
        mRecyclerView.setLayoutManager(layoutManager);
        AUDividerItemDecoration itemDecoration = new AUDividerItemDecoration(activity, 1, false);
        itemDecoration.setDividerResource(R.drawable.shape_divider_transparent_height10dp);
        mRecyclerView.addItemDecoration(itemDecoration);
        // The adapter gets couponList itself, so the callbacks change this list in place and only
        // notify the adapter instead of passing it new data.
        adapter = new CouponAdapter(activity, couponStatus, couponList);
        mRecyclerView.setAdapter(adapter);
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                isRefresh = false;
                loadCoupons();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                isRefresh = true;
                loadCoupons();
            }
        });
        mReloadView.setOnReloadListener(new AUReloadView.OnReloadListener() {
            @Override
            public void onReload() {
                isRefresh = true;
                loadCoupons();
            }
        });
    }

    /**
     * Requests page 1 on refresh and page + 1 otherwise, 20 items per page. With page at 3,
     * load-more asks for page 4, and page becomes 4 only on success, so a failed load-more asks
     * for the same page again.
     */
    private void loadCoupons() {
        Map<String, Object> params = new HashMap<>();
        int pageNo = isRefresh ? 1 : page + 1;
        params.put("page", pageNo);
        params.put("limit", 20);
        params.put("couponStatus", couponStatus);
        addSubscription(ApiClient.getService().getCouponPage(
                ApiClient.buildRequest("coupon.myCoupon", params, null)
        ).subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<GsonResult<PagePOJO<CouponPOJO>>>(activity, needLoad) {
                    // These callbacks read isRefresh when they run, not when the request was sent,
                    // so a refresh started while a load-more is in flight changes how the earlier
                    // response is handled.
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        if (isRefresh) {
                            mRefreshLayout.finishRefresh();
                        } else {
                            mRefreshLayout.finishLoadMore();
                        }
                    }

                    @Override
                    public void onSuccess(GsonResult<PagePOJO<CouponPOJO>> pojoGsonResult) {
                        super.onSuccess(pojoGsonResult);
                        needLoad = false;
                        PagePOJO<CouponPOJO> pagePOJO = pojoGsonResult.getData();
                        List<CouponPOJO> newList = pagePOJO.getDataList();
                        // A refresh resets to page 1 and replaces the whole list, switching the
                        // reload view to its empty state when the page has no items.
                        if (isRefresh) {
                            page = 1;
                            couponList.clear();
                            if (ListUtils.isEmpty(newList)) {
                                // 空数据状态
                                mReloadView.setStatus(2);
                            } else {
                                couponList.addAll(newList);
                                mReloadView.setStatus(0);
                            }
                            adapter.notifyDataSetChanged();
                        } else {
                            page++;
                            // Appended items start at the old size: with 20 rows shown and 20
                            // returned, rows 20 to 39 are inserted.
                            int position = couponList.size();
                            couponList.addAll(newList);
                            adapter.notifyItemRangeInserted(position, newList.size());
                            adapter.notifyItemRangeChanged(position, newList.size());
                        }
                        // Stops further load-more once the last loaded page reaches the server's
                        // total, for example page 4 of 4.
                        mRefreshLayout.setNoMoreData(page >= pagePOJO.getTotalPage());
                    }

                    @Override
                    public void onFailure(GsonResult<PagePOJO<CouponPOJO>> pojoGsonResult) {
                        // Only a failed refresh shows the failure state; a failed load-more keeps
                        // the rows already shown.
                        super.onFailure(pojoGsonResult);
                        if (isRefresh) {
                            // 加载失败状态
                            mReloadView.setStatus(3);
                        }
                    }
                }));
    }

    @Override
    public void lazyLoad() {
        super.lazyLoad();
        // needLoad turns false after the first successful load, so later lazyLoad calls do not
        // fetch again.
        if (needLoad) {
            loadCoupons();
        }
    }

    public void scrollToTop() {
        // 取消正在进行的触摸事件并回到列表顶部
        mRecyclerView.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_CANCEL, 0, 0, 0));
        // Offset 0 aligns the first item with the list's top edge.
        layoutManager.scrollToPositionWithOffset(0, 0);
    }
}
