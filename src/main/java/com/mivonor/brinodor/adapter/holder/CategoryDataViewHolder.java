/*
 * Holds one grid cell. bind stores the item, writes its styled name and loads its image with a
 * placeholder. The click listener, set once in the constructor, reads whichever item was bound
 * last.
 */
package com.mivonor.brinodor.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brinodor.common.bean.CategorySubItemPOJO;
import com.brinodor.common.bean.StatisticalData;
import com.brinodor.common.helper.ViewHelper;
import com.brinodor.common.util.ClickUtils;
import com.brinodor.common.util.ImageLoader;
import com.brinodor.common.util.JumpUtil;
import com.mivonor.brinodor.R;

/**
 * One cell of the second-level category grid: image above, name below. A tap opens the item's
 * jump.
 */
public class CategoryDataViewHolder extends RecyclerView.ViewHolder {
    private ImageView mImageView;
    private TextView mNameTextView;
    /**
     * Null before the first bind or after binding null, and a tap then does nothing.
     */
    private CategorySubItemPOJO item;

    public CategoryDataViewHolder(View itemView) {
        super(itemView);
        mImageView = itemView.findViewById(R.id.item_category_data_img);
        mNameTextView = itemView.findViewById(R.id.item_category_data_name);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks rejected by ClickUtils.isValidClick are dropped before the item is read.
                if (!ClickUtils.isValidClick() || item == null) {
                    return;
                }
                JumpUtil.jump(v.getContext(), item.getJump(), new StatisticalData("分类"));
            }
        });
    }

    /**
     * A null item leaves an empty cell that does nothing when tapped.
     */
    public void bind(CategorySubItemPOJO item) {
        this.item = item;
        if (item == null || item.getName() == null) {
            // The text is cleared rather than left alone, so a recycled cell does not keep the
            // previous item's name.
            mNameTextView.setText("");
        } else {
            ViewHelper.applyTextStyle(mNameTextView, item.getName().getStyle());
            ViewHelper.setTextIfChanged(mNameTextView, item.getName().getText());
        }
        // The URL is null if the item or its image is null, and the load below still runs with the
        // placeholder.
        String url = item == null || item.getImage() == null ? null : item.getImage().getUrl();
        ImageLoader.loadWithPlaceholder(mImageView.getContext(), url, R.drawable.ic_placeholder).into(mImageView);
    }
}
