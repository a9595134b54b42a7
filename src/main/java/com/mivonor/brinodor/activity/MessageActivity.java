/*
 * Shows notices and announcements as two swipeable pages under a Material TabLayout, with a back
 * button that closes the screen. initViews builds both fragments, sets the pager adapter and adds
 * the tab listener. setupWithViewPager then creates the tabs from the adapter's page titles. The
 * listener gives the selected tab a bold dark label and the others a normal lighter one.
 * Reselecting a tab scrolls its list to the top.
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
import com.mivonor.brinodor.fragment.AnnouncementFragment;
import com.mivonor.brinodor.fragment.NotificationFragment;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 通知、公告
 */
@Route(path = "/main/Message")
public class MessageActivity extends BaseActivity {

    @BindView(R.id.message_tab)
    TabLayout mTabLayout;

    @BindView(R.id.message_pager)
    ViewPager mViewPager;

    /**
     * Indexes line up with fragments, and getPageTitle reads titles[position], so both lists must
     * stay the same length and order.
     */
    private String[] titles = new String[]{"通知", "公告"};
    private List<Fragment> fragments;
    /**
     * Both fragments are kept as fields so onTabReselected can call scrollToTop on them directly.
     */
    private NotificationFragment notificationFragment;
    private AnnouncementFragment announcementFragment;

    private void initViewPager() {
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
                return titles[position];
            }
        });
    }

    private void initFragments() {
        fragments = new ArrayList<>();
        notificationFragment = new NotificationFragment();
        announcementFragment = new AnnouncementFragment();
        fragments.add(notificationFragment);
        fragments.add(announcementFragment);
    }

    /**
     * Tab监听
     */
    private void initTabListener() {
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The custom view is created the first time a tab is selected or unselected. The
                // cast needs the tab_item_text layout's root to be a TextView. The tab's own text
                // is copied in because the custom view replaces the default label.
                if (tab.getCustomView() == null) {
                    tab.setCustomView(R.layout.tab_item_text);
                }
                TextView tv_tab = (TextView) tab.getCustomView();
                tv_tab.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tv_tab.setTextColor(getResources().getColor(R.color.color333333));
                tv_tab.setText(tab.getText());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab.getCustomView() == null) {
                    tab.setCustomView(R.layout.tab_item_text);
                }
                TextView tv_tab = (TextView) tab.getCustomView();
                tv_tab.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tv_tab.setTextColor(getResources().getColor(R.color.color666666));
                tv_tab.setText(tab.getText());
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Reselecting a tab scrolls the matching fragment's list to the top, picked by tab
                // index 0 or 1.
                if (tab == mTabLayout.getTabAt(0)) {
                    notificationFragment.scrollToTop();
                } else if (tab == mTabLayout.getTabAt(1)) {
                    announcementFragment.scrollToTop();
                }
            }
        });
    }


    @Override
    protected void initViews() {
        StatusBarUtils.setLightStatusBar(activity);
        StatusBarUtils.setStatusBarColor(activity, Color.WHITE);
        initFragments();
        initViewPager();
        initTabListener();
        // The listener is added before this call, so the first selection made while the tabs are
        // built is also styled bold. The other tab keeps its default label until it is first
        // unselected.
        mTabLayout.setupWithViewPager(mViewPager);
    }

    @OnClick(R.id.navigation_back)
    public void doClick(View view) {
        // Clicks that ClickUtils rejects are dropped before the switch runs.
        if (!ClickUtils.isValidClick()) {
            return;
        }

        switch (view.getId()) {
            case R.id.navigation_back:
                finish();
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_message);
    }
}
