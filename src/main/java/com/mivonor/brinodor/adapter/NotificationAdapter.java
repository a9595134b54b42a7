/*
 * Lists notifications with a title, a creation time and an unread marker, and reports row taps by
 * position. Each bind fills both texts, with null shown as empty. It shows the marker only while
 * isRead is below 1 and puts a new click listener on the row root. clickListener is read when the
 * tap happens, not when the holder is created, so setOnItemBindListener works whenever it is
 * called.
 */
package com.mivonor.brinodor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brinodor.common.bean.NotificationPOJO;
import com.brinodor.common.listener.OnItemBindListener;
import com.brinodor.common.util.ListUtils;
import com.mivonor.brinodor.R;

import java.util.List;

/**
 * Describe  消息提醒Adapter
 */
public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.ViewHolder> {

    private Context context;
    private LayoutInflater inflater;

    private List<NotificationPOJO> items;
    private OnItemBindListener clickListener;

    public NotificationAdapter(Context context, List<NotificationPOJO> items) {
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(this.context);
    }

    public void setOnItemBindListener(OnItemBindListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        return ListUtils.getSize(items);
    }

    @NonNull
    @Override
    public NotificationAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_notification, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull NotificationAdapter.ViewHolder holder, int position) {
        NotificationPOJO notification = items.get(position);
        String time = notification.getCreateTime();
        String title = notification.getTitle();
        holder.mTitleTextView.setText(title == null ? "" : title);
        holder.mTimeTextView.setText(time == null ? "" : time);

        // isRead is numeric: 0 or less counts as unread and shows the marker. 1 or more hides it
        // with GONE, so it takes no layout space.
        if (notification.isRead() >= 1) {
            // Visibility is changed only when it differs, so recycled rows already in the right
            // state are left untouched.
            if (holder.mReadStateView.getVisibility() != View.GONE) {
                holder.mReadStateView.setVisibility(View.GONE);
            }
        } else {
            if (holder.mReadStateView.getVisibility() != View.VISIBLE) {
                holder.mReadStateView.setVisibility(View.VISIBLE);
            }
        }
        // Each bind replaces the listener left on the recycled row by its previous binding.
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    // getAdapterPosition is read at tap time, so the index reflects inserts and
                    // removals made after binding; during layout changes it can be
                    // RecyclerView.NO_POSITION (-1).
                    clickListener.bindView(v, holder.getAdapterPosition());
                }
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * Root of the item view, which takes clicks for the whole row.
         */
        private View rootView;

        @BindView(R.id.item_notification_title)
        TextView mTitleTextView;
        @BindView(R.id.item_notification_time)
        TextView mTimeTextView;
        @BindView(R.id.item_notification_read)
        View mReadStateView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            rootView = itemView;
            ButterKnife.bind(this, itemView);
        }
    }
}
