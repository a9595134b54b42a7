/*
 * Wraps an item view for a placeholder row whose only behaviour is the click listener passed in;
 * bind has nothing to update.
 */
package com.mivonor.brinodor.adapter.holder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class EmptyViewHolder extends RecyclerView.ViewHolder {
  private View view;

  public EmptyViewHolder(@NonNull View itemView, View.OnClickListener onClickListener) {
    super(itemView);
    view = itemView;
    view.setOnClickListener(onClickListener);
  }


  public void bind() {
  }
}
