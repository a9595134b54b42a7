/*
 * Renders a goods-detail section title into the item view, an AUFrameLayout whose shape follows
 * the title's proportion. bindData applies the proportion, a bold face, a background image or
 * colour, the text size, the colour and the alignment from the GoodsDetailTitlePOJO, then sets the
 * text. It skips all of this when handed the same object again.
 */
package com.mivonor.brinodor.adapter.holder;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brinodor.common.bean.GoodsDetailTitlePOJO;
import com.brinodor.common.helper.ViewHelper;
import com.brinodor.common.util.ParseUtils;
import com.brinodor.common.view.AUFrameLayout;
import com.mivonor.brinodor.R;

public class TitleViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.item_title)
    TextView mTextView;

    private AUFrameLayout frameLayout;
    private GoodsDetailTitlePOJO titleData;
    private Context context;

    public TitleViewHolder(View itemView) {
        super(itemView);
        context = itemView.getContext();
        // The item view itself must be an AUFrameLayout, or this cast fails.
        frameLayout = (AUFrameLayout) itemView;

        ButterKnife.bind(this, itemView);
    }

    public void bindData(GoodsDetailTitlePOJO titleData) {
        // Objects are compared by reference, so an equal but distinct object is applied again.
        if(this.titleData == titleData) {
            return;
        }
        this.titleData = titleData;

        frameLayout.setProportion(titleData.getTitleProportion());
        mTextView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));// 加粗
        ViewHelper.applyBackgroundColorOrImage(mTextView, titleData.getTitleBackgroundImg(), titleData.getTitleBackgroundColor());

        // A size of 0 counts as unset and falls back to 16sp: 0 gives 16, and 14 stays 14.
        int fontSize = titleData.getTitleTextSize() == 0 ? 16 : titleData.getTitleTextSize();
        mTextView.setTextSize(fontSize);
        // 0xff333333 is the fallback colour handed to ParseUtils.parseColor.
        mTextView.setTextColor(ParseUtils.parseColor(titleData.getTitleTextColor(), 0xff333333));
        // 1: center, 2: end, otherwise start
        switch (titleData.getTitleGravity()) {
            case 1:
                mTextView.setGravity(Gravity.CENTER);
                break;
            case 2:
                mTextView.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
                break;
            default:
                mTextView.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
                break;
        }

        String title = titleData.getTitleText();
        // Null text shows as empty, so a reused holder does not keep the previous title.
        mTextView.setText(title == null ? "" : title);
    }
}
