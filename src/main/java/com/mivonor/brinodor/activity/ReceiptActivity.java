/*
 * Shows a receipt list as a RecyclerView grid behind a transparent header, which becomes a white
 * bar with a title once the list has scrolled far enough. initNavigationBar extends the header
 * under the status bar and derives scrollThreshold. The scroll listener adds up scrollOffset and
 * passes scrollOffset / scrollThreshold to updateTitleBar on every scroll. initViews runs these
 * steps in order, so scrollThreshold is set before any scroll event reads it.
 */
package com.mivonor.brinodor.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.brinodor.common.base.BaseActivity;
import com.brinodor.common.util.ClickUtils;
import com.brinodor.common.util.DimensionUtils;
import com.brinodor.common.util.StatusBarUtils;
import com.brinodor.common.view.AUNavigationBar;
import com.mivonor.brinodor.R;
import com.mivonor.brinodor.adapter.ReceiptAdapter;
import com.brinodor.common.util.DeviceUtils;

@Route(path = "/main/Receipt")
public class ReceiptActivity extends BaseActivity {

    @BindView(R.id.receipt_header) AUNavigationBar mNavigationBar;
    @BindView(R.id.receipt_list) RecyclerView mRecyclerView;
    private GridLayoutManager layoutManager;
    private ReceiptAdapter adapter;
    private int scrollOffset;

    private void initNavigationBar() {
        StatusBarUtils.setTransparentStatusBar(activity, null);
        int statusBarHeight = DeviceUtils.getStatusBarHeight(activity);
        ViewGroup.MarginLayoutParams param = (ViewGroup.MarginLayoutParams) mNavigationBar.getLayoutParams();
        // 加上状态栏高度
        param.height += statusBarHeight;
        mNavigationBar.setLayoutParams(param);
        mNavigationBar.setPadding(0, statusBarHeight, 0, 0);
        // The threshold is 136 dp in pixels minus the status bar height. At density 3 with a 72 px
        // status bar, that gives 408 - 72 = 336 px of scrolling before the header turns solid.
        scrollThreshold = DimensionUtils.dpToPx(136.0F) - statusBarHeight;
    }

    /**滚动阈值*/
    public int scrollThreshold;

    private void initRecyclerView() {
        // The grid has two columns. The span lookup gives view type 3 one column, so two such
        // items fit per row, and gives every other type the full width. The lookup reads adapter,
        // which is assigned below before setAdapter, so it is set by the time layout asks for
        // spans.
        layoutManager = new GridLayoutManager(activity, 2);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {

            @Override
            public int getSpanSize(int position) {
                int viewType = adapter.getItemViewType(position);
                return viewType == 3 ? 1 : 2;
            }
        });
        mRecyclerView.setLayoutManager(layoutManager);
        adapter = new ReceiptAdapter(activity, mRecyclerView);
        mRecyclerView.setAdapter(adapter);
    }

    private void initPlaceholder() {

    }

    private void initScrollListener() {
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // When scrolling settles at the very top, the running offset is reset to 0, so the
                // next rate starts from exactly zero. The title bar is not redrawn here; it
                // changes only on the next onScrolled.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (!mRecyclerView.canScrollVertically(-1)) { // 回到首部
                        if (scrollOffset != 0) scrollOffset = 0;
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int x, int y) {
                super.onScrolled(recyclerView, x, y);
                // y is the change since the previous callback, so scrollOffset holds the total
                // distance. With a threshold of 336, an offset of 168 gives rate 0.5 (transparent
                // header) and an offset of 336 gives 1.0 (white header).
                scrollOffset += y;
                float rate = scrollOffset * 1f / scrollThreshold;
                updateTitleBar(rate);
            }
        });
    }

    public void updateTitleBar(float rate) {
        // Only two states exist. At a rate of 1 or more the header gets a light status bar, a gray
        // back icon, a title and a white background. Below 1 it gets dark mode, a white icon, no
        // title and a transparent background. This method runs on every scroll event, so these
        // setters are applied again each time.
        if (rate >= 1) {
            StatusBarUtils.setLightStatusBar(activity);
            mNavigationBar.setBackImg(R.drawable.ic_back_gray);
            mNavigationBar.setTitle(getString(R.string.receipt_success));
            mNavigationBar.setBackgroundColor(Color.WHITE);
        } else {
            StatusBarUtils.setDarkMode(activity);
            mNavigationBar.setBackImg(R.drawable.ic_back_white);
            mNavigationBar.setTitle("");
            mNavigationBar.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    @OnClick(R.id.navigation_back)
    public void doClick(View view) {
        // Rejected clicks are ignored, using the same ClickUtils filter as the other screens.
        if (!ClickUtils.isValidClick()) return;
        switch (view.getId()) {
            case R.id.navigation_back:
                finish();
                break;
        }
    }

    @Override
    protected void initViews() {
        initNavigationBar();
        initRecyclerView();
        initPlaceholder();
        initScrollListener();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receipt);
    }
}
