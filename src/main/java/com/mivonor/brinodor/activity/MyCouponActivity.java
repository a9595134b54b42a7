/*
 * Shows the user's coupons on three swipeable pages, one CouponFragment each for couponStatus 0, 1
 * and 2, linked to a tab bar. initViews builds the fragments first, then attaches the tab
 * listener, the pager adapter and the tab-pager link, in that order. The tab listener restyles a
 * tab's custom label when it is selected or unselected, and on reselection it asks the current
 * page to scroll to the top.
 */
package com.mivonor.brinodor.activity;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.brinodor.common.base.BaseActivity;
import com.brinodor.common.util.ClickUtils;
import com.brinodor.common.util.StatusBarUtils;
import com.mivonor.brinodor.R;
import com.mivonor.brinodor.fragment.CouponFragment;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/main/MyCoupon")
public class MyCouponActivity extends BaseActivity {


    @BindView(R.id.coupon_tab)
    TabLayout mTabLayout;

    @BindView(R.id.coupon_pager)
    ViewPager mViewPager;

    /**
     * The index equals the page and tab position; it is filled by initFragments before the adapter
     * reads it.
     */
    private List<CouponFragment> fragments = new ArrayList<>();

    /**
     * Same order as the fragments; getPageTitle indexes this array by position.
     */
    private String[] tabTitles = new String[]{"未使用", "已使用", "已过期"};


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon);

    }


    private void initTabListener() {
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The custom label is inflated only the first time a tab is styled, then reused.
                if (tab.getCustomView() == null) {
                    tab.setCustomView(R.layout.tab_item_text);
                }
                // The cast assumes tab_item_text's root view is a TextView; its text is copied
                // from the tab because the custom view replaces the default label.
                TextView textView = (TextView) tab.getCustomView();
                textView.setTypeface(textView.getTypeface(), Typeface.BOLD);
                textView.setTextColor(MyCouponActivity.this.getResources().getColor(R.color.color333333));
                textView.setText(tab.getText());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab.getCustomView() == null) {
                    tab.setCustomView(R.layout.tab_item_text);
                }
                TextView textView = (TextView) tab.getCustomView();
                textView.setTypeface(textView.getTypeface(), Typeface.NORMAL);
                textView.setTextColor(MyCouponActivity.this.getResources().getColor(R.color.color666666));
                textView.setText(tab.getText());
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Reselecting the current tab scrolls its fragment's list to the top, but only once
                // the fragment is attached.
                CouponFragment fragment = fragments.get(mViewPager.getCurrentItem());
                if (fragment != null && fragment.isAdded()) {
                    fragment.scrollToTop();
                }
            }
        });
    }

    private void initFragments() {

        CouponFragment fragment1 = new CouponFragment();
        Bundle bundle1 = new Bundle();
        // Each page gets its status through the "couponStatus" argument: 0 for the first tab, 1
        // for the second, 2 for the third.
        bundle1.putInt("couponStatus", 0);
        fragment1.setArguments(bundle1);
        fragments.add(fragment1);

        CouponFragment fragment2 = new CouponFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putInt("couponStatus", 1);
        fragment2.setArguments(bundle2);
        fragments.add(fragment2);

        CouponFragment fragment3 = new CouponFragment();
        Bundle bundle3 = new Bundle();
        bundle3.putInt("couponStatus", 2);
        fragment3.setArguments(bundle3);
        fragments.add(fragment3);
    }


    @Override
    protected void initViews() {
        StatusBarUtils.applyStatusBarStyle(activity);
        StatusBarUtils.setStatusBarColor(activity, Color.WHITE);
        // The fragments must exist before the adapter's getCount is called.
        initFragments();

        initTabListener();
        // With three pages a limit of 2 keeps every page alive, so switching tabs does not rebuild
        // a list.
        mViewPager.setOffscreenPageLimit(2);
        // The adapter returns the pre-built instances, so fragments.get in onTabReselected refers
        // to the same objects.
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                return tabTitles[position];
            }
        });

        // Creates one tab per page, titled from getPageTitle.
        mTabLayout.setupWithViewPager(mViewPager);


    }


    @OnClick({R.id.navigation_back})
    public void doClick(View view) {

        // Clicks are acted on only when ClickUtils reports them as valid; the back view closes the
        // screen.
        if (ClickUtils.isValidClick()) {
            switch (view.getId()) {
                case R.id.navigation_back:
                    finish();
                    break;
                default:
                    break;
            }
        }
    }
}
