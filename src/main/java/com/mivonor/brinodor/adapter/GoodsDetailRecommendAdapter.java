/*
 * Feeds a RecyclerView with recommended goods rows that all use one sub-item layout. setData
 * stores an image style and a list, then refreshes the list. onCreateViewHolder inflates the row
 * and gives each holder the shared bind callback. onBindViewHolder passes the position, the style
 * and that list element to the holder, so each holder is cast to
 * GoodsDetailRecommendSubViewHolder.
 */
package com.mivonor.brinodor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brinodor.common.bean.GoodsDetailRecommendItemPOJO;
import com.brinodor.common.bean.style.ImageStyle;
import com.brinodor.common.listener.OnItemBindListener;
import com.brinodor.common.util.ListUtils;
import com.mivonor.brinodor.R;
import com.mivonor.brinodor.adapter.holder.GoodsDetailRecommendSubViewHolder;

import java.util.List;

/**
 * 商品详情推荐列表
 */
public class GoodsDetailRecommendAdapter extends RecyclerView.Adapter {
    private Context context;
    private LayoutInflater inflater;
    private List<GoodsDetailRecommendItemPOJO> items;
    private ImageStyle imageStyle;
    /**
     * Given once to every holder when it is created, not when it is bound.
     */
    private OnItemBindListener callback;

    public GoodsDetailRecommendAdapter(Context context, OnItemBindListener callback) {
        this.context = context;
        this.callback = callback;
        inflater = LayoutInflater.from(context);
    }

    /**
     * 创建子View
     *
     * @param parent   父容器
     * @param viewType 子View的类型
     * @return 子View
     */
    @NonNull
    public GoodsDetailRecommendSubViewHolder createSubViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false so the RecyclerView adds the view itself, while the parent still
        // supplies layout params.
        View view = inflater.inflate(R.layout.item_goods_detail_recommend_sub, parent, false);
        return new GoodsDetailRecommendSubViewHolder(view, callback);
    }

    /**
     * 填充数据
     *
     * @param imageStyle 图片样式
     * @param items      数据源
     */
    public void setData(ImageStyle imageStyle, List<GoodsDetailRecommendItemPOJO> items) {
        // The check compares references, not contents, so passing the same list instance again
        // skips the refresh and also drops a new imageStyle; pass a different list object to force
        // a rebind.
        if (this.items == items) {
            return;
        }
        this.imageStyle = imageStyle;
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * 绑定数据
     *
     * @param viewHolder 指定子View
     * @param position   绑定位置
     */
    public void bindSubViewHolder(@NonNull GoodsDetailRecommendSubViewHolder viewHolder, int position) {
        // The position must be valid for the list last given to setData, because the element is
        // read directly with get.
        viewHolder.bind(position, imageStyle, items.get(position));
    }

    /**
     * @return 返回子View个数
     */
    @Override
    public int getItemCount() {
        return ListUtils.getSize(items);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindSubViewHolder((GoodsDetailRecommendSubViewHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createSubViewHolder(parent, viewType);
    }
}
