/*
 * Shows a gallery of pages in a ViewPager, with a page indicator laid over its bottom edge. The
 * views and the page listener are built in the constructor, but nothing is sized specially or
 * paged until setGalleryProvider supplies the count, page views, width ratio and minimum scale.
 * With looping on, the adapter reports the count times 100000 and starts in the middle. Every
 * position is reduced modulo the real count, both for page creation and for the indicator.
 * onMeasure sizes the pager from the available width, the provider's width ratio and
 * itemProportion.
 */
package com.brinodor.common.view;

import android.content.Context;
import android.content.res.TypedArray;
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
import com.brinodor.common.helper.ScaleTransformer;
import com.brinodor.common.util.DimensionUtils;

/**
 * 画廊控件，底部叠加页面指示器
 *
 * @see GalleryProvider
 */
public class AUGalleryView extends FrameLayout {
    private ViewPager viewPager;
    private AUIndicatorView indicator;
    private PagerAdapter pagerAdapter;
    private GalleryProvider provider;
    /**
     * Looping is on by default, read from the gallery_looper attribute; it multiplies the page
     * count and recenters the pager.
     */
    private boolean looper;
    /**
     * Width over height of the pager; 2.0 makes the pager half as tall as it is wide.
     */
    private float itemProportion = 2.0f;

    public AUGalleryView(@NonNull Context context) {
        this(context, null);
    }

    public AUGalleryView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AUGalleryView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AUGalleryView);
        looper = a.getBoolean(R.styleable.AUGalleryView_gallery_looper, true);
        a.recycle();

        // Clipping is turned off here and on the pager so that side pages can draw outside a pager
        // narrower than this view.
        setClipChildren(false);
        initViews();
        bindListeners();
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        removeAllViewsInLayout();
        viewPager = new ViewPager(getContext());
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        addViewInLayout(viewPager, 0, params);

        indicator = new AUIndicatorView(getContext());
        LayoutParams indicatorParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        indicatorParams.gravity = Gravity.BOTTOM;
        indicatorParams.bottomMargin = DimensionUtils.dpToPx(10.0f);
        addViewInLayout(indicator, 1, indicatorParams);

        requestLayout();
        invalidate();
    }

    /**
     * 绑定事件监听
     */
    private void bindListeners(){
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int pos) {
                // Maps the virtual page back to a real index; for example, page 150001 with 3
                // items selects indicator dot 1.
                indicator.setSelectedPosition(pos % provider.getCount());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        viewPager.setClipChildren(false);
        viewPager.setOverScrollMode(ViewPager.OVER_SCROLL_NEVER);
        // Three pages on each side stay attached, so nearby pages remain built while swiping.
        viewPager.setOffscreenPageLimit(3);
    }

    private int getTotalItem() {
        int total = provider.getCount();
        if (looper) {
            // Example: 3 items give 300000 virtual pages.
            total = total * 100000;
        }
        return total;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (provider == null){
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int resultHeight = 0;
        for(int i = 0; i < getChildCount(); i++){
            View child = getChildAt(i);
            if (child == viewPager){
                // Example: width 1080, no padding and ratio 0.8 give a pager 864 wide and, with
                // itemProportion 2, 432 tall, both exact.
                int childViewWidth = (int) ((width - getPaddingRight() - getPaddingLeft()) * provider.getWidthRatio());
                int childViewHeight = (int) (childViewWidth / itemProportion);
                child.measure(MeasureSpec.makeMeasureSpec(childViewWidth, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(childViewHeight, MeasureSpec.EXACTLY));
            }else {
                // Other children, such as the indicator, get the parent's own specs.
                child.measure(widthMeasureSpec, heightMeasureSpec);
            }
            int height = child.getMeasuredHeight();
            if (height > resultHeight){
                resultHeight = height;
            }
        }
        // Height is the tallest child plus the vertical padding; width is the spec size.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resultHeight + getPaddingTop() + getPaddingBottom());
    }

    /**
     * 自定义画廊item数据
     *
     * @param provider 传入数量和创建view，用于ViewPager
     */
    public void setGalleryProvider(GalleryProvider provider) {
        if (provider == null) {
            throw new NullPointerException("Null GalleryProvider");
        }
        if (this.provider == null) {
            this.provider = provider;
            // The transformer is set only with the first provider, so a later provider's
            // getMinScale is never read.
            viewPager.setPageTransformer(true, new ScaleTransformer(this.provider.getMinScale()));
            pagerAdapter = new PagerAdapter() {
                @Override
                public int getCount() {
                    return getTotalItem();
                }

                @Override
                public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
                    // instantiateItem returns the page view itself as the key, so identity is the
                    // match.
                    return o == view;
                }

                @Override
                public int getItemPosition(@NonNull Object object) {
                    // POSITION_NONE makes the pager destroy and recreate every page on
                    // notifyDataSetChanged, so a replacing provider's views appear.
                    return POSITION_NONE;
                }

                @Override
                public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                    container.removeView((View) object);
                }

                @NonNull
                @Override
                public Object instantiateItem(@NonNull ViewGroup container, int position) {
                    // The real index is the virtual position modulo the provider's count.
                    View itemView = AUGalleryView.this.provider.createView(position % AUGalleryView.this.provider.getCount());
                    container.addView(itemView);
                    return itemView;
                }
            };
            viewPager.setAdapter(pagerAdapter);
        } else {
            this.provider = provider;
            pagerAdapter.notifyDataSetChanged();
        }
        // The indicator is resized for every provider, first or later.
        indicator.setCount(this.provider.getCount());
        if (looper) {
            // Starting in the middle leaves room to swipe either way. The middle is count × 50000,
            // always a multiple of the count, so the first real page shows; for example, 150000 %
            // 3 = 0.
            viewPager.setCurrentItem(getTotalItem() / 2, false);
        }
    }

    /**
     * 设置子项宽度和高度比例，在计算子项高度时使用
     * @param itemProportion 子项宽度和高度比例，大于0起作用
     */
    public void setItemProportion(float itemProportion) {
        // Non-positive values are ignored; the value is read at the next measure.
        if (itemProportion > 0){
            this.itemProportion = itemProportion;
        }
    }

    /**
     * 画廊控件的数据接口，配置画廊数据方法
     */
    public interface GalleryProvider {
        /**
         * item的个数
         *
         * @return 个数
         */
        int getCount();

        /**
         * 创建view
         *
         * @param position 位置
         * @return 界面view
         */
        View createView(int position);

        /**
         * 获取ViewPager宽度占控件可用宽度的比例
         *
         * @return 所占比例
         */
        float getWidthRatio();

        /**
         * 获取页面切换时使用的最小缩放值
         *
         * @return 最小缩放值
         */
        float getMinScale();
    }

    /**
     * 设置是否进行无限滚动
     * @param looper 是否无限滚动
     */
    public void setLopper(boolean looper) {
        // This is read by getTotalItem and by setGalleryProvider; the adapter is refreshed so the
        // new count takes effect at once.
        this.looper = looper;
        if (pagerAdapter != null) {
            pagerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 设置ViewPager中两个View的间隔
     * @param margin 间隔宽度
     */
    public void setPageMargin(int margin) {
        viewPager.setPageMargin(margin);
    }
}
