/*
 * Holds the tappable text view that heads the second-level category grid and styles it from the
 * label passed to bind.
 */
package com.mivonor.brinodor.adapter.holder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brinodor.common.bean.StatisticalData;
import com.brinodor.common.bean.style.TextLabelPOJO;
import com.brinodor.common.helper.ViewHelper;
import com.brinodor.common.util.ClickUtils;
import com.brinodor.common.util.JumpUtil;

/**
 * The "all" label at the top of the second-level category grid. A tap opens the label's jump.
 */
public class CategoryAllViewHolder extends RecyclerView.ViewHolder {
    private TextView mTextView;
    private TextLabelPOJO label;

    public CategoryAllViewHolder(TextView itemView) {
        super(itemView);
        mTextView = itemView;
        mTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap does nothing when ClickUtils.isValidClick rejects it or when no label has
                // been bound yet.
                if (!ClickUtils.isValidClick() || label == null) {
                    return;
                }
                // The jump is opened with the same StatisticalData label that
                // CategoryDataViewHolder uses.
                JumpUtil.jump(v.getContext(), label.getJump(), new StatisticalData("分类"));
            }
        });
    }

    /**
     * The adapter adds this row only when the label has text.
     */
    public void bind(TextLabelPOJO label) {
        this.label = label;
        // label and its text must be non-null here; the style is applied before the text is set.
        ViewHelper.applyTextStyle(mTextView, label.getText().getStyle());
        ViewHelper.setTextIfChanged(mTextView, label.getText().getText());
    }
}
