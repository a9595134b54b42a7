/*
 * Shows one activity page: a poster with labels, an optional HTML description and a two-column
 * goods grid that can be sorted and filtered. initViews sets up the views and listeners, then
 * fetches the activity detail, whose response fills the poster, the filter keys and the goods
 * list. Later sort taps, filter confirmations and pull gestures call loadGoodsList, and both
 * requests feed renderGoodsList. The refreshing flag is set before each request and decides
 * whether the response restarts the list at page 1 or appends the next page. currentPage and
 * maskKeys carry state from one request to the next and into the filter drawer.
 */
package com.mivonor.brinodor.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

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
import com.brinodor.common.bean.ActivityDetailPOJO;
import com.brinodor.common.bean.GoodsListPOJO;
import com.brinodor.common.bean.GoodsPOJO;
import com.brinodor.common.bean.GsonResult;
import com.brinodor.common.bean.ImagePOJO;
import com.brinodor.common.bean.LabelPOJO;
import com.brinodor.common.bean.MaskKeyInfoConditionPOJO;
import com.brinodor.common.bean.MaskKeyInfoPOJO;
import com.brinodor.common.bean.MaskKeyPOJO;
import com.brinodor.common.bean.RangeConditionPOJO;
import com.brinodor.common.listener.OnItemBindListener;
import com.brinodor.common.net.ApiClient;
import com.brinodor.common.net.ApiSubscriber;
import com.brinodor.common.util.ClickUtils;
import com.brinodor.common.util.ImageLoader;
import com.brinodor.common.util.ListUtils;
import com.brinodor.common.util.StatusBarUtils;
import com.brinodor.common.helper.ViewHelper;
import com.brinodor.common.view.AULabelImageView;
import com.brinodor.common.view.AUNavigationBar;
import com.brinodor.common.view.AUReloadView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.mivonor.brinodor.R;
import com.mivonor.brinodor.adapter.GoodsListAdapter;
import com.mivonor.brinodor.divider.GoodsItemDecoration;
import com.mivonor.brinodor.utils.DensityUtil;
import com.brinodor.common.util.DeviceUtils;
import com.mivonor.brinodor.fragment.FilterFragment;
import com.mivonor.brinodor.view.FilterView;
import com.mivonor.brinodor.view.MyWebView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Registered under this path so it can be opened by route, with the activity id passed as the
 * "actId" extra.
 */
@Route(path = "/main/ActiveDetail")
public class ActiveDetailActivity extends BaseActivity {

    @BindView(R.id.active_detail_header)
    AUNavigationBar mNavigationBar;

    @BindView(R.id.active_detail_appBar)
    AppBarLayout mAppBarLayout;

    @BindView(R.id.active_detail_toolBar)
    CollapsingToolbarLayout mToolbarLayout;

    @BindView(R.id.active_detail_filter)
    FilterView mFilterView;

    @BindView(R.id.active_detail_drawer)
    DrawerLayout mDrawerLayout;

    @BindView(R.id.active_detail_refresh)
    SmartRefreshLayout mRefreshLayout;

    @BindView(R.id.active_detail_reload)
    AUReloadView mReloadView;

    @BindView(R.id.active_detail_poster)
    AULabelImageView mPosterImageView;

    @BindView(R.id.active_detail_desc)
    MyWebView mWebView;

    @BindView(R.id.active_detail_list)
    RecyclerView mRecyclerView;

    /**
     * Filled from the "actId" intent extra by ActiveDetailActivity$$ARouter$$Autowired.inject and
     * stays 0 if that extra is absent. Both requests send it as actId.
     */
    @Autowired(name = "actId")
    long activityId;

    private FragmentManager fragmentManager;

    private FilterFragment filterFragment;

    /**
     * True when the next response should replace the list from page 1, false when it should
     * append. It starts true, so the first detail response takes the replace path. Callers set it
     * before starting a request, and the callbacks read it when the response arrives.
     */
    private boolean refreshing = true;

    /**
     * Last page shown: reset to 1 by a replacing response and raised by one on each appending
     * response, so the next append asks for currentPage + 1.
     */
    private int currentPage;

    /**
     * Sort type sent with each goods request. Filter tabs 0 and 1 set 1 and 2, and the price tab
     * sets the filter view's own value.
     */
    private int sortType = 1;

    /**
     * Flattened filter keys from the latest response, each stamped with the type of its group. The
     * list is rebuilt on every successful response and handed to the drawer fragment each time the
     * drawer opens.
     */
    private List<MaskKeyPOJO> maskKeys = new ArrayList<>();

    /**
     * Range filters taken from the drawer fragment on confirm. The field is null until the first
     * confirm and is sent as-is in every goods request.
     */
    private List<RangeConditionPOJO> rangeConditions;

    private GoodsListAdapter goodsAdapter;

    /**
     * Whether the navigation bar currently has its collapsed style, so the offset listener
     * restyles the bar only when that state changes.
     */
    private boolean toolbarCollapsed;

    /**
     * Activity name from the detail response. It is shown as the bar title only while the app bar
     * is fully collapsed.
     */
    private String bannerTitle;

    /**
     * Applies one page of goods to the adapter. A replacing response resets currentPage to 1,
     * applies the item style and the empty state, and redraws the whole list. An appending
     * response raises currentPage even when the page is empty and notifies only the new range. For
     * example, with 20 items shown and 20 arriving, position is 20 and items 20 to 39 are
     * announced.
     */
    private void renderGoodsList(final GoodsListPOJO goodsList) {
        final List<GoodsPOJO> goods = goodsList.getDataList();
        final boolean emptyList = ListUtils.isEmpty(goods);
        if (refreshing) {
            currentPage = 1;
            goodsAdapter.setItemStyle(goodsList.getItemStyle());
            goodsAdapter.showEmptyState(emptyList);
            if (!emptyList) {
                goodsAdapter.addGoods(goods);
            }
            goodsAdapter.notifyDataSetChanged();
        } else {
            currentPage++;
            if (!emptyList) {
                // Read before addGoods so that it is the index of the first new item.
                final int position = goodsAdapter.getItemCount();
                goodsAdapter.addGoods(goods);
                goodsAdapter.notifyItemRangeInserted(position, goods.size());
                goodsAdapter.notifyItemRangeChanged(position, goods.size());
            }
        }
    }

    /**
     * Binds the poster only when image info exists. The provider reads posterInfo each time the
     * view asks, so the label count and the label images come from the same list. The title is
     * only stored here; the offset listener shows it.
     */
    private void bindPoster(ImagePOJO posterInfo, String bannerTitle, String summary) {
        if (posterInfo != null) {
            mPosterImageView.setProportion(posterInfo.getProportion());
            mPosterImageView.setImageProvider(new AULabelImageView.ImageProvider() {
                @Override
                public int getCount() {
                    return ListUtils.getSize(posterInfo.getLabelList());
                }

                @Override
                public ViewGroup.LayoutParams getLayoutParams(int position) {
                    return null;
                }

                @Override
                public void bindMainImage(ImageView imageView) {
                    ImageLoader.load(activity, posterInfo.getUrl()).into(imageView);
                }

                @Override
                public void bindImage(ImageView imageView, int position) {
                    List<LabelPOJO> labels = posterInfo.getLabelList();
                    // Guards against a missing label list. position is expected to be below
                    // getCount, which is based on the same list.
                    if (!ListUtils.isEmpty(labels)) {
                        ImageLoader.load(activity, labels.get(position).getImageUrl()).into(imageView);
                    }
                }
            });
        }

        // 设置标题
        this.bannerTitle = bannerTitle;

        // 富文本描述
        if (TextUtils.isEmpty(summary)) {
            // An empty or null summary hides the web view instead of loading blank HTML.
            ViewHelper.setVisibilityIfChanged(mWebView, View.GONE);
        } else {
            ViewHelper.setVisibilityIfChanged(mWebView, View.VISIBLE);
            mWebView.loadHtml(summary);
        }
    }

    /**
     * Flattens the grouped conditions into maskKeys and copies each group's type onto every key in
     * it. For example, a type-1 group with keys a and b plus a type-2 group with key c yield a, b
     * and c with types 1, 1 and 2. The list is cleared first, so a null info or null group list
     * leaves it empty, and a repeated response does not duplicate keys.
     */
    private void parseMaskKeyConditions(MaskKeyInfoPOJO maskInfo) {
        maskKeys.clear();
        if (maskInfo != null) {
            List<MaskKeyInfoConditionPOJO> conditions = maskInfo.getConditions();
            if (conditions != null) {
                for (int i = 0; i < conditions.size(); i++) {
                    MaskKeyInfoConditionPOJO info = conditions.get(i);
                    int type = info.getType();

                    List<MaskKeyPOJO> filterConditions = info.getConditions();
                    for (MaskKeyPOJO maskKey : filterConditions) {
                        maskKey.setType(type);
                        maskKeys.add(maskKey);
                    }
                }
            }
        }
    }

    /**
     * Lets content draw under a transparent status bar with dark icons. The navigation bar is then
     * made taller by the status bar height and padded at the top by the same amount, so its
     * contents sit below the status bar. For example, a 56 px bar with a 24 px status bar becomes
     * 80 px tall with 24 px of top padding.
     */
    private void initNavigationBar() {
        StatusBarUtils.setTransparentStatusBar(activity, null);
        StatusBarUtils.setLightStatusBar(activity);

        int statusBarHeight = DeviceUtils.getStatusBarHeight(activity);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mNavigationBar.getLayoutParams();
        layoutParams.height += statusBarHeight;
        mNavigationBar.setLayoutParams(layoutParams);
        mNavigationBar.setPadding(0, statusBarHeight, 0, 0);

        // The collapsing toolbar's minimum height, which is the height it keeps when collapsed,
        // grows by the same status bar height.
        mToolbarLayout.setMinimumHeight(mToolbarLayout.getMinimumHeight() + statusBarHeight);
    }

    private void initRecyclerView() {
        // Pull-up loading is off, so further pages come only through the refresh listener.
        mRefreshLayout.setEnableLoadMore(false);

        mRecyclerView.setLayoutManager(new GridLayoutManager(activity, 2));
        // Spacing of 10 dp, converted to pixels, between grid cells.
        mRecyclerView.addItemDecoration(new GoodsItemDecoration(DensityUtil.dpToPx(10.0f)));
        mRecyclerView.setHasFixedSize(true);

        goodsAdapter = new GoodsListAdapter(activity);
        // Stable ids must be set before the adapter is attached, because RecyclerView throws if
        // this changes while the adapter has observers.
        goodsAdapter.setHasStableIds(true);
        mRecyclerView.setAdapter(goodsAdapter);
    }

    private void bindListeners() {
        mFilterView.setOnItemClickListener(new OnItemBindListener() {
            @Override
            public void bindView(View view, int position) {
                // Tabs 0 and 1 pick fixed sort types 1 and 2, and tab 2 takes its type from the
                // filter view's price state; all three restart the list at page 1. Tab 3 only
                // opens the filter drawer and other positions do nothing, so neither of them
                // reloads.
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
                        if (!mDrawerLayout.isDrawerOpen(Gravity.END)) {
                            mDrawerLayout.openDrawer(Gravity.END);
                        }
                        return;
                    default:
                        return;
                }

                refreshing = true;
                loadGoodsList();
            }
        });

        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A pull gesture fetches the next page and appends it, because loadGoodsList asks
                // for currentPage + 1 when refreshing is false.
                refreshing = false;
                loadGoodsList();
            }
        });

        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
                // offset is 0 when the app bar is expanded and falls to minus the total scroll
                // range when it is fully collapsed. With a 600 px range, only offset -600 counts
                // as collapsed.
                if (-offset == appBarLayout.getTotalScrollRange()) {
                    // Offsets arrive on every scroll step, so the flag checks make each style
                    // switch run once per change of state.
                    if (toolbarCollapsed) {
                        return;
                    }

                    toolbarCollapsed = true;
                    mNavigationBar.setBackImg(R.drawable.ic_back_gray);
                    mNavigationBar.setBackgroundColor(Color.WHITE);
                    mNavigationBar.setTitle(bannerTitle != null ? bannerTitle : "");
                } else {
                    if (!toolbarCollapsed) {
                        return;
                    }

                    toolbarCollapsed = false;
                    mNavigationBar.setBackImg(R.drawable.ic_back_white);
                    mNavigationBar.setBackgroundColor(Color.TRANSPARENT);
                    mNavigationBar.setTitle("");
                }
            }
        });

        mDrawerLayout.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerOpened(@NonNull View drawerView) {
                // 创建筛选页面Fragment
                ensureFilterFragment();

                // 设置筛选状态
                filterFragment.setFilterState(null, null, maskKeys);
            }
        });

        mReloadView.setOnReloadListener(new AUReloadView.OnReloadListener() {
            @Override
            public void onReload() {
                // Retrying fetches the detail again with refreshing set, so its response replaces
                // the list and resets the reload view.
                refreshing = true;
                loadActivityDetail();
            }
        });
    }

    /**
     * Creates and attaches the filter fragment once. A fragment restored in onCreate is reused
     * here and receives the callback too.
     */
    private void ensureFilterFragment() {
        if (filterFragment == null) {
            filterFragment = new FilterFragment();
            fragmentManager.beginTransaction().add(R.id.active_detail_drawer_frame, filterFragment).commit();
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
                // Closes the drawer, takes the range filters from the fragment and reloads from
                // page 1 with them.
                onBack();

                refreshing = true;
                rangeConditions = filterFragment.getRangeConditions();
                loadGoodsList();
            }
        });
    }

    /**
     * Requests the detail for activityId on the io scheduler and handles the result on the main
     * thread; the subscription is registered through addSubscription. One successful response
     * drives the whole page: poster, title, filter keys and goods list. The refreshing value set
     * by the caller picks replace or append in renderGoodsList.
     */
    private void loadActivityDetail() {
        Map<String, Object> params = new HashMap<>();
        params.put("actId", activityId);
        addSubscription(ApiClient.getService().getActivityDetail(ApiClient.buildRequest("activity.getActivity", params, null))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<GsonResult<ActivityDetailPOJO>>(activity, true) {
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Stops the indicator that matches the flag: the refresh animation when
                        // replacing, load-more otherwise.
                        if (refreshing) {
                            mRefreshLayout.finishRefresh();
                        } else {
                            mRefreshLayout.finishLoadMore();
                        }
                    }

                    @Override
                    public void onSuccess(GsonResult<ActivityDetailPOJO> gsonResult) {
                        super.onSuccess(gsonResult);
                        ActivityDetailPOJO result = gsonResult.getData();
                        // Only a replacing response sets the reload view to status 0. This
                        // replaces the status 1 set in initViews or the status 3 left by a
                        // failure.
                        if (refreshing) {
                            mReloadView.setStatus(0);
                        }

                        GoodsListPOJO goodsList = result.getItemList();

                        // 绑定海报
                        bindPoster(result.getBannerImage(), result.getActName(), result.getSummary());

                        // 保存筛选条件
                        parseMaskKeyConditions(goodsList.getMaskInfo());

                        // 解析商品列表
                        renderGoodsList(goodsList);

                        // 检查是否还有更多数据
                        mRefreshLayout.setNoMoreData(currentPage >= goodsList.getTotalPage());
                    }

                    @Override
                    public void onFailure(GsonResult<ActivityDetailPOJO> gsonResult) {
                        super.onFailure(gsonResult);
                        // Failure sets the reload view to status 3, and its reload listener calls
                        // loadActivityDetail again.
                        mReloadView.setStatus(3);
                    }
                }));
    }

    /**
     * Fetches one page of 20 goods for the current sort, selected filter keys and range filters.
     * The page is 1 when refreshing and currentPage + 1 otherwise; with currentPage 2, an append
     * asks for page 3.
     */
    private void loadGoodsList() {
        Map<String, Object> params = new HashMap<>();
        params.put("page", refreshing ? 1 : currentPage + 1);
        params.put("limit", 20);
        params.put("sortType", sortType);

        // This local list of key strings hides the field of the same name, and it is left out of
        // the request when empty.
        List<String> maskKeys = getSelectedMaskKeys();
        if (!ListUtils.isEmpty(maskKeys)) {
            params.put("maskKeys", maskKeys);
        }

        // Sent even when null, before any filter confirmation.
        params.put("rangeConditions", rangeConditions);
        params.put("actId", activityId);

        addSubscription(ApiClient.getService().getGoodsList(ApiClient.buildRequest("item.search", params, null))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<GsonResult<GoodsListPOJO>>(activity, true) {
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // The refresh indicator is stopped on every finish, and the load-more
                        // indicator is stopped as well when appending.
                        mRefreshLayout.finishRefresh();
                        if (!refreshing) {
                            mRefreshLayout.finishLoadMore();
                        }
                    }

                    @Override
                    public void onSuccess(GsonResult<GoodsListPOJO> gsonResult) {
                        super.onSuccess(gsonResult);
                        GoodsListPOJO goodsList = gsonResult.getData();

                        // 保存筛选条件
                        parseMaskKeyConditions(goodsList.getMaskInfo());

                        // 解析商品列表
                        renderGoodsList(goodsList);

                        // 检查是否还有更多数据
                        mRefreshLayout.setNoMoreData(currentPage >= goodsList.getTotalPage());
                    }
                }));
    }

    /**
     * Treats the DrawerLayout's second child as the drawer panel and sets its width to a fraction
     * of the screen width; a 1080 px screen and ratio 0.8 give 864 px. Nothing changes when there
     * is no second child.
     */
    public void setDrawerWidthRatio(float ratio) {
        View drawerView = mDrawerLayout.getChildAt(1);
        if (drawerView != null) {
            ViewGroup.LayoutParams layoutParams = drawerView.getLayoutParams();
            layoutParams.width = (int) (DeviceUtils.getScreenSize().x * ratio);
            drawerView.setLayoutParams(layoutParams);
        }
    }

    /**
     * The adapter must exist before loadActivityDetail, because that request's response calls
     * renderGoodsList. The reload view gets status 1 before the request starts.
     */
    @Override
    protected void initViews() {
        initNavigationBar();
        mReloadView.setStatus(1);

        initRecyclerView();

        setDrawerWidthRatio(0.8f);

        bindListeners();

        loadActivityDetail();
    }

    @OnClick(R.id.navigation_back)
    public void doClick(View view) {
        // Clicks rejected by ClickUtils.isValidClick are dropped before the switch.
        if (!ClickUtils.isValidClick()) {
            return;
        }

        switch (view.getId()) {
            case R.id.navigation_back:
                finish();
                break;
        }
    }

    /**
     * Maps maskKeys to their key strings in order and returns an empty list when there are none.
     */
    public List<String> getSelectedMaskKeys() {
        List<String> keys = new ArrayList<>();
        for (MaskKeyPOJO maskKey : maskKeys) {
            keys.add(maskKey.getMaskKey());
        }

        return keys;
    }

    @Override
    public void onBackPressed() {
        // Back closes an open filter drawer first and leaves the page only when the drawer is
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

        // 创建FragmentManager
        fragmentManager = getSupportFragmentManager();
        // fragmentManager is assigned first because ensureFilterFragment uses it. A restored
        // fragment is looked up under the key written in onSaveInstanceState. Because it is not
        // null, ensureFilterFragment only sets its callback and does not add a second copy.
        if (savedInstanceState != null) {
            filterFragment = (FilterFragment) fragmentManager.getFragment(savedInstanceState, "filterFragment");
            if (filterFragment != null) {
                ensureFilterFragment();
            }
        }

        setContentView(R.layout.activity_active_detail);
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);

        // 保存筛选页面Fragment
        if (filterFragment != null) {
            // Saved under the key that onCreate reads back. Nothing is saved when the drawer has
            // never opened and no fragment was restored.
            fragmentManager.putFragment(outState, "filterFragment", filterFragment);
        }
    }
}
