/*
 * Renders one goods-detail row on a ClickableTitleView, with a title, an optional subtitle and a
 * data text, and decides what a tap on the row does. bind merges each text's own style with a
 * default built in this class, then replaces the click listener. The listener reads the soldOut
 * flag and unit stored by the latest bind. For a sold-out item a tap shows a toast or opens the
 * activity's SKU dialog, depending on mode. Otherwise it follows the unit's jump or the jump
 * text's jump.
 */
package com.mivonor.brinodor.adapter.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brinodor.common.bean.GoodsDetailUnitPOJO;
import com.brinodor.common.bean.JumpPOJO;
import com.brinodor.common.bean.TextPOJO;
import com.brinodor.common.bean.style.AlignStyle;
import com.brinodor.common.bean.style.TextStyle;
import com.brinodor.common.enums.HorizontalAlignEnum;
import com.brinodor.common.enums.VerticalAlignEnum;
import com.brinodor.common.helper.ViewHelper;
import com.brinodor.common.util.ClickUtils;
import com.brinodor.common.util.JumpUtil;
import com.brinodor.common.util.ParseUtils;
import com.brinodor.common.util.ToastUtil;
import com.mivonor.brinodor.activity.GoodsDetailActivity;
import com.mivonor.brinodor.view.ClickableTitleView;

public class GoodsDetailTipsViewHolder extends RecyclerView.ViewHolder {

    private Context context;

    /**
     * 为0时点击提示商品已下架
     */
    private int mode;

    /**
     * The item view itself, cast in the constructor. Passing any other view type makes the
     * constructor throw ClassCastException.
     */
    private ClickableTitleView titleView;

    private GoodsDetailUnitPOJO unit;

    /**
     * Set by every bind and read when the row is clicked.
     */
    private boolean soldOut;

    public GoodsDetailTipsViewHolder(View itemView, int mode) {
        super(itemView);
        context = itemView.getContext();
        this.mode = mode;

        titleView = (ClickableTitleView) itemView;
    }

    /**
     * Defaults for the title, merged with the title's own style in bind: color #333333, bold, font
     * size 14, left aligned, vertically centered and no background.
     */
    private TextStyle createTitleStyle() {
        TextStyle titleStyle = new TextStyle();
        titleStyle.setForeground("#333333");
        titleStyle.setBackground(null);
        AlignStyle titleAlignStyle = new AlignStyle(HorizontalAlignEnum.LEFT.getCode(), VerticalAlignEnum.CENTER.getCode());
        titleStyle.setAlign(titleAlignStyle);
        titleStyle.setBold(ParseUtils.fromBoolean(true));
        titleStyle.setFontSize(14);
        return titleStyle;
    }

    /**
     * Subtitle defaults differ from the title defaults only in the lighter #666666 color, a font
     * size of 12 and no bold setting.
     */
    private TextStyle createSubtitleStyle() {
        TextStyle subtitleStyle = new TextStyle();
        subtitleStyle.setForeground("#666666");
        subtitleStyle.setBackground(null);
        AlignStyle subtitleAlignStyle = new AlignStyle(HorizontalAlignEnum.LEFT.getCode(), VerticalAlignEnum.CENTER.getCode());
        subtitleStyle.setAlign(subtitleAlignStyle);
        subtitleStyle.setFontSize(12);
        return subtitleStyle;
    }

    /**
     * Data text defaults use the subtitle color, a font size of 14 and vertical centering. No
     * background is set here, and the horizontal align uses the literal code 4.
     */
    private TextStyle createDataStyle() {
        TextStyle dataStyle = new TextStyle();
        dataStyle.setForeground("#666666");
        AlignStyle dataAlignStyle = new AlignStyle(4, VerticalAlignEnum.CENTER.getCode());
        dataStyle.setAlign(dataAlignStyle);
        dataStyle.setFontSize(14);
        return dataStyle;
    }

    /**
     * soldOut and the unit are stored before the views change, because the click listener reads
     * them from the fields and not from parameters. pojo must be non-null, since its getters are
     * called right away.
     */
    public void bind(boolean soldOut, GoodsDetailUnitPOJO pojo) {
        this.soldOut = soldOut;
        this.unit = pojo;

        TextPOJO title = unit.getTitle();
        TextPOJO subTitle = unit.getSubTitle();
        TextPOJO jumpText = unit.getJumpText();

        // If the title is null, its text is cleared and the style from the previous bind stays on
        // the view. The same applies to null jump text. A null subtitle hides the view instead.
        if (title != null) {
            TextStyle textStyle = title.getStyle();
            TextStyle defaultStyle = createTitleStyle();
            ViewHelper.applyMergedTextStyle(titleView.getTitleTextView(), textStyle, defaultStyle);
            ViewHelper.setTextIfChanged(titleView.getTitleTextView(), title.getText());
        } else {
            titleView.getTitleTextView().setText("");
        }

        if (subTitle != null) {
            TextStyle textStyle = subTitle.getStyle();
            TextStyle defaultStyle = createSubtitleStyle();
            ViewHelper.applyMergedTextStyle(titleView.getSubtitleTextView(), textStyle, defaultStyle);
            ViewHelper.setTextIfChanged(titleView.getSubtitleTextView(), subTitle.getText());
            // Made visible again here because an earlier bind with no subtitle may have hidden it.
            titleView.getSubtitleTextView().setVisibility(View.VISIBLE);
        } else {
            titleView.getSubtitleTextView().setVisibility(View.GONE);
        }

        if (jumpText != null) {
            TextStyle textStyle = jumpText.getStyle();
            TextStyle defaultStyle = createDataStyle();
            ViewHelper.applyMergedTextStyle(titleView.getDataTextView(), textStyle, defaultStyle);
            ViewHelper.setTextIfChanged(titleView.getDataTextView(), jumpText.getText());
        } else {
            titleView.getDataTextView().setText("");
        }

        // A new listener is set on each bind and replaces the previous one. It reads soldOut,
        // mode, unit and context through the outer instance.
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that ClickUtils.isValidClick refuses are dropped before any branch runs.
                if (!ClickUtils.isValidClick()) {
                    return;
                }

                // Sold-out rows never follow a jump. For example, with soldOut true, mode 0 shows
                // the sold-out toast and mode 1 calls showSkuDialog(0). Both need the context to
                // be a GoodsDetailActivity; otherwise the tap does nothing.
                if (GoodsDetailTipsViewHolder.this.soldOut) {
                    if (!(GoodsDetailTipsViewHolder.this.context instanceof GoodsDetailActivity)) {
                        return;
                    }
                    if (GoodsDetailTipsViewHolder.this.mode == 0) {
                        ToastUtil.showToast("该商品已下架");
                    } else {
                        ((GoodsDetailActivity) GoodsDetailTipsViewHolder.this.context).showSkuDialog(0);
                    }
                } else {
                    // The unit's own jump takes priority. Otherwise the jump from jumpText is
                    // used; if jumpText or its jump is null, the click does nothing.
                    if (GoodsDetailTipsViewHolder.this.unit.getJump() != null) {
                        JumpUtil.jump(GoodsDetailTipsViewHolder.this.context, GoodsDetailTipsViewHolder.this.unit.getJump(), null);
                    } else {
                        TextPOJO unitJumpText = GoodsDetailTipsViewHolder.this.unit.getJumpText();
                        JumpPOJO jump = unitJumpText != null ? unitJumpText.getJump() : null;
                        if (jump == null) {
                            return;
                        }
                        JumpUtil.jump(GoodsDetailTipsViewHolder.this.context, jump, null);
                    }
                }
            }
        });
    }

}
