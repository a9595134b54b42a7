/*
 * Shows one home-page section title. The constructor binds the title view and builds a fallback
 * text style. bindTitle applies the title's own style merged over that fallback, then sets the
 * text. A click on the title opens the bound title's jump target, and taps do nothing until
 * bindTitle has stored a title.
 */
package com.mivonor.brinodor.adapter.holder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brinodor.common.bean.HomeTitlePOJO;
import com.brinodor.common.bean.style.AlignStyle;
import com.brinodor.common.bean.style.BackgroundStyle;
import com.brinodor.common.bean.style.TextStyle;
import com.brinodor.common.helper.ViewHelper;
import com.brinodor.common.util.JumpUtil;
import com.brinodor.common.util.ParseUtils;
import com.brinodor.common.enums.HorizontalAlignEnum;
import com.brinodor.common.enums.VerticalAlignEnum;
import com.mivonor.brinodor.R;

public class HomeTitleViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.item_title)
    TextView mTitleTextView;
    private HomeTitlePOJO homeTitle;
    /**
     * Fallback built once per holder: bold, size 16, dark grey, left and vertically centred, with
     * a transparent background and no image.
     */
    private TextStyle defaultTextStyle;

    public HomeTitleViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        initStyles();
    }

    private void initStyles() {
        defaultTextStyle = new TextStyle();
        defaultTextStyle.setBold(ParseUtils.fromBoolean(true));
        defaultTextStyle.setFontSize(16);
        defaultTextStyle.setForeground("#333333");

        AlignStyle alignStyle = new AlignStyle();
        alignStyle.setHorizontalAlign(HorizontalAlignEnum.LEFT.getCode());
        alignStyle.setVerticalAlign(VerticalAlignEnum.CENTER.getCode());
        defaultTextStyle.setAlign(alignStyle);

        BackgroundStyle backgroundStyle = new BackgroundStyle();
        backgroundStyle.setImageUrl(null);
        backgroundStyle.setColor("#00000000");
        defaultTextStyle.setBackground(backgroundStyle);
    }

    public void bindTitle(HomeTitlePOJO title) {
        // Objects are compared by reference, so rebinding the same object skips restyling, while a
        // different object with equal content is applied again.
        if (homeTitle == title) {
            return;
        }
        homeTitle = title;

        // The style is merged and applied before the text is set.
        ViewHelper.applyMergedTextStyle(mTitleTextView, homeTitle.getTitleStyle(), defaultTextStyle);
        ViewHelper.setTextIfChanged(mTitleTextView, homeTitle.getTitleText());
    }

    @OnClick(R.id.item_title)
    public void doClick(View view) {
        // Guards taps that arrive before the first bindTitle.
        if (homeTitle != null) {
            JumpUtil.jump(view.getContext(), homeTitle.getJump(), null);
        }
    }
}
