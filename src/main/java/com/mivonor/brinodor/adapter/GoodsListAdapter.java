/*
 * Builds a goods grid in which goods cards sit two per row and an empty-state row spans the full
 * width. Callers change the rows through clearItems, addGoods and showEmptyState, and none of
 * these notify the adapter, so the caller must call a notify method afterwards. Each row carries a
 * view type, 800 for a goods card or 1 for the empty state. That type drives holder creation,
 * binding and the span lookup installed on attach. Call setItemStyle before goods holders are
 * created, because the style reaches a holder only in its constructor.
 */
package com.mivonor.brinodor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brinodor.common.bean.GoodsPOJO;
import com.brinodor.common.bean.ItemStylePOJO;
import com.brinodor.common.util.ListUtils;
import com.brinodor.common.view.AUVerticalGoodsView;
import com.mivonor.brinodor.R;
import com.mivonor.brinodor.adapter.holder.EmptyViewHolder;
import com.mivonor.brinodor.adapter.holder.VerticalGoodsViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品列表Adapter
 */
public class GoodsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements View.OnClickListener{
    /**
     * One wrapper per row; only type-800 rows have goods set.
     */
    private List<GoodsListItem> items = new ArrayList<>();
    private Context context;
    private LayoutInflater inflater;
    private ItemStylePOJO itemStyle;

    public GoodsListAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
    }

    public void clearItems() {
        items.clear();
    }

    public void setItemStyle(ItemStylePOJO itemStyle) {
        this.itemStyle = itemStyle;
    }

    /**
     * Appends after any existing rows, so two calls with 10 goods each leave 20 goods rows in call
     * order.
     */
    public void addGoods(List<GoodsPOJO> list) {
        GoodsListItem item;
        GoodsPOJO goods;
        for (int i = 0, len = list.size(); i < len; i++) {
            // 800 marks a goods card in getItemViewType, in the span lookup and in both switches,
            // so this value must match all of them.
            item = new GoodsListItem(800);
            goods = list.get(i);
            item.goods = goods;
            items.add(item);
        }
    }

    /**
     * Always clears first. show=false leaves zero rows and show=true leaves exactly one type-1
     * row, so any goods already added are dropped.
     */
    public void showEmptyState(boolean show) {
        clearItems();
        if (show) {
            items.add(new GoodsListItem(1));
        }
    }

    @Override
    public int getItemCount() {
        return ListUtils.getSize(items);
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so a row's id changes whenever rows before it are added or removed.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).viewType;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // The cast assumes a GridLayoutManager, and any other manager throws ClassCastException
        // here.
        GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
        if (layoutManager != null){
            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Goods cards take one span and every other type takes two. With a span count
                    // of 2 this gives two cards per row and a full-width empty state.
                    if (getItemViewType(position) == 800){
                        return 1;
                    }
                    return 2;
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        switch (viewType) {
            case 1:
                ((EmptyViewHolder)holder).bind();
                break;
            case 800:
                ((VerticalGoodsViewHolder)holder).bind(items.get(position).goods);
                break;
        }
    }

    @Override
    public void onClick(View view) {
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            default:
                return null;
            case 1: {
                View view = inflater.inflate(R.layout.layout_reload_empty, parent, false);
                // The adapter itself is handed to the empty-state holder as its click listener.
                return new EmptyViewHolder(view, this);
            }
            case 800: {
                AUVerticalGoodsView view = new AUVerticalGoodsView(context);
                // The style is read when the holder is built, so holders that are already recycled
                // keep the style current at their creation.
                return new VerticalGoodsViewHolder(view, itemStyle);
            }
        }
    }

    /**
     * A non-static inner class, so each row keeps a reference to the adapter.
     */
    class GoodsListItem {
        int viewType;
        GoodsPOJO goods;

        GoodsListItem(int viewType) {
            this.viewType = viewType;
        }
    }
}
