/*
 * Feeds a list of filter conditions to a RecyclerView using FilterViewHolder rows. Each holder
 * receives the adapter's two listeners when it is created and, on bind, its position and
 * condition; the adapter itself only inflates rows and counts items.
 */
package com.mivonor.brinodor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brinodor.common.bean.FilterConditionPOJO;
import com.brinodor.common.listener.OnItemBindListener;
import com.brinodor.common.util.ListUtils;
import com.mivonor.brinodor.R;
import com.mivonor.brinodor.web.FilterItemListener;
import com.mivonor.brinodor.adapter.holder.FilterViewHolder;

import java.util.List;

public class FilterAdapter extends RecyclerView.Adapter<FilterViewHolder> {
    private LayoutInflater inflater;
    private List<FilterConditionPOJO> conditions;
    private OnItemBindListener clickListener;
    private FilterItemListener itemListener;

    public FilterAdapter(Context mContext, List<FilterConditionPOJO> conditions) {
        this.conditions = conditions;
        this.inflater = LayoutInflater.from(mContext);
    }

    @NonNull
    @Override
    public FilterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = this.inflater.inflate(R.layout.item_filter, parent, false);
        // Listeners are read at creation time, so setClickListener and setItemListener must run
        // before rows are created; holders made earlier keep whatever listener was set then.
        return new FilterViewHolder(view, this.clickListener, this.itemListener);
    }

    public void setClickListener(OnItemBindListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setItemListener(FilterItemListener itemListener) {
        this.itemListener = itemListener;
    }

    @Override
    public void onBindViewHolder(@NonNull FilterViewHolder holder, int position) {
        holder.bind(position, this.conditions.get(position));
    }

    @Override
    public int getItemCount() {
        return ListUtils.getSize(conditions);
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an item's id changes whenever the list shifts.
        return position;
    }
}
