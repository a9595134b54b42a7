/*
 * Shows a paged, two-column grid of goods found by a keyword and mask key given at launch, with
 * sort tabs, a side drawer holding a filter fragment, pull-to-refresh and load-more. Each trigger
 * (a tab change, refresh, load-more, reload, filter confirm or login event) sets isRefresh and
 * then calls loadGoodsList. That call builds the search request from state the activity keeps:
 * sortType, keyword, mask keys and range conditions. Responses are bound on the main thread,
 * either as a fresh first page or as an appended page, depending on isRefresh at that moment. The
 * mask keys returned with each response replace the stored list and feed the next request.
 */
package com.mivonor.brinodor.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.brinodor.common.base.BaseActivity;
import com.brinodor.common.bean.GoodsListPOJO;
import com.brinodor.common.bean.GoodsPOJO;
import com.brinodor.common.bean.GsonResult;
import com.brinodor.common.bean.MaskKeyInfoConditionPOJO;
import com.brinodor.common.bean.MaskKeyInfoPOJO;
import com.brinodor.common.bean.MaskKeyPOJO;
import com.brinodor.common.bean.RangeConditionPOJO;
import com.brinodor.common.event.LoginNotifyEvent;
import com.brinodor.common.event.RxEventBus;
import com.brinodor.common.listener.OnItemBindListener;
import com.brinodor.common.net.ApiClient;
import com.brinodor.common.net.ApiSubscriber;
import com.brinodor.common.util.ClickUtils;
import com.brinodor.common.util.ListUtils;
import com.brinodor.common.util.StatusBarUtils;
import com.brinodor.common.view.AUNavigationBar;
import com.brinodor.common.view.AUReloadView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.mivonor.brinodor.R;
import com.mivonor.brinodor.adapter.GoodsListAdapter;
import com.mivonor.brinodor.divider.GoodsItemDecoration;
import com.mivonor.brinodor.fragment.FilterFragment;
import com.mivonor.brinodor.utils.DensityUtil;
import com.brinodor.common.util.DeviceUtils;
import com.mivonor.brinodor.view.FilterView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reached through the router path above; keyword, maskKey and title are read from intent extras
 * into the fields below.
 */
@Route(path = "/main/GoodsList")
public class GoodsListActivity extends BaseActivity {

    /**
     * 搜索关键词
     */
    @Autowired
    String keyword;

    /**
     * 掩码Key
     */
    @Autowired
    String maskKey;

    /**
     * 标题
     */
    @Autowired
    String title;

    /**
     * 加载类型: true - 刷新 false - 加载
     */
    private boolean isRefresh = true;

    /**
     * 当前页码
     */
    private int currentPage;

    /**
     * 排序类型
     */
    private int sortType = 1;

    @BindView(R.id.goods_list_header)
    AUNavigationBar mNavigationBar;

    @BindView(R.id.goods_list_filter)
    FilterView mFilterView;

    @BindView(R.id.goods_list_drawer)
    DrawerLayout mDrawerLayout;
    
    @BindView(R.id.goods_list_refresh)
    SmartRefreshLayout mRefreshLayout;
    
    @BindView(R.id.goods_list_reload)
    AUReloadView mReloadView;
    
    @BindView(R.id.goods_list)
    RecyclerView mRecyclerView;

    private GoodsListAdapter goodsListAdapter;

    /**
     * 筛选器
     */
    private FilterFragment filterFragment;

    private FragmentManager fragmentManager;

    /**
     * 掩码词
     */
    private List<MaskKeyPOJO> maskKeys = new ArrayList<>();

    /**
     * 范围条件
     */
    private List<RangeConditionPOJO> rangeConditions;


    /**
     * A refresh resets the page state: currentPage becomes 1, the item style and empty state come
     * from the response, and the adapter redraws everything. A load-more advances currentPage even
     * when the page comes back empty, and announces only the appended range.
     */
    private void bindGoodsList(GoodsListPOJO goodsList) {
        List<GoodsPOJO> dataList = goodsList.getDataList();
        final boolean isEmpty = ListUtils.isEmpty(dataList);
        if (isRefresh) {
            currentPage = 1;
            goodsListAdapter.setItemStyle(goodsList.getItemStyle());
            goodsListAdapter.showEmptyState(isEmpty);
            if (!isEmpty) {
                goodsListAdapter.addGoods(dataList);
            }
            goodsListAdapter.notifyDataSetChanged();
        } else {
            currentPage ++;
            if (!isEmpty) {
                // Taken before adding so it marks where the new rows start: with 20 rows shown and
                // 20 returned, positions 20 to 39 are reported as inserted and changed.
                int itemCount = goodsListAdapter.getItemCount();
                goodsListAdapter.addGoods(dataList);
                goodsListAdapter.notifyItemRangeInserted(itemCount, dataList.size());
                goodsListAdapter.notifyItemRangeChanged(itemCount, dataList.size());
            }
        }
    }

    /**
     * Rebuilds the stored mask keys from scratch: a null info or a null condition list leaves the
     * list empty. Otherwise every key of every condition group is added in order, each tagged with
     * its group's type.
     */
    private void updateMaskKeys(MaskKeyInfoPOJO maskInfo) {
        maskKeys.clear();
        if (maskInfo != null) {
            List<MaskKeyInfoConditionPOJO> conditions = maskInfo.getConditions();
            if (conditions != null) {
                for (int i = 0; i < conditions.size(); i++) {
                    MaskKeyInfoConditionPOJO condition = conditions.get(i);
                    List<MaskKeyPOJO> masks = condition.getConditions();
                    for (MaskKeyPOJO maskKey : masks) {
                        maskKey.setType(condition.getType());
                        maskKeys.add(maskKey);
                    }
                }
            }
        }
    }

    /**
     * 适配高度:
     *      1. 调整NavigationBar的高度
     *      2. 调整NavigationBar的padding
     */
    private void adjustNavigationBarPadding() {
        // Makes the status bar transparent, then grows the navigation bar by the status bar height
        // and pads its top by the same amount; a 48 px bar under a 24 px status bar ends 72 px
        // tall with 24 px of top padding. Each call adds the height again.
        StatusBarUtils.setTransparentStatusBar(activity, null);
        StatusBarUtils.applyStatusBarStyle(activity);

        int statusBarHeight = DeviceUtils.getStatusBarHeight(activity);
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) mNavigationBar.getLayoutParams();
        marginLayoutParams.height += statusBarHeight;
        mNavigationBar.setLayoutParams(marginLayoutParams);
        mNavigationBar.setPadding(0, statusBarHeight, 0, 0);

    }

    private void initRecyclerView() {
        // Two columns, with 10 dp item spacing.
        mRecyclerView.setLayoutManager(new GridLayoutManager(activity, 2));
        mRecyclerView.addItemDecoration(new GoodsItemDecoration(DensityUtil.dpToPx(10.0F)));
        mRecyclerView.setHasFixedSize(true);
        goodsListAdapter = new GoodsListAdapter(activity);

        // Stable ids must be set before setAdapter, because RecyclerView rejects that change once
        // the adapter has registered observers.
        goodsListAdapter.setHasStableIds(true);
        mRecyclerView.setAdapter(goodsListAdapter);
    }

    /**
     * Stores the filter fragment under a key so onCreate can get the same instance back after
     * recreation; nothing is stored if the drawer was never opened.
     */
    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if (filterFragment != null) {
            fragmentManager.putFragment(outState, "filterFragment", filterFragment);
        }
    }

    private void initListeners() {
        mFilterView.setOnItemClickListener(new OnItemBindListener() {
            @Override
            public void bindView(View view, int position) {

                // Tabs 0 and 1 choose sort types 1 and 2, and tab 2 takes the filter view's
                // current price sort; each of these reloads from page one. Tab 3 only opens the
                // drawer, and any other position does nothing.
                switch (position) {
                    case 0:
                        sortType = 1;
                        break;
                    case 1:
                        sortType = 2;
                        break;
                    case 2:
                        sortType = mFilterView.getPriceType();
                        break;
                    case 3:
                        if (mDrawerLayout.isDrawerOpen(Gravity.END)) {

                        } else {
                            mDrawerLayout.openDrawer(Gravity.END);
                        }
                        return;
                    default:
                        return;
                }

                isRefresh = true;
                loadGoodsList();
            }
        });

        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                isRefresh = false;
                loadGoodsList();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                isRefresh = true;
                loadGoodsList();
            }
        });

        mDrawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {
            }

            @Override
            public void onDrawerOpened(@NonNull View drawerView) {
                // The fragment is created on the first opening, and each opening pushes the
                // current keyword, mask key and latest mask keys into it.
                initFilterFragment();
                filterFragment.setFilterState(keyword, maskKey, maskKeys);
            }

            @Override
            public void onDrawerClosed(@NonNull View drawerView) {
            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });

        mReloadView.setOnReloadListener(new AUReloadView.OnReloadListener() {
            @Override
            public void onReload() {
                isRefresh = true;
                loadGoodsList();
            }
        });
    }

    private void initFilterFragment() {
        // Creates and adds the fragment only once, but installs the callback on every call,
        // including for an instance restored in onCreate.
        if (filterFragment == null) {
            filterFragment = new FilterFragment();
            fragmentManager.beginTransaction().add(R.id.goods_list_drawer_frame, filterFragment).commit();
        }
        filterFragment.setCallback(new FilterFragment.Callback() {
            @Override
            public void onBack() {
                if (mDrawerLayout.isDrawerOpen(Gravity.END)) {
                    mDrawerLayout.closeDrawer(Gravity.END);
                }
            }

            @Override
            public void onConfirm() {
                // Closes the drawer, keeps the fragment's range conditions for all later requests,
                // and reloads from page one.
                onBack();
                isRefresh = true;
                rangeConditions = filterFragment.getRangeConditions();
                loadGoodsList();
            }
        });
    }

    /**
     * 加载商品列表
     */
    private void loadGoodsList() {
        // Builds the request from shared state: page 1 on a refresh, otherwise currentPage + 1
        // (after three pages, page 4), 20 items per page, and the current sort type.
        Map<String, Object> params = new HashMap<>();
        params.put("page", isRefresh ? 1 : currentPage + 1);
        params.put("limit", 20);
        params.put("sortType", sortType);
        // The keyword and mask keys are sent only when non-empty, while rangeConditions is always
        // sent and stays null until the filter is confirmed.
        if (!TextUtils.isEmpty(keyword)) {
            params.put("keyword", keyword);
        }
        List<String> maskKeys = buildMaskKeys();
        if (!ListUtils.isEmpty(maskKeys)) {
            params.put("maskKeys", maskKeys);
        }
        params.put("rangeConditions", rangeConditions);
        // The request runs on the IO scheduler and its callbacks run on the main thread, where
        // they update views.
        addSubscription(ApiClient.getService()
                .getGoodsList(ApiClient.buildRequest("item.search", params, null))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<GsonResult<GoodsListPOJO>>(activity, true) {

                    // Ends whichever spinner matches isRefresh as it stands when the response
                    // arrives.
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        if (isRefresh) {
                            mRefreshLayout.finishRefresh();
                        } else {
                            mRefreshLayout.finishLoadMore();
                        }
                    }

                    // bindGoodsList must run before the no-more-data check, since it updates
                    // currentPage: with 3 total pages, load-more is switched off once the third
                    // page is bound.
                    @Override
                    public void onSuccess(GsonResult<GoodsListPOJO> response) {
                        super.onSuccess(response);
                        final GoodsListPOJO data = response.getData();
                        if (isRefresh) {
                            mReloadView.setStatus(0);
                        }
                        mReloadView.setEmptyDes("暂无相关商品");
                        updateMaskKeys(data.getMaskInfo());
                        bindGoodsList(data);
                        mRefreshLayout.setNoMoreData(currentPage >= data.getTotalPage());
                    }

                    @Override
                    public void onFailure(GsonResult<GoodsListPOJO> response) {
                        super.onFailure(response);
                        // Only a failed refresh changes the reload view; a failed load-more keeps
                        // the rows already shown.
                        if (isRefresh) {
                            mReloadView.setStatus(3);
                        }
                    }
                }));
    }

    public void setDrawerWidthRatio(float ratio) {
        // Treats the drawer layout's second child as the drawer and sets its width to a fraction
        // of the screen width, so 0.8 of 1080 px gives 864 px; it returns silently if there is no
        // second child.
        View drawerView = mDrawerLayout.getChildAt(1);
        if(drawerView == null) return;
        ViewGroup.LayoutParams params = drawerView.getLayoutParams();
        params.width = (int) (DeviceUtils.getScreenSize().x * ratio);
        drawerView.setLayoutParams(params);
    }

    @Override
    protected void initViews() {
        // The title, bar padding, grid, adapter, drawer width and listeners are all set up before
        // the first load, whose response writes into the adapter and refresh layout.
        if (!TextUtils.isEmpty(title)) {
            mNavigationBar.setTitle(title);
        }
        adjustNavigationBarPadding();
        initRecyclerView();
        setDrawerWidthRatio(0.8f);
        initListeners();
        loadGoodsList();
    }

    /**
     * 点击事件
     */
    @OnClick({ R.id.navigation_back })
    public void doClick(View v) {
        // The click is dropped whenever ClickUtils.isValidClick returns false.
        if (!ClickUtils.isValidClick()) return;

        // Only navigation_back is bound to this handler, and it closes the screen.
        switch (v.getId()) {
            case R.id.navigation_back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 构建掩码
     */
    public List<String> buildMaskKeys() {
        // When no mask keys have come back yet, the launch maskKey is sent alone if set. Otherwise
        // every returned key is sent, with any key equal to the launch maskKey moved to the front,
        // so returned keys a, b, c with maskKey b give b, a, c.
        List<String> strings = new ArrayList<>();
        if (ListUtils.isEmpty(maskKeys)) {
            if (!TextUtils.isEmpty(maskKey)) {
                strings.add(maskKey);
            }
        } else {
            for (MaskKeyPOJO maskKey : maskKeys) {
                String key = maskKey.getMaskKey();
                // The loop variable shadows the field, so this.maskKey is needed to compare
                // against the launch value.
                if (TextUtils.equals(key, this.maskKey)) {
                    strings.add(0, key);
                } else {
                    strings.add(key);
                }
            }
        }
        return strings;
    }

    @Override
    public void onBackPressed() {
        // Back closes an open filter drawer first and leaves the screen only when the drawer is
        // already closed.
        if (mDrawerLayout.isDrawerOpen(Gravity.END)) {
            mDrawerLayout.closeDrawer(Gravity.END);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment manager is taken first, and a saved filter fragment is recovered with its
        // callback reinstalled before the layout is set.
        fragmentManager = getSupportFragmentManager();
        if (savedInstanceState != null) {
            filterFragment = (FilterFragment) fragmentManager.getFragment(savedInstanceState, "filterFragment");
            if (filterFragment != null) {
                initFilterFragment();
            }
        }
        setContentView(R.layout.activity_goods_list);
        // Each login notification reloads the list from page one.
        RxEventBus.getInstance().subscribe(activity, 2, new RxEventBus.OnMessageListener<LoginNotifyEvent>() {
            @Override
            public void onReceive(LoginNotifyEvent event) {
                isRefresh = true;
                loadGoodsList();
            }
        });
    }
}
