/*
 * Holds the order screen: a ViewPager with one OrderListFragment page per entry in statuses, with
 * tab titles taken from the status names. initViews first grows the navigation bar by the status
 * bar height, then builds pages, tab styling and the pager adapter, in that order.
 * setupWithViewPager needs the adapter, and the tab listener must exist before tabs are selected.
 * listFragments and statuses are read by the same index, for titles, tab reselect, onShow and
 * scrollToTop. The pager adapter saves and restores pages under their status codes, so the page
 * list is rebuilt from the child fragment manager after state restore.
 */
package com.brinodor.order.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.brinodor.common.base.BaseHomeFragment;
import com.brinodor.common.util.AppRouter;
import com.brinodor.common.util.ClickUtils;
import com.brinodor.common.util.DeviceUtils;
import com.brinodor.common.util.ListUtils;
import com.brinodor.common.util.StatusBarUtils;
import com.brinodor.common.view.AUNavigationBar;
import com.brinodor.order.R;
import com.brinodor.order.R2;
import com.brinodor.order.enums.OrderStatusEnum;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/order/OrderFragment")
public class OrderHomeFragment extends BaseHomeFragment {

    @BindView(R2.id.tab_layout)
    TabLayout mTabLayout;
    @BindView(R2.id.container)
    ViewPager mViewPager;
    @BindView(R2.id.navigation_bar)
    AUNavigationBar mNavigationBar;

    /**
     * Kept in the same order as statuses. initFragments fills it once, and restoreState can
     * replace its contents.
     */
    private List<OrderListFragment> listFragments = new ArrayList<>();

    /**
     * The order here fixes the tab order and the key used for each page. Its length must match
     * listFragments for getPageTitle.
     */
    private OrderStatusEnum[] statuses = new OrderStatusEnum[]{OrderStatusEnum.ORDER_ALL,
            OrderStatusEnum.ORDER_WAIT_PAY,
            OrderStatusEnum.ORDER_WAIT_SEND,
            OrderStatusEnum.ORDER_WAIT_RECEIPT,
            OrderStatusEnum.ORDER_FINISH,
            OrderStatusEnum.ORDER_CLOSED};

    /**
     * One pool is created per initViews and handed out through getRecycledViewPool. It stays null
     * before initViews.
     */
    private RecyclerView.RecycledViewPool recycledViewPool;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_order;
    }

    private void initViewPager() {
        // A limit of 5 with six pages keeps every page alive once created. From page 0, pages 1
        // through 5 are all within the limit.
        mViewPager.setOffscreenPageLimit(5);
        mViewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public int getCount() {
                return listFragments.size();
            }

            @NonNull
            @Override
            public Fragment getItem(int position) {
                return listFragments.get(position);
            }

            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                // Indexes statuses by pager position, assuming page i was built for statuses[i].
                return statuses[position].getOrderStatusName();
            }

            // Clears the list and refills it from the bundle, looking each status up by its code
            // as text, for example key "100" for ORDER_WAIT_SEND. A status with no saved page is
            // skipped. notifyDataSetChanged then updates the page count.
            @Override
            public void restoreState(Parcelable state, ClassLoader loader) {
                super.restoreState(state, loader);
                // Runs after super.restoreState, so fragments recovered by the child manager
                // replace the fresh ones made by initFragments.
                listFragments.clear();
                Bundle parcelable = (Bundle) state;
                if (parcelable != null) {
                    for (OrderStatusEnum status : statuses) {
                        OrderListFragment orderListFragment = (OrderListFragment) getChildFragmentManager().getFragment(parcelable,
                                String.valueOf(status.getOrderStatus()));
                        if (orderListFragment != null) {
                            listFragments.add(orderListFragment);
                        }
                    }

                    notifyDataSetChanged();
                }
            }

            @Override
            public Parcelable saveState() {
                Bundle bundle = new Bundle();
                for (int i = 0; i < listFragments.size(); i++) {
                    OrderListFragment fragment = listFragments.get(i);
                    if (fragment != null && fragment.isAdded()) {
                        getChildFragmentManager().putFragment(bundle,
                                String.valueOf(fragment.getOrderStatus()), fragment);
                    }
                }

                return bundle;
            }
        });

        // Builds tabs from the adapter's count and getPageTitle, so the adapter has to be set
        // first.
        mTabLayout.setupWithViewPager(mViewPager);
    }

    private void initTabLayout() {
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Both callbacks inflate the custom view on demand, so a tab is styled on
                // whichever event reaches it first. The cast below assumes tab_item_text has a
                // TextView root.
                if (tab.getCustomView() == null) {
                    tab.setCustomView(R.layout.tab_item_text);
                }
                final TextView tabTextView = (TextView) tab.getCustomView();
                // Keeps the current typeface family and makes it bold. Unselected tabs drop back
                // to the default normal face.
                tabTextView.setTypeface(tabTextView.getTypeface(), Typeface.BOLD);
                tabTextView.setTextColor(getResources().getColor(R.color.colorTextBlack));
                tabTextView.setText(tab.getText());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab.getCustomView() == null) {
                    tab.setCustomView(R.layout.tab_item_text);
                }
                final TextView tabTextView = (TextView) tab.getCustomView();
                tabTextView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tabTextView.setTextColor(0xFF999999);
                tabTextView.setText(tab.getText());
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Finds the reselected tab's index and scrolls the page at the same index. The
                // return stops the search after the match.
                for (int i = 0; i < mTabLayout.getTabCount(); i++) {
                    if (mTabLayout.getTabAt(i) == tab) {
                        OrderListFragment fragment = listFragments.get(i);
                        fragment.scrollToTop();
                        return;
                    }
                }
            }
        });
    }

    private void initFragments() {
        // Pages are made only while the list is empty, so a repeated initViews keeps the existing
        // pages. Each page gets its code under "orderStatus", for example 200 for
        // ORDER_WAIT_RECEIPT.
        if (ListUtils.isEmpty(this.listFragments)) {
            for (OrderStatusEnum status : statuses) {
                OrderListFragment orderListFragment = new OrderListFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("orderStatus", status.getOrderStatus());
                orderListFragment.setArguments(bundle);
                this.listFragments.add(orderListFragment);
            }
        }
    }

    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);
        // Out-of-range positions are ignored. With six pages, 6 or -1 leaves the current page
        // unchanged, and a valid position switches without animation.
        if (position >= 0 && position < listFragments.size()) {
            mViewPager.setCurrentItem(position, false);
        }
    }

    @Override
    protected void initViews(View view) {
        adjustNavigationBarPadding();

        recycledViewPool = new RecyclerView.RecycledViewPool();
        initFragments();
        initTabLayout();
        initViewPager();
    }

    @Override
    public void onShow() {
        super.onShow();
        StatusBarUtils.applyStatusBarStyle(activity);

        // Forwards onShow only to the page the pager shows, and only once that page is attached.
        if (!ListUtils.isEmpty(this.listFragments)) {
            final OrderListFragment orderListFragment = listFragments.get(mViewPager.getCurrentItem());
            if (orderListFragment != null && orderListFragment.isAdded()) {
                orderListFragment.onShow();
            }
        }
    }

    @Override
    public void scrollToTop() {
        if (!ListUtils.isEmpty(this.listFragments)) {
            final OrderListFragment orderListFragment = listFragments.get(mViewPager.getCurrentItem());
            if (orderListFragment != null && orderListFragment.isAdded()) {
                orderListFragment.scrollToTop();
            }
        }
    }

    @Override
    public boolean needsLogin() {
        return true;
    }

    @OnClick(R2.id.navigation_menu)
    public void doClick(View view) {
        // Clicks rejected by ClickUtils.isValidClick are dropped. Only the menu id is handled, and
        // it opens search with a null argument.
        if (!ClickUtils.isValidClick()) return;

        if (view.getId() == R.id.navigation_menu) {
            AppRouter.startSearch(activity, null);
        }
    }

    @Override
    public int getScrollPosition() {
        return mViewPager.getCurrentItem();
    }

    /**
     * Grows the bar by the status bar height and pads its content down by the same amount. For
     * example, a 100px bar with a 60px status bar becomes 160px tall with 60px top padding.
     */
    protected void adjustNavigationBarPadding() {
        int statusBarHeight = DeviceUtils.getStatusBarHeight(activity);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mNavigationBar.getLayoutParams();
        layoutParams.height += statusBarHeight;
        mNavigationBar.setLayoutParams(layoutParams);
        mNavigationBar.setPadding(0, statusBarHeight, 0, 0);
    }

    /**
     * Returns null until initViews has run.
     */
    RecyclerView.RecycledViewPool getRecycledViewPool() {
        return recycledViewPool;
    }
}
