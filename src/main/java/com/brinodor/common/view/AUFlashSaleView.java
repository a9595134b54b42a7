/*
 * Flash-sale block built from an inflated layout, holding a title, three hour/minute/second text
 * views and a horizontally scrolling item list. A FlashSaleProvider supplies the items through
 * FlashSaleAdapter and binds the title. setTime fills the countdown from an end date; nothing here
 * repeats it, so each refresh is a new call. Padding set on this view goes to the list, and the
 * padding getters read it back from there. setRecycledViewPool only takes effect when called
 * before the first provider is set.
 */
package com.brinodor.common.view;

import android.content.Context;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brinodor.common.R;
import com.brinodor.common.adapter.FlashSaleAdapter;
import com.brinodor.common.divider.AUDividerItemDecoration;

import java.util.Calendar;
import java.util.Date;

/**
 * 秒杀控件
 *
 * @see FlashSaleProvider
 */
public class AUFlashSaleView extends FrameLayout {
    private TextView titleView;
    private TextView hourView;
    private TextView minuteView;
    private TextView secondView;
    private RecyclerView recyclerView;
    private FlashSaleProvider provider;
    private RecyclerView.RecycledViewPool recycledViewPool;
    private FlashSaleAdapter adapter;

    public AUFlashSaleView(@NonNull Context context) {
        this(context, null);
    }

    public AUFlashSaleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AUFlashSaleView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater.from(context).inflate(R.layout.layout_flash_sale, this);

        titleView = findViewById(R.id.flash_sale_title);
        hourView = findViewById(R.id.flash_sale_time_hour);
        minuteView = findViewById(R.id.flash_sale_time_minute);
        secondView = findViewById(R.id.flash_sale_time_second);
        recyclerView = findViewById(R.id.flash_sale_list);

        initRecyclerView();
    }

    /**
     * 初始化列表
     */
    private void initRecyclerView() {
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setInitialPrefetchItemCount(4);
        recyclerView.setLayoutManager(manager);
        recyclerView.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);

        // 设置横向滚动的布局
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // 设置大小固定
        recyclerView.setHasFixedSize(true);
    }

    @Override
    public int getPaddingBottom() {
        // Each padding getter reports the list's padding, matching setPadding, which stores
        // padding only on the list.
        return recyclerView.getPaddingBottom();
    }

    @Override
    public int getPaddingEnd() {
        return recyclerView.getPaddingEnd();
    }

    @Override
    public int getPaddingLeft() {
        return recyclerView.getPaddingLeft();
    }

    @Override
    public int getPaddingRight() {
        return recyclerView.getPaddingRight();
    }

    @Override
    public int getPaddingStart() {
        return recyclerView.getPaddingStart();
    }

    @Override
    public int getPaddingTop() {
        return recyclerView.getPaddingTop();
    }

    /**
     * 设置秒杀内容数据对象
     *
     * @param provider 秒杀数据对象，用来创建和绑定秒杀商品条目
     */
    public void setFlashSaleProvider(final FlashSaleProvider provider) {
        // A null provider is rejected before any state changes.
        if (provider == null) {
            throw new NullPointerException("Null ScrollPageProvider");
        }
        // For the first provider, the divider, pool and adapter are built once; later providers
        // reuse them and only refresh the data.
        if (this.provider == null) {
            this.provider = provider;
            AUDividerItemDecoration divider = new AUDividerItemDecoration(getContext(),
                    LinearLayoutManager.HORIZONTAL, false);
            ShapeDrawable drawable = new ShapeDrawable(new RectShape());
            drawable.getPaint().setColor(0xFFFFFFFF);
            // The divider is a white rectangle whose intrinsic width, taken from getItemWidth,
            // becomes the horizontal gap between items.
            drawable.setIntrinsicWidth(this.provider.getItemWidth());
            divider.setDivider(drawable);
            recyclerView.addItemDecoration(divider);
            // The pool is read only here, so a pool set after the first provider has no effect.
            if (recycledViewPool != null){
                recyclerView.setRecycledViewPool(recycledViewPool);
            }
            adapter = new FlashSaleAdapter(this.provider);
            // Stable ids let the list match items across notifyDataSetChanged; the id values come
            // from FlashSaleAdapter.
            adapter.setHasStableIds(true);
            recyclerView.setAdapter(adapter);
        } else {
            this.provider = provider;
            adapter.notifyDataSetChanged();
        }
        // The title is rebound on every call, so a replacing provider also updates it.
        this.provider.bindTitle(titleView);
    }

    /**
     * 设置列表四边的边距
     *
     * @param left   左边距
     * @param top    顶部距离
     * @param right  右边距
     * @param bottom 底部距离
     */
    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        recyclerView.setPadding(left, top, right, bottom);
    }

    /**
     * 设置共享的回收对象池
     * @param recycledViewPool 用于保存可复用ViewHolder的对象池
     */
    public void setRecycledViewPool(RecyclerView.RecycledViewPool recycledViewPool) {
        this.recycledViewPool = recycledViewPool;
    }

    /**
     * 设置结束时间，显示剩余的时、分、秒
     *
     * @param date 结束时间
     */
    public void setTime(Date date) {
        long remainTime;
        if (date == null) {
            remainTime = 0;
        } else {
            // Remaining milliseconds from now; a past date gives a negative value.
            remainTime = date.getTime() - Calendar.getInstance().getTimeInMillis();
        }

        // A null date, a past date and anything under one second all show 00:00:00.
        if (remainTime < DateUtils.SECOND_IN_MILLIS) {
            hourView.setText("00");
            minuteView.setText("00");
            secondView.setText("00");
        } else {
            // Example: 3,725,500 ms gives 3725 s, which is 1 hour with 125 s left, then 2 minutes
            // and 5 seconds, shown as 01, 02, 05. Hours are not capped, so 100 or more hours show
            // three digits.
            int seconds = (int) (remainTime / DateUtils.SECOND_IN_MILLIS);
            int hours = seconds / 3600;
            seconds -= 3600 * hours;
            int minutes = seconds / 60;
            seconds -= 60 * minutes;

            // Values under 10 get a leading zero to keep two digits.
            hourView.setText(hours < 10 ? "0" + hours : String.valueOf(hours));
            minuteView.setText(minutes < 10 ? "0" + minutes : String.valueOf(minutes));
            secondView.setText(seconds < 10 ? "0" + seconds : String.valueOf(seconds));
        }
    }

    /**
     * 秒杀控件的数据对象
     */
    public interface FlashSaleProvider {
        /**
         * 获取秒杀条目数量
         *
         * @return 秒杀条目数量
         */
        int getItemCount();

        /**
         * 绑定标题内容
         *
         * @param titleView 标题内容控件
         */
        void bindTitle(TextView titleView);

        /**
         * 创建秒杀条目
         *
         * @param parent   父容器
         * @param viewType 条目类型
         * @return 秒杀条目
         */
        View createItemView(ViewGroup parent, int viewType);

        /**
         * 绑定秒杀数据
         *
         * @param itemView 秒杀条目
         * @param position 条目所在位置
         */
        void bindItemView(View itemView, int position);

        /**
         * 获取条目之间分割线的宽度
         *
         * @return 分割线宽度
         */
        int getItemWidth();
    }
}
