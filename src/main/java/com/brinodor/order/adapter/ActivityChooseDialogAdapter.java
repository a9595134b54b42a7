/*
 * Shows one title row for each ShopCartActivityPOJO in a RecyclerView. When a title is tapped, the
 * tapped view and the row's current adapter position go to a listener set with
 * setOnItemClickListener. The list is used as passed in, so the caller decides when it changes and
 * when to refresh.
 */
package com.brinodor.order.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brinodor.common.bean.ShopCartActivityPOJO;
import com.brinodor.common.listener.OnItemBindListener;
import com.brinodor.common.util.ListUtils;
import com.brinodor.order.R;

import java.util.List;

public class ActivityChooseDialogAdapter extends RecyclerView.Adapter<ActivityChooseDialogAdapter.ActivityViewHolder> {

    /** 店铺活动列表 */
    private List<ShopCartActivityPOJO> activities;
    /**
     * Created once from the constructor's context and reused to inflate every row.
     */
    private LayoutInflater inflater;
    /**
     * Optional; while it is null, taps on titles do nothing.
     */
    private OnItemBindListener itemClickListener;

    /**
     * Caches the row's title view so each bind needs no new findViewById lookup.
     */
    static class ActivityViewHolder extends RecyclerView.ViewHolder{
        private TextView titleTextView;

        public ActivityViewHolder(View itemView) {
            super(itemView);

            titleTextView = itemView.findViewById(R.id.item_dialog_activity_text);
        }
    }

    public ActivityChooseDialogAdapter(Context context,
                                       List<ShopCartActivityPOJO> activities) {
        this.inflater = LayoutInflater.from(context);
        // Stored by reference, not copied, so changes the caller makes show up after the caller
        // notifies the adapter.
        this.activities = activities;
    }

    @NonNull
    @Override
    public ActivityChooseDialogAdapter.ActivityViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        return createItemViewHolder(parent, viewType);
    }

    @NonNull
    public ActivityChooseDialogAdapter.ActivityViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType){
        View view = inflater.inflate(
                R.layout.item_dialog_activity_choose,
                parent,
                false);
        // The view is inflated with attachToRoot false, because RecyclerView attaches the row to
        // the parent itself.
        return new ActivityChooseDialogAdapter.ActivityViewHolder(view);
    }

    public void setOnItemClickListener(OnItemBindListener listener){
        itemClickListener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull ActivityChooseDialogAdapter.ActivityViewHolder holder, int position) {

        bindItemViewHolder(holder, position);
    }

    public void bindItemViewHolder(@NonNull ActivityChooseDialogAdapter.ActivityViewHolder holder, int position){
        ShopCartActivityPOJO item = activities.get(position);
        String title = item.getTitle();
        holder.titleTextView.setText(title);

        // A new listener is set on every bind because holders are recycled across positions.
        holder.titleTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null){
                    // The position is read when the tap happens, not captured at bind time, so it
                    // stays correct after items above this one are inserted or removed; it can be
                    // NO_POSITION (-1) while the layout is being updated.
                    itemClickListener.bindView(v, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count comes from ListUtils.getSize rather than calling size() on the list directly.
        return ListUtils.getSize(activities);
    }
}
