/*
 * Shows a list of CouponPOJO entries, with one ReceiveCouponViewHolder per entry and a single view
 * type. The RecyclerView callbacks delegate to the public createCouponHolder and bindCouponHolder,
 * which can also be called directly. Each holder gets the listener set at its creation, so later
 * listener changes reach only holders created afterwards.
 */
package com.mivonor.brinodor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brinodor.common.bean.CouponPOJO;
import com.brinodor.common.listener.OnItemBindListener;
import com.brinodor.common.util.ListUtils;
import com.mivonor.brinodor.R;
import com.mivonor.brinodor.adapter.holder.ReceiveCouponViewHolder;

import java.util.List;

public class ReceiveCouponAdapter extends RecyclerView.Adapter {

    private List<CouponPOJO> items;
    private LayoutInflater inflater;

    private OnItemBindListener listener = null;

    public ReceiveCouponAdapter(Context context, List<CouponPOJO> items) {
        inflater = LayoutInflater.from(context);

        this.items = items;
    }

    public void setOnItemBindListener(OnItemBindListener listener) {
        this.listener = listener;
    }

    public void bindCouponHolder(@NonNull ReceiveCouponViewHolder holder, int position) {
        // items.get throws for a position outside the list, so callers must pass an index below
        // getItemCount.
        holder.bindCoupon(position, items.get(position));
    }

    public @NonNull
    ReceiveCouponViewHolder createCouponHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_receive_coupon, parent, false);
        // The listener is captured at creation, so setOnItemBindListener must come before holders are
        // created.
        ReceiveCouponViewHolder receiveCouponViewHolder = new ReceiveCouponViewHolder(view, listener);
        return receiveCouponViewHolder;
    }

    @Override
    public int getItemCount() {
        return ListUtils.getSize(items);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder makes only ReceiveCouponViewHolder instances.
        bindCouponHolder((ReceiveCouponViewHolder) holder, position);
    }

    @NonNull
    @Override
    public ReceiveCouponViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is passed on, but createCouponHolder ignores it; every row uses the same
        // layout.
        return createCouponHolder(parent, viewType);
    }
}
