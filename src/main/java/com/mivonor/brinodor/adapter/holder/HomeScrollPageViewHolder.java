/*
 * Binds a paged image strip with a title and a current/total page indicator. In the constructor,
 * ButterKnife fills the scroll page, title and indicator fields from the item layout. A default
 * title style is built once and passed with the title's own style to applyMergedTextStyle on each
 * bind. bind sets the indicator to page 1 and keeps it current through a page-change listener. It
 * then installs a ScrollPageProvider that sizes every image from screen width, view padding, a
 * width proportion and the first image's proportion. Clicks map the tag position back to the image
 * list and open its jump target after the double-click guard.
 */
package com.mivonor.brinodor.adapter.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brinodor.common.bean.HomeScrollPagePOJO;
import com.brinodor.common.bean.HomeTitlePOJO;
import com.brinodor.common.bean.ImagePOJO;
import com.brinodor.common.bean.JumpPOJO;
import com.brinodor.common.bean.style.AlignStyle;
import com.brinodor.common.bean.style.BackgroundStyle;
import com.brinodor.common.bean.style.TextStyle;
import com.brinodor.common.enums.HorizontalAlignEnum;
import com.brinodor.common.enums.VerticalAlignEnum;
import com.brinodor.common.helper.ViewHelper;
import com.brinodor.common.util.ClickUtils;
import com.brinodor.common.util.DeviceUtils;
import com.brinodor.common.util.DimensionUtils;
import com.brinodor.common.util.JumpUtil;
import com.brinodor.common.util.ListUtils;
import com.brinodor.common.util.ParseUtils;
import com.brinodor.common.view.AULabelImageView;
import com.brinodor.common.view.AUScrollPageView;
import com.mivonor.brinodor.R;

import java.util.List;

public class HomeScrollPageViewHolder extends RecyclerView.ViewHolder {
    private Context context;
    /**
     * ButterKnife cannot assign private fields, so these three are package-private.
     */
    @BindView(R.id.scroll_page)
    AUScrollPageView mScrollPageView;
    @BindView(R.id.item_title)
    TextView mTitleTextView;
    @BindView(R.id.indicator)
    TextView mIndicatorTextView;

    private HomeScrollPagePOJO scrollPageData;
    private TextStyle textStyle;

    public HomeScrollPageViewHolder(View itemView) {
        super(itemView);
        // Must run before anything reads the @BindView fields.
        ButterKnife.bind(this, itemView);
        this.context = itemView.getContext();
        initTextStyle();
    }

    /**
     * Defaults: bold, not italic, font size 16, left and vertically centered, on a white
     * background. bind passes them as the second argument to applyMergedTextStyle.
     */
    private void initTextStyle() {
        this.textStyle = new TextStyle();
        this.textStyle.setBold(ParseUtils.fromBoolean(true));
        this.textStyle.setItalic(ParseUtils.fromBoolean(false));
        this.textStyle.setFontSize(16);
        this.textStyle.setLineThrough(ParseUtils.fromBoolean(false));
        this.textStyle.setForeground("#333333");

        AlignStyle align = new AlignStyle();
        align.setHorizontalAlign(HorizontalAlignEnum.LEFT.getCode());
        align.setVerticalAlign(VerticalAlignEnum.CENTER.getCode());
        this.textStyle.setAlign(align);

        BackgroundStyle background = new BackgroundStyle();
        background.setImageUrl(null);
        background.setColor("#FFFFFF");
        this.textStyle.setBackground(background);
    }

    private void setItemClickListener(View view) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 防止重复点击
                if (!ClickUtils.isValidClick()) {
                    return;
                }

                // The position comes from the tag written in bindItemView.
                int index = (int) v.getTag(R.id.id_position);

                JumpPOJO jump = HomeScrollPageViewHolder.this.scrollPageData.getImageList().get(index)
                        .getJump();

                JumpUtil.jump(HomeScrollPageViewHolder.this.context, jump, null);
            }
        });
    }

    public void bind(HomeTitlePOJO titleData, HomeScrollPagePOJO scrollPageData) {
        // Only a new scroll-page instance gets through; a changed title with the same scroll data
        // is not applied.
        if (scrollPageData == this.scrollPageData) {
            return;
        }

        this.scrollPageData = scrollPageData;

        // With no title, the title view keeps whatever it showed before.
        if (titleData != null) {
            ViewHelper.applyMergedTextStyle(mTitleTextView, titleData.getTitleStyle(), this.textStyle);
            ViewHelper.setTextIfChanged(mTitleTextView, titleData.getTitleText());
        }
        // 样式
        ViewHelper.applyBackgroundStyle(this.mScrollPageView, this.scrollPageData.getBackgroundStyle());
        ViewHelper.setPaddingIfChanged(this.mScrollPageView, ViewHelper.parsePadding(this.scrollPageData.getPadding()));

        // The indicator starts at page 1 of the total. A null image list counts as zero items,
        // as in getItemCount.
        this.mIndicatorTextView.setText(String.format(this.context.getString(R.string.page_index),
                1, ListUtils.getSize(this.scrollPageData.getImageList())));

        // Column spacing is given in dp and used as the gap between pages.
        this.mScrollPageView.setDivider(DimensionUtils.dpToPx(
                this.scrollPageData.getColumnSpacing()));
        this.mScrollPageView.setOnPageChangedListener(new AUScrollPageView.OnPageChangedListener() {
            @Override
            public void onPageChanged(int position) {
                // position counts from 0, so it is shown plus one. For example, position 2 of 5
                // images displays 3 and 5 through page_index.
                HomeScrollPageViewHolder.this.mIndicatorTextView.setText(String.format(
                        HomeScrollPageViewHolder.this.context.getString(R.string.page_index),
                        (position + 1), HomeScrollPageViewHolder.this.scrollPageData.getImageList().size()));
            }
        });

        this.mScrollPageView.setScrollPageProvider(new AUScrollPageView.ScrollPageProvider() {

            // Captured at provider creation; a successful bind always creates a fresh provider.
            private List<ImagePOJO> images = HomeScrollPageViewHolder.this.scrollPageData.getImageList();

            @Override
            public int getItemCount() {
                return ListUtils.getSize(images);
            }

            @Override
            public View createItemView(ViewGroup parent, int viewType) {
                // Takes the screen width minus the strip's horizontal padding, then scales it by
                // the proportion, with 1 used for zero or less. For example, 1080 − 30 − 30 =
                // 1020, and 0.8 gives 816.
                int width = DeviceUtils.getScreenSize().x - HomeScrollPageViewHolder.this.mScrollPageView.getPaddingLeft()
                        - HomeScrollPageViewHolder.this.mScrollPageView.getPaddingRight();
                double widthProportion = HomeScrollPageViewHolder.this.scrollPageData.getImgWidthProportion();
                if (widthProportion <= 0) {
                    widthProportion = 1;
                }
                // The cast truncates toward zero.
                width = (int) (width * widthProportion);
                // Every item uses the first image's proportion, so the list must not be empty. A
                // value of 2 gives height 816 / 2 = 408.
                double proportion = HomeScrollPageViewHolder.this.scrollPageData.getImageList().get(0).getProportion();
                if (proportion <= 0) {
                    proportion = 2d;
                }
                int height = (int) (width / proportion);
                AULabelImageView imageView = new AULabelImageView(HomeScrollPageViewHolder.this.context);
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(width, height);
                imageView.setLayoutParams(layoutParams);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // The image itself is loaded later, in bindItemView.
                return imageView;
            }

            @Override
            public void bindItemView(View view, int position) {
                // View must come from createItemView, which only produces AULabelImageView.
                AULabelImageView imageView = (AULabelImageView) view;
                ViewHelper.bindImageWithPlaceholders(imageView, images.get(position), 0, R.drawable.ic_placeholder);
                imageView.setTag(R.id.id_position, position);
                // The listener and tag are reset on each bind, so a reused view opens its current
                // item.
                setItemClickListener(imageView);
            }
        });
    }
}
