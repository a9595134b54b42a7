/*
 * Connects a RecyclerView to an AUClosetView.ClosetProvider. The item count, view creation and
 * binding are all passed to the provider, so the adapter keeps no data of its own. The list
 * changes only when the provider's count or bindings change, followed by a notify call.
 */
package com.brinodor.common.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brinodor.common.view.AUClosetView;

/**
 * Items of AUClosetView; creating and binding them is left to the provider.
 */
public class ClosetAdapter extends RecyclerView.Adapter<ClosetAdapter.ViewHolder> {

    /**
     * Set once in the constructor and read by every callback, so it must not be null.
     */
    private AUClosetView.ClosetProvider provider;

    public ClosetAdapter(AUClosetView.ClosetProvider provider) {
        this.provider = provider;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(provider.createItemView(parent, viewType));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        provider.bindItemView(holder.itemView, position);
    }

    @Override
    public int getItemCount() {
        return provider.getItemCount();
    }

    /**
     * Adds nothing to the base holder; the provider works directly on itemView.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        ViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
