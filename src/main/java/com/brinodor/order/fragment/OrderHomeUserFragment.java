package com.brinodor.order.fragment;

import android.view.View;

import com.brinodor.common.base.BaseActivity;
import com.brinodor.order.R;

/**
 * Fragment that opens the order pager on a chosen tab, with a back arrow that closes the
 * host activity.
 */
public class OrderHomeUserFragment extends OrderHomeFragment {
    private int initialTab = 0;

    /**
     * Used when the system restores the fragment; the pager then opens on the first tab.
     */
    public OrderHomeUserFragment() {
    }

    /**
     * initialTab is an index into the pager's pages. Out-of-range values are clamped by ViewPager.
     */
    public OrderHomeUserFragment(int initialTab){
        this.initialTab = initialTab;
    }

    @Override
    protected void initViews(View source) {
        super.initViews(source);
        // Runs after super.initViews so the pager is already set up. Passing false skips the
        // scroll animation on first display.
        mViewPager.setCurrentItem(initialTab, false);
    }

    @Override
    protected void adjustNavigationBarPadding() {
        // Overrides the parent navigation bar, so its setup is not applied here.
        mNavigationBar.setBackImg(R.drawable.ic_back_gray);
        mNavigationBar.findViewById(R.id.navigation_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((BaseActivity)getContext()).finish();
            }
        });
    }
}
