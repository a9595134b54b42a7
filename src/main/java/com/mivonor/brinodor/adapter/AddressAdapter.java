/*
 * Shows addresses in one inflated item_address row each. The adapter hands each AddressViewHolder
 * the listener when the holder is created, and passes the row position and address on every bind.
 */
package com.mivonor.brinodor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brinodor.common.bean.AddressPOJO;
import com.brinodor.common.listener.OnItemBindListener;
import com.brinodor.common.util.ListUtils;
import com.mivonor.brinodor.R;
import com.mivonor.brinodor.adapter.holder.AddressViewHolder;

import java.util.List;

public class AddressAdapter extends RecyclerView.Adapter<AddressViewHolder> {

    private List<AddressPOJO> addresses;
    private LayoutInflater inflater;
    /**
     * Passed to holders only when they are created, so it reaches rows only if setListener runs
     * before those holders are built.
     */
    private OnItemBindListener listener;

    public AddressAdapter(Context context, List<AddressPOJO> addresses) {
        this.addresses = addresses;
        inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public AddressViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_address, parent, false);
        return new AddressViewHolder(view, listener);
    }

    public void setListener(OnItemBindListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull AddressViewHolder holder, int position) {
        // The holder gets both the index and the data object, and can report the index through the
        // listener.
        holder.bind(position, addresses.get(position));
    }

    @Override
    public int getItemCount() {
        return ListUtils.getSize(addresses);
    }
}
