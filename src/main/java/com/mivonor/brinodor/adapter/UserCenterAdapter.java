/*
 * Shows a fixed list of four rows, taking the id and title of row n from index n of two parallel
 * arrays. Every row shares the one click listener passed in, which tells the rows apart by the id
 * set on them in onBindViewHolder.
 */
package com.mivonor.brinodor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mivonor.brinodor.R;

/**
 * The fixed rows under the user centre header: address, coupons, help and customer service. Each
 * row carries its own id, so the click listener tells them apart by View.getId().
 */
public class UserCenterAdapter extends RecyclerView.Adapter<UserCenterAdapter.ViewHolder> {
    /**
     * ROW_IDS and ROW_TITLES must stay the same length and in the same order. The count comes from
     * ROW_IDS alone, so a shorter ROW_TITLES would throw in onBindViewHolder.
     */
    private static final int[] ROW_IDS = {R.id.item_user_center_address, R.id.item_user_center_coupon,
            R.id.item_user_center_help, R.id.item_user_center_service};
    private static final int[] ROW_TITLES = {R.string.user_center_address, R.string.user_center_coupon,
            R.string.user_center_help, R.string.user_center_service};

    private LayoutInflater inflater;
    private View.OnClickListener listener;

    public UserCenterAdapter(Context context, View.OnClickListener listener) {
        this.inflater = LayoutInflater.from(context);
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_user_center_row, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The id is set on every bind, not at creation, because a recycled holder may come back
        // for another position; for example, a holder bound at position 2 gets
        // item_user_center_help.
        holder.itemView.setId(ROW_IDS[position]);
        holder.mTitleTextView.setText(ROW_TITLES[position]);
        holder.itemView.setOnClickListener(listener);
    }

    @Override
    public int getItemCount() {
        return ROW_IDS.length;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView mTitleTextView;

        ViewHolder(View itemView) {
            super(itemView);
            mTitleTextView = itemView.findViewById(R.id.item_user_center_row_title);
        }
    }
}
