/*
 * Wraps the title text view of one group row; all styling and click handling happen inside
 * ViewHelper.bindText.
 */
package com.mivonor.brinodor.adapter.holder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brinodor.common.bean.TextPOJO;
import com.brinodor.common.helper.ViewHelper;
import com.mivonor.brinodor.R;

/**
 * Full-width title of one group in the second-level category grid.
 */
public class CategoryTitleViewHolder extends RecyclerView.ViewHolder {
    private TextView mTitleTextView;

    public CategoryTitleViewHolder(View itemView) {
        super(itemView);
        // The view is looked up once here and reused on every bind of this holder.
        mTitleTextView = itemView.findViewById(R.id.item_category_title);
    }

    /**
     * Text and style come from the title; a title with a jump opens it when tapped.
     */
    public void bind(TextPOJO title) {
        ViewHelper.bindText(mTitleTextView, title);
    }
}
