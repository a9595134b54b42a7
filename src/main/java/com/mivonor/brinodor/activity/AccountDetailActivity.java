/*
 * Shows a paged list of account flow records fetched with the "user.accountFlow" request, with
 * pull-to-refresh, load-more, a reload view and a trade-type filter popup. Every fetch goes
 * through loadAccountFlow. The isRefresh flag, set just before each call, decides which page is
 * requested and whether the results replace or extend the adapter's list. The filter choices come
 * from the first record of a refresh response, so the popup opens only after a refresh has
 * returned data. A start and end time arrive through onActivityResult for request code 1 and
 * trigger a new first-page load.
 */
package com.mivonor.brinodor.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.brinodor.common.base.BaseActivity;
import com.brinodor.common.bean.BalancePOJO;
import com.brinodor.common.bean.GsonResult;
import com.brinodor.common.bean.PagePOJO;
import com.brinodor.common.net.ApiSubscriber;
import com.brinodor.common.net.ApiClient;
import com.brinodor.common.listener.OnItemBindListener;
import com.brinodor.common.util.ListUtils;
import com.brinodor.common.util.ClickUtils;
import com.brinodor.common.util.StatusBarUtils;
import com.brinodor.common.view.AUNavigationBar;
import com.brinodor.common.view.AUReloadView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.mivonor.brinodor.R;
import com.mivonor.brinodor.adapter.AccountDetailAdapter;
import com.mivonor.brinodor.dialog.AccountDetailPopup;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;

@Route(path = "/main/AccountDetail")
public class AccountDetailActivity extends BaseActivity {

    @BindView(R.id.account_detail_header) AUNavigationBar mAUNavigationBar;
    @BindView(R.id.account_detail_refresh) SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.account_detail_reload) AUReloadView mReloadView;
    @BindView(R.id.account_detail_list) RecyclerView mRecyclerView;

    private AccountDetailAdapter adapter;
    private AccountDetailPopup conditionPopup;
    /**
     * Last page number appended to the list; set to 1 after each refresh and raised by one on each
     * load-more success.
     */
    private int currentPage; //当前页
    /**
     * Read by loadAccountFlow and by its response callbacks, so it must be set before each call;
     * true means ask for page 1 and replace the list.
     */
    private boolean isRefresh = true; //是否刷新
    /**
     * Null until a refresh returns at least one record; showConditionPopup does nothing while this
     * is empty.
     */
    private List<BalancePOJO.ConditionPOJO> conditions;

    /**
     * startTime and endTime are sent only when non-empty, while tradeType starts at 0 and is sent
     * with every request.
     */
    private String startTime;
    private String endTime;
	private int tradeType;

    /**
     * Routes load-more, pull-to-refresh and the reload view's retry into loadAccountFlow, each
     * setting isRefresh first.
     */
    private void initList() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setHasFixedSize(true);
        adapter = new AccountDetailAdapter(activity);
        mRecyclerView.setAdapter(adapter);
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                isRefresh = false;
                loadAccountFlow();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                isRefresh = true;
                loadAccountFlow();
            }
        });
        mReloadView.setOnReloadListener(new AUReloadView.OnReloadListener() {
            @Override
            public void onReload() {
                isRefresh = true;
                loadAccountFlow();
            }
        });
    }

    /**
     * 显示筛选框
     */
    private void showConditionPopup() {
        if (ListUtils.isEmpty(conditions)) return;
        // The popup is built once and sized to the refresh layout's height at that moment; later
        // calls reuse it.
        if (conditionPopup == null) {
            conditionPopup = new AccountDetailPopup(activity);
            conditionPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            conditionPopup.setHeight(mRefreshLayout.getHeight());
            // Picking the condition at a position sets tradeType to that condition's code and
            // reloads from page 1.
            conditionPopup.setItemClickListener(new OnItemBindListener() {
                @Override
                public void bindView(View view, int position) {
                    isRefresh = true;
                    tradeType = conditions.get(position).getConditionCode();
                    loadAccountFlow();
                }
            });
        } else if (conditionPopup.isShowing()) {
            // A visible popup is dismissed first, so it is shown again below with the current
            // conditions.
            conditionPopup.dismiss();
        }
        conditionPopup.setConditions(conditions);
        conditionPopup.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    //交易流水明细
    private void loadAccountFlow() {
        Map<String, Object> params = new HashMap<>();
        // Example: a refresh asks for page 1, and a load-more with currentPage 3 asks for page 4;
        // each request asks for 20 records.
        params.put("page", isRefresh ? 1 : currentPage + 1);
        params.put("limit", 20);
        if (!TextUtils.isEmpty(startTime)) {
            params.put("startTime", startTime);
		}
        if (!TextUtils.isEmpty(endTime)) {
            params.put("endTime", endTime);
		}
        params.put("tradeType", tradeType);
        // The request runs on the io scheduler and delivers its callbacks on the main thread,
        // where the views are changed.
        addSubscription(ApiClient.getService().getBalancePage(ApiClient.buildRequest("user.accountFlow", params, null))
	    .subscribeOn(rx.schedulers.Schedulers.io())
	    .observeOn(AndroidSchedulers.mainThread())
	    .subscribe(new ApiSubscriber<GsonResult<PagePOJO<BalancePOJO>>>(activity) {

				@Override
				public void onFinish() {
					super.onFinish();
					// Stops the refresh or the load-more indicator, as chosen by isRefresh when
					// the response finishes.
					if (isRefresh) {
						mRefreshLayout.finishRefresh();
					} else {
						mRefreshLayout.finishLoadMore();
					}
				}

				@Override
				public void onSuccess(GsonResult<PagePOJO<BalancePOJO>> result) {
					super.onSuccess(result);
					PagePOJO<BalancePOJO> pagePOJO = result.getData();
					List<BalancePOJO> balances = pagePOJO.getDataList();
					// A refresh resets the page to 1 and clears the list; an empty result sets
					// reload status 2, otherwise the records are added, status 0 is set and the
					// filter choices are taken from the first record.
					if (isRefresh) {
						currentPage = 1;
						adapter.clear();
						if (ListUtils.isEmpty(balances)) {
							mReloadView.setStatus(2);
						} else {
							conditions = balances.get(0).getConditions();
							adapter.addBalances(balances);
							mReloadView.setStatus(0);
						}
						adapter.notifyDataSetChanged();
					} else {
						// Example: with 20 rows shown and 20 new records, preCount is 20 and rows
						// 20 to 39 are reported as inserted.
						currentPage += 1;
						int preCount = adapter.getItemCount();
						adapter.addBalances(balances);
						adapter.notifyItemRangeInserted(preCount, adapter.getItemCount() - preCount);
						adapter.notifyItemRangeChanged(preCount, balances.size());
						mReloadView.setStatus(0);
					}
					// Example: after page 3 of 3 total pages, the layout is told there is no more
					// data.
					mRefreshLayout.setNoMoreData(currentPage >= pagePOJO.getTotalPage());
				}

				@Override
				public void onFailure(GsonResult<PagePOJO<BalancePOJO>> result) {
					super.onFailure(result);
					// Any failure, on a refresh or a load-more, sets reload status 3.
					mReloadView.setStatus(3);
				}
			}));
    }
	
	@Override
	protected void initViews() {
        StatusBarUtils.setStatusBarColor(activity, Color.WHITE);
		StatusBarUtils.setLightStatusBar(activity);
        mReloadView.setEmptyDes("您还没有相关明细");
        // The reload view holds status 1 until the first response sets 0, 2 or 3.
        mReloadView.setStatus(1);
        initList();
        loadAccountFlow();
	}

    @OnClick({R.id.navigation_back, R.id.navigation_menu})
    public void doClick(View view) {
        // Clicks that ClickUtils.isValidClick rejects are ignored; back closes the screen and the
        // menu button opens the filter popup.
        if (ClickUtils.isValidClick())
            switch (view.getId()) {
                case R.id.navigation_back:
                    finish();
                    break;
                case R.id.navigation_menu:
                    showConditionPopup();
                    break;
            }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with RESULT_OK and non-null data carries a time range; a missing
        // extra becomes null and is then left out of the request, and the new range reloads from
        // page 1.
        if (resultCode == Activity.RESULT_OK && requestCode == 1 && data != null) {
            startTime = data.getStringExtra("startTime");
            endTime = data.getStringExtra("endTime");
            isRefresh = true;
            loadAccountFlow();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_account_detail);
	}
}
