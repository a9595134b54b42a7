/*
 * Auto-scrolling banner: a ViewPager filled from a BannerProvider, with an indicator placed over
 * its bottom edge. When looping is on and the delay is positive, the adapter reports count ×
 * 100000 pages and starts in the middle. Each page maps back to a real item with position % count,
 * so swiping appears endless in both directions. A Handler tick advances one page unless the user
 * is dragging, then schedules itself again. Attaching to a window starts the ticks and detaching
 * removes them. Looping and delay come from XML attributes and are read live by the page-count and
 * scroll checks.
 */
package com.brinodor.common.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.brinodor.common.R;
import com.brinodor.common.util.DimensionUtils;

import java.lang.ref.WeakReference;

public class AUBannerView extends AUFrameLayout {

    private ViewPager viewPager;
    private AUIndicatorView indicator;

    private BannerProvider bannerProvider;
    private PagerAdapter pagerAdapter;
    private boolean looping;
    private long delayTime;
    private Handler autoScrollHandler;
    private boolean userDragging;

    public AUBannerView(@NonNull Context context) {
        this(context, null);
    }

    public AUBannerView(@NonNull Context context,
                        @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AUBannerView(@NonNull Context context,
                        @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray arr = context.obtainStyledAttributes(attrs,
                R.styleable.AUBannerView);
        looping = arr.getBoolean(R.styleable.AUBannerView_banner_looper, false);
        // The delay attribute is a float in milliseconds, 3000 by default, truncated to long.
        delayTime = (long) arr.getFloat(R.styleable.AUBannerView_banner_delay, 3000);
        arr.recycle();

        initViews();
        setupPageListener();
        // Created after initViews because it holds a weak reference to the pager built there.
        autoScrollHandler = new AutoScrollHandler(viewPager);
    }

    private void initViews() {
        // addViewInLayout adds the children without a layout request for each one; a single
        // requestLayout follows. Index 0 for the pager and 1 for the indicator puts the indicator
        // on top.
        removeAllViewsInLayout();
        viewPager = new ViewPager(getContext());
        addViewInLayout(viewPager, 0, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        indicator = new AUIndicatorView(getContext());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM;
        params.bottomMargin = DimensionUtils.dpToPx(10.0F);
        addViewInLayout(indicator, 1, params);

        requestLayout();
        invalidate();
    }

    private void setupPageListener() {
        viewPager.setOverScrollMode(View.OVER_SCROLL_NEVER);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // While looping, adapter positions run far past the item count, so modulo maps
                // them back. For example, with 3 items, position 150001 selects indicator 1. The
                // provider must be set and report at least one item, because its count is the
                // divisor.
                indicator.setSelectedPosition(position % bannerProvider.getCount());
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // 用户拖拽时，暂停轮播
                userDragging = state == ViewPager.SCROLL_STATE_DRAGGING;
            }
        });
    }

    private int getTotalItem() {
        int itemCount = bannerProvider.getCount();
        // For example, 5 looping items give 500000 pages. Counts above 21474 would overflow int.
        return looping && delayTime > 0 ? itemCount * 100000 : itemCount;
    }

    public void startAutoScroll() {
        // Returns when a tick is already queued, so calls from attach and from each handled tick
        // do not stack timers.
        if (autoScrollHandler.hasMessages(1)) {
            return;
        }

        if (looping && delayTime > 0) {
            // Delays under one second are raised to 1000 ms.
            autoScrollHandler.sendEmptyMessageDelayed(1, Math.max(delayTime, 1000));
        }
    }

    public void stopAutoScroll() {
        // Passing null removes every pending callback and message on this handler.
        autoScrollHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startAutoScroll();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAutoScroll();
    }

    public void setBannerProvider(BannerProvider provider) {
        if (provider == null) {
            throw new NullPointerException("Null BannerProvider");
        }

        // The adapter is created only once. A later provider reuses it, and setAdapter below binds
        // it to the pager again.
        if (bannerProvider == null) {
            bannerProvider = provider;

            pagerAdapter = new PagerAdapter() {
                @Override
                public int getCount() {
                    return AUBannerView.this.getTotalItem();
                }

                @Override
                public boolean isViewFromObject(@NonNull View view,
                                                @NonNull Object o) {
                    // Pages are the provider's views themselves, so identity is the match.
                    return o == view;
                }

                @NonNull
                @Override
                public Object instantiateItem(@NonNull ViewGroup
                                                      container, int position) {
                    // Several adapter positions map to the same real index. If the provider
                    // returns a view that already has a parent, addView throws.
                    View v = bannerProvider.getView(
                            position % bannerProvider.getCount());
                    container.addView(v);
                    return v;
                }

                @Override
                public void destroyItem(@NonNull ViewGroup container,
                                        int position, @NonNull Object object) {
                    container.removeView((View) object);
                }
            };
        } else {
            bannerProvider = provider;
        }

        viewPager.setAdapter(pagerAdapter);
        indicator.setCount(bannerProvider.getCount());

        if (looping && delayTime > 0) {
            // Starting at the middle page leaves room to swipe both ways. For example, 3 items
            // give 300000 pages, so the pager starts at 150000, which maps to item 0.
            viewPager.setCurrentItem(getTotalItem() / 2, false);
        }
    }

    public void setDelayTime(long delayTime) {
        // Values of zero or less are ignored, so this setter cannot stop the scrolling;
        // setLopper(false) does.
        if (delayTime <= 0) {
            return;
        }

        this.delayTime = delayTime;
    }

    public void setLopper(boolean looping) {
        this.looping = looping;
    }

    @SuppressLint("HandlerLeak")
    private class AutoScrollHandler extends Handler {
        /**
         * Weak, so a queued message does not keep the pager alive by itself.
         */
        WeakReference<ViewPager> pagerRef;

        AutoScrollHandler(ViewPager pager) {
            pagerRef = new WeakReference<>(pager);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            ViewPager pager = pagerRef.get();
            if (pager == null) {
                // ViewPager已被回收
                return;
            }

            // While the user drags, this tick does not move the page but still schedules the next
            // one, so scrolling resumes after the drag.
            if (!userDragging && bannerProvider != null) {
                int nextItem = viewPager.getCurrentItem() + 1;
                // From the last adapter page it jumps to page 0 without animation.
                if (nextItem >= getTotalItem()) {
                    pager.setCurrentItem(0, false);
                } else {
                    pager.setCurrentItem(nextItem, true);
                }
            }

            // The message being handled is no longer queued, so hasMessages is false here and the
            // next tick is scheduled.
            startAutoScroll();
        }
    }

    public interface BannerProvider {

        int getCount();

        View getView(int position);
    }
}
