package com.brinodor.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brinodor.common.adapter.ClosetAdapter;

/**
 * 橱窗控件，在头部下方横向展示数据
 *
 * @see ClosetProvider
 */
public class AUClosetView extends LinearLayout {

    /**
     * The list is created only when the first provider is set, so this field stays null until
     * setClosetProvider has run.
     */
    private RecyclerView recyclerView;
    private ClosetProvider provider;
    private ClosetAdapter adapter;
    private RecyclerView.RecycledViewPool recycledViewPool;
    private RecyclerView.ItemDecoration itemDecoration;

    public AUClosetView(Context context) {
        this(context, null);
    }

    public AUClosetView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AUClosetView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
    }

    /**
     * 初始化列表
     */
    private void initRecyclerView() {
        recyclerView = new RecyclerView(getContext());
        recyclerView.setClipToPadding(false);
        recyclerView.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置顶部偏移量，列表向上偏移
        params.topMargin = -provider.getTopMargin();
        // 紧跟着header列表后面，header不存在时是第一个元素，存在时为第二个元素
        addViewInLayout(recyclerView, provider.getHeaderView() == null ? 0 : 1, params);

        // 设置大小固定
        recyclerView.setHasFixedSize(true);

        // 设置对象池
        if (recycledViewPool != null){
            // The pool is read only here, so setRecycledViewPool must be called before the first
            // setClosetProvider to have any effect on this list.
            recyclerView.setRecycledViewPool(recycledViewPool);
        }

        // 设置先前保存的间隔
        if (itemDecoration != null) {
            recyclerView.addItemDecoration(itemDecoration);
        }

        // 设置横向滚动的布局
        LinearLayoutManager manager = new LinearLayoutManager(getContext(),LinearLayoutManager.HORIZONTAL, false);
        manager.setInitialPrefetchItemCount(4);
        recyclerView.setLayoutManager(manager);

        int[] padding = provider.getRecyclerPadding();
        // Padding is applied only when the array holds exactly four values in left, top, right,
        // bottom order; null or any other length keeps the list's default padding.
        if (padding != null && padding.length == 4){
            recyclerView.setPadding(padding[0], padding[1], padding[2], padding[3]);
        }
    }

    /**
     * 设置橱窗数据提供对象
     * @param provider 橱窗数据提供对象，用以绑定橱窗各项数据
     */
    public void setClosetProvider(ClosetProvider provider) {
        if (provider == null) {
            throw new NullPointerException("Null ClosetProvider");
        }
        // The first provider builds the header, the list and the adapter. Later providers only
        // replace the field and refresh the existing adapter, so the header and top margin from
        // the first provider stay in place.
        if (this.provider == null) {
            this.provider = provider;
            View view = this.provider.getHeaderView();
            if (view != null) {
                // Index 0 keeps the header above the list, which is inserted after it. A header
                // made in code without layout params gets the default ones.
                ViewGroup.LayoutParams params = view.getLayoutParams();
                addViewInLayout(view, 0, params != null ? params : generateDefaultLayoutParams());
            }
            initRecyclerView();
            adapter = new ClosetAdapter(this.provider);
            recyclerView.setAdapter(adapter);
        } else {
            this.provider = provider;
            adapter.notifyDataSetChanged();
        }

        requestLayout();
        invalidate();
    }

    /**
     * 设置间隔
     * @param itemDecoration 间隔
     */
    public void setItemDecoration(RecyclerView.ItemDecoration itemDecoration) {
        this.itemDecoration = itemDecoration;
        // Before a provider has created the list, the decoration is only stored and added when
        // the list is created.
        if (recyclerView != null){
            for(int i = 0 ; i < recyclerView.getItemDecorationCount(); i++ ){
                recyclerView.removeItemDecorationAt(i);
            }
            recyclerView.addItemDecoration(this.itemDecoration);
        }
    }

    /**
     * 设置共享的回收对象池
     * @param recycledViewPool 用于保存可复用ViewHolder的对象池
     */
    public void setRecycledViewPool(RecyclerView.RecycledViewPool recycledViewPool) {
        this.recycledViewPool = recycledViewPool;
    }

    /**
     * 橱窗数据提供对象，负责创建item界面，绑定数据等内容
     */
    public interface ClosetProvider {
        /**
         * 获取物品条目数
         *
         * @return 条目数量
         */
        int getItemCount();

        /**
         * 获取头部界面，橱窗的头部，如果头部不需要则返回null即可
         *
         * @return 头部界面，如果不需要返回null
         */
        View getHeaderView();

        /**
         * 创建一个item的view
         *
         * @param parent   parent节点
         * @param viewType view的类型，一般在创建不同item时使用
         * @return 条目界面
         */
        View createItemView(ViewGroup parent, int viewType);

        /**
         * 绑定界面数据
         *
         * @param itemView 条目view
         * @param position 条目所在位置
         */
        void bindItemView(View itemView, int position);

        /**
         * 获取RecyclerView的padding值，返回依次是 {Left, Top, Right, Bottom}
         *
         * @return RecyclerView的padding值
         */
        int[] getRecyclerPadding();

        /**
         * 获取头部偏移量，列表会向上偏移该距离
         *
         * @return 头部偏移量
         */
        int getTopMargin();
    }
}
