/*
 * Shows a two-level category browser: a first-level list plus a second-level grid that shows
 * whichever first-level entry is selected. lazyLoad fetches the category tree until one load
 * succeeds. On success, the first adapter receives the data and refreshSecondList fills the grid
 * from the selected index. Tapping another first-level entry changes the selection and refills the
 * grid; tapping the selected entry scrolls the grid to the top. refreshSecondList reads
 * categoryData, so it may only run after a successful load.
 */
package com.mivonor.brinodor.fragment;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brinodor.common.base.BaseHomeFragment;
import com.brinodor.common.bean.CategoryBasePOJO;
import com.brinodor.common.bean.CategoryPOJO;
import com.brinodor.common.bean.GsonResult;
import com.brinodor.common.bean.StatisticalData;
import com.brinodor.common.listener.OnItemBindListener;
import com.brinodor.common.net.ApiClient;
import com.brinodor.common.net.ApiSubscriber;
import com.brinodor.common.util.AppRouter;
import com.brinodor.common.util.ClickUtils;
import com.brinodor.common.util.DimensionUtils;
import com.brinodor.common.util.StatusBarUtils;
import com.brinodor.common.view.AUNavigationBar;
import com.brinodor.common.view.AUReloadView;
import com.mivonor.brinodor.R;
import com.mivonor.brinodor.adapter.FirstCategoryAdapter;
import com.mivonor.brinodor.adapter.SecondCategoryAdapter;
import com.mivonor.brinodor.divider.CategoryItemDecoration;
import com.brinodor.common.util.DeviceUtils;

public class CategoryHomeFragment extends BaseHomeFragment {
    @BindView(R.id.category_header)
    AUNavigationBar mNavigationBar;
    @BindView(R.id.category_first_list)
    RecyclerView mFirstRecyclerView;
    @BindView(R.id.category_second_list)
    RecyclerView mSecondRecyclerView;
    @BindView(R.id.category_reload)
    AUReloadView mReloadView;

    private LinearLayoutManager firstLayoutManager;
    private GridLayoutManager secondLayoutManager;
    private FirstCategoryAdapter firstAdapter;
    private SecondCategoryAdapter secondAdapter;
    /**
     * Null until the first successful load; lazyLoad uses this to decide whether to fetch.
     */
    private CategoryBasePOJO categoryData;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_category;
    }

    @Override
    protected void initViews(View parent) {
        adjustNavigationBarHeight();

        // The lists must be created before bindListeners, which registers a click listener on
        // firstAdapter.
        initFirstList();
        initSecondList();

        bindListeners();
    }

    private void bindListeners() {
        // A tap on a first-level entry first cancels any touch in progress on the grid, so an
        // ongoing drag does not carry on into the new content.
        firstAdapter.setItemClickListener(new OnItemBindListener() {
            @Override
            public void bindView(View itemView, int position) {
                // 取消正在进行的触摸事件
                mSecondRecyclerView.dispatchTouchEvent(MotionEvent.obtain(
                        SystemClock.uptimeMillis(),
                        SystemClock.uptimeMillis(),
                        MotionEvent.ACTION_CANCEL, 0, 0, 0));

                selectCategory(position);
            }
        });
        // Reload only repeats the fetch; the response handlers then set the view's status.
        mReloadView.setOnReloadListener(new AUReloadView.OnReloadListener() {
            @Override
            public void onReload() {
                loadCategories();
            }
        });
    }

    private void initSecondList() {
        // Three-column grid. View type 3 takes one column and every other type spans all three, so
        // type 3 items sit three to a row and other types take a full row.
        secondLayoutManager = new GridLayoutManager(getActivity(), 3);
        secondLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // secondAdapter is read at lookup time; it is assigned below, before the list asks
                // for any span sizes.
                int viewType = secondAdapter.getItemViewType(position);
                return viewType == 3 ? 1 : 3;
            }
        });
        mSecondRecyclerView.setLayoutManager(secondLayoutManager);
        secondAdapter = new SecondCategoryAdapter(getActivity());
        // Stable ids are set before setAdapter, because RecyclerView rejects this change once the
        // adapter has observers.
        secondAdapter.setHasStableIds(true);
        mSecondRecyclerView.setAdapter(secondAdapter);

        // The decoration switches on the same view types as the span lookup, with 20dp as its full
        // gap.
        CategoryItemDecoration decoration = new CategoryItemDecoration(DimensionUtils.dpToPx(20));
        mSecondRecyclerView.addItemDecoration(decoration);
    }

    private void initFirstList() {
        firstLayoutManager = new LinearLayoutManager(getActivity());
        mFirstRecyclerView.setLayoutManager(firstLayoutManager);
        firstAdapter = new FirstCategoryAdapter(getActivity());
        firstAdapter.setHasStableIds(true);
        mFirstRecyclerView.setAdapter(firstAdapter);
    }

    private void loadCategories() {
        // The request carries a StatisticalData tag with the page label, runs on the io scheduler
        // and delivers its result on the main thread.
        addSubscription(ApiClient.getService()
                .getCategory(ApiClient.buildRequest("category.getCategorys", new StatisticalData("分类")))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<GsonResult<CategoryBasePOJO>>(activity) {
            @Override
            public void onSuccess(GsonResult<CategoryBasePOJO> result) {
                super.onSuccess(result);
                // Status 0 is set even when the data is null; in that case both lists keep their
                // previous content.
                mReloadView.setStatus(0);

                categoryData = result.getData();
                if (categoryData != null) {
                    // The first adapter is updated before the grid because refreshSecondList reads
                    // its selected index.
                    firstAdapter.setCategories(categoryData);
                    refreshSecondList();
                }
            }

            @Override
            public void onFailure(GsonResult<CategoryBasePOJO> result) {
                super.onFailure(result);
                // categoryData keeps its previous value on failure, so lazyLoad fetches again only
                // if no load has ever succeeded.
                mReloadView.setStatus(3);
            }
        }));
    }

    private void selectCategory(int position) {
        // A repeat tap on the current selection only scrolls and does not refill the grid.
        if (position != firstAdapter.getSelectedIndex()) {
            firstAdapter.setSelectedIndex(position);
            refreshSecondList();
        } else {
            // 当前已经选中
            scrollToTop();
        }
    }

    /**
     * 刷新二级列表
     */
    private void refreshSecondList() {
        // Precondition: the selected index must be within getCates(). A null entry at that index
        // clears the grid by passing nulls to setData.
        CategoryPOJO selectedCategoryPOJO = categoryData.getCates().get(firstAdapter.getSelectedIndex());
        if (selectedCategoryPOJO == null) {
            secondAdapter.setData(null, null);
        } else {
            secondAdapter.setData(selectedCategoryPOJO.getTopJump(), selectedCategoryPOJO.getNodes());
        }
    }

    private void adjustNavigationBarHeight() {
        // 状态栏高度
        int statusBarHeight = DeviceUtils.getStatusBarHeight(activity);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mNavigationBar.getLayoutParams();
        layoutParams.height += statusBarHeight;
        mNavigationBar.setLayoutParams(layoutParams);
        mNavigationBar.setPadding(0, statusBarHeight, 0, 0);
    }

    @OnClick({R.id.navigation_menu})
    public void doClick(View view) {
        // Taps that ClickUtils rejects are dropped before any navigation happens.
        if (!ClickUtils.isValidClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.navigation_menu:
                AppRouter.startSearch(activity, new StatisticalData("分类"));
                break;
        }
    }

    @Override
    public void lazyLoad() {
        super.lazyLoad();
        // The status bar style is applied on every lazyLoad, but the fetch happens only while
        // categoryData is null.
        StatusBarUtils.applyStatusBarStyle(activity);

        if (categoryData == null) {
            loadCategories();
        }
    }

    /**
     * Cancels any ongoing touch on the grid before jumping to its first item, so a drag in
     * progress does not move the list after it is repositioned.
     */
    @Override
    public void scrollToTop() {
        // 取消正在进行的触摸事件
        mSecondRecyclerView.dispatchTouchEvent(MotionEvent.obtain(
                SystemClock.uptimeMillis(),
                SystemClock.uptimeMillis(),
                MotionEvent.ACTION_CANCEL, 0, 0, 0));
        // 重置位置
        secondLayoutManager.scrollToPositionWithOffset(0, 0);
    }
}
