/*
 * Single callback that receives a view and its position among list items.
 */
package com.brinodor.common.listener;

import android.view.View;

/**
 * Item callback of lists, tabs and dialogs: the view that was clicked (or bound) and its position.
 */
public interface OnItemBindListener {

    void bindView(View view, int position);
}
