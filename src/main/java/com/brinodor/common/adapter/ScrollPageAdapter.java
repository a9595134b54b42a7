/*
 * Connects a RecyclerView to an AUScrollPageView.ScrollPageProvider, passing it the item count,
 * creation and binding. It adds position-based item ids so the view can keep stable ids.
 */
package com.brinodor.common.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brinodor.common.view.AUScrollPageView;

/**
 * Items of AUScrollPageView; creating and binding them is left to the provider.
 */
public class ScrollPageAdapter extends RecyclerView.Adapter<ScrollPageAdapter.ViewHolder> {

    /**
     * Must be non-null; it is the adapter's only source of items.
     */
    private AUScrollPageView.ScrollPageProvider provider;

    public ScrollPageAdapter(AUScrollPageView.ScrollPageProvider provider) {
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

    /**
     * The position is the id, for the stable ids the view turns on.
     */
    @Override
    public long getItemId(int position) {
        // Position 4 always reports id 4, whatever item sits there. Removing or inserting pages
        // shifts the ids of every later page.
        return position;
    }

    @Override
    public int getItemCount() {
        return provider.getItemCount();
    }

    /**
     * Holds only the item view; binding works on it through the provider.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        ViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
