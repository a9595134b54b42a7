/*
 * Shows one SKU attribute as a title, a subtitle and a flow of single-choice chips, either text or
 * image, built from a list of SkuValuePOJO. setSkuTags stores the list, resets the selection and
 * picks the chip style. The builders then fill mSkuContainer in list order, so child index i
 * matches skuValues index i. The chosen index lives in selectedPosition: click handlers update it
 * and getSelectedTag reads it. A registered OnCheckedChangedListener hears every tap, and
 * setSelectedState later enables or disables chips against an allowed list.
 */
package com.mivonor.brinodor.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brinodor.common.bean.ImagePOJO;
import com.brinodor.common.bean.SkuValuePOJO;
import com.brinodor.common.helper.ViewHelper;
import com.brinodor.common.util.ClickUtils;
import com.brinodor.common.util.DimensionUtils;
import com.brinodor.common.util.ListUtils;
import com.brinodor.common.view.AUFlowLayout;
import com.brinodor.common.view.AULabelImageView;
import com.scwang.smart.refresh.layout.util.SmartUtil;
import com.mivonor.brinodor.R;

import java.util.List;

public class SkuView extends FrameLayout {
    @BindView(R.id.sku_title)
    TextView                       mTitleTextView;
    @BindView(R.id.sku_subtitle)
    TextView                       mSubtitleTextView;
    @BindView(R.id.sku_container)
    AUFlowLayout                   mSkuContainer;
    private   OnCheckedChangedListener checkedListener;
    /**
     * 已选sku的位置
     */
    private   int                      selectedPosition = -1;
    /**
     * Values last passed to setSkuTags; their indexes line up one to one with the chips in
     * mSkuContainer, which getSelectedTag and setSelectedState rely on.
     */
    private   List<SkuValuePOJO>       skuValues;
    private Context context;
    public SkuView(Context context) {
        this(context, null);
    }

    public SkuView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SkuView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Inflates layout_sku directly into this FrameLayout and binds the three @BindView fields,
        // so they can be used as soon as the constructor returns.
        ButterKnife.bind(this, LayoutInflater.from(context).inflate(R.layout.layout_sku, this));
    }

    /**
     * Rebuilds the container as text chips. position is only stored as a tag on each chip. A null
     * or empty list returns before the old chips are removed.
     */
    private void addTextSkuViews(final int position, List<SkuValuePOJO> skuTags) {
        if (ListUtils.isEmpty(skuTags)) { return; }
        final int paddingH    = DimensionUtils.dpToPx(6.5f);
        final int paddingV    = DimensionUtils.dpToPx(6.5f);
        final int spacing     = DimensionUtils.dpToPx(10);
        final int defaultWith = DimensionUtils.dpToPx(30);
        // The InLayout variants change children without a layout pass per child; the single
        // requestLayout and invalidate at the end redraw everything once.
        mSkuContainer.removeAllViewsInLayout();
        mSkuContainer.setSpacing(spacing, spacing);

        int size = skuTags.size();
        for (int i = 0; i < size; i++) {
            final String label = skuTags.get(i).getValue();
            final TextView skuTextView = new TextView(getContext());
            // id_position carries the caller's position and id_tag the chip's index in skuTags,
            // which the click handler reads back as selectTag.
            skuTextView.setTag(R.id.id_position, position);
            skuTextView.setTag(R.id.id_tag, i);
            skuTextView.setBackgroundResource(R.drawable.selector_sku_bg);
            skuTextView.setTextColor(getResources().getColorStateList(R.color.selector_sku_text_color));
            skuTextView.setPadding(paddingH, paddingV, paddingH, paddingV);
            skuTextView.setMinWidth(defaultWith);
            skuTextView.setTextSize(14);
            skuTextView.setGravity(Gravity.CENTER);
            // The first chip starts selected, so a freshly built list has selectedPosition 0 and
            // the subtitle set after the loop names the first value.
            if (i == 0) {
                skuTextView.setSelected(true);
                selectedPosition = 0;
            } else {
                skuTextView.setSelected(false);
            }
            skuTextView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean isSelected = v.isSelected();
                    int selectTag = (int) v.getTag(R.id.id_tag);

                    // The previously chosen chip is cleared first. Example: chip 2 chosen, tap
                    // chip 0, then chip 2 is cleared, chip 0 is selected and selectedPosition
                    // becomes 0. Tapping chip 0 again clears it, and the else branch sets
                    // selectedPosition to -1 and shows the grey prompt.
                    if (selectedPosition != -1) { mSkuContainer.getChildAt(selectedPosition).setSelected(false); }
                    if (!isSelected) {
                        v.setSelected(true);
                        selectedPosition = selectTag;
                        mSubtitleTextView.setText(String.format(getContext().getString(R.string.has_choose), label));
                        mSubtitleTextView.setTextColor(context.getColor(R.color.color333333));
                    } else {
                        selectedPosition = -1;
                        mSubtitleTextView.setText("请选择");
                        mSubtitleTextView.setTextColor(context.getColor(R.color.color999999));
                    }
                    // Fires for both selecting and clearing with the same index, so a listener
                    // must call getSelectedTag to tell which one happened.
                    if (checkedListener != null) { checkedListener.onCheckedChanged(skuTextView, selectTag); }
                }
            });
            skuTextView.setText(label == null ? "" : label);

            LayoutParams param = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            mSkuContainer.addViewInLayout(skuTextView, i, param);
        }

        mSubtitleTextView.setText(String.format(getContext().getString(R.string.has_choose), skuTags.get(0).getValue()));
        mSubtitleTextView.setTextColor(context.getColor(R.color.color333333));
        mSkuContainer.requestLayout();
        mSkuContainer.invalidate();
    }

    /**
     * Builds image chips of a fixed 45x45 dp with the same tags, single-choice rules and
     * first-item preselection as the text chips. The picture comes from each value's ImagePOJO
     * through ViewHelper.bindImage.
     */
    private void addImageSkuViews(final int position, List<SkuValuePOJO> skuTags) {
        if (ListUtils.isEmpty(skuTags)) { return; }
        final int spacing    = DimensionUtils.dpToPx(10);
        final int imageWidth = DimensionUtils.dpToPx(45);
        final int imageHeight = DimensionUtils.dpToPx(45);
        mSkuContainer.removeAllViewsInLayout();
        mSkuContainer.setSpacing(spacing, spacing);

        int size = skuTags.size();
        for (int i = 0; i < size; i++) {
            ImagePOJO image = skuTags.get(i).getImage();
            final String label = skuTags.get(i).getValue();
            final AULabelImageView imageView = new AULabelImageView(getContext());
            imageView.setTag(R.id.id_position, position);
            imageView.setTag(R.id.id_tag, i);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setBackgroundResource(R.drawable.selector_sku_bg);
            imageView.setPadding(SmartUtil.dp2px(1.5f), SmartUtil.dp2px(1.5f), SmartUtil.dp2px(1.5f), SmartUtil.dp2px(1.5f));
            // View.setForeground exists only from API 23, so older devices get chips without the
            // overlay drawable.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                imageView.setForeground(getResources().getDrawable(R.drawable.selector_transparent_7f000000));
            }
            imageView.setSelected(selectedPosition == i);
            if (i == 0) {
                imageView.setSelected(true);
                selectedPosition = 0;
            } else {
                imageView.setSelected(false);
            }
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap is ignored entirely, with no state change and no listener call, unless
                    // ClickUtils.isValidClick returns true.
                    if (ClickUtils.isValidClick()) {
                        boolean isSelected = v.isSelected();
                        int selectTag = (int) v.getTag(R.id.id_tag);

                        if (selectedPosition != -1) { mSkuContainer.getChildAt(selectedPosition).setSelected(false); }
                        if (!isSelected) {
                            v.setSelected(true);
                            selectedPosition = selectTag;
                            mSubtitleTextView.setText(String.format(getContext().getString(R.string.has_choose), label));
                        } else {
                            selectedPosition = -1;
                            // Clearing an image chip empties the subtitle and leaves its text
                            // colour unchanged.
                            mSubtitleTextView.setText("");
                        }
                        if (checkedListener != null) { checkedListener.onCheckedChanged(v, selectTag); }
                    }
                }
            });
            ViewHelper.bindImage(imageView, image);

            LayoutParams param = new LayoutParams(imageWidth, imageHeight);
            mSkuContainer.addViewInLayout(imageView, i, param);
        }

        mSubtitleTextView.setText(String.format(getContext().getString(R.string.has_choose), skuTags.get(0).getValue()));
        mSubtitleTextView.setTextColor(context.getColor(R.color.color333333));
        mSkuContainer.requestLayout();
        mSkuContainer.invalidate();
    }

    /**
     * 获取当前已选 Tag
     */
    public SkuValuePOJO getSelectedTag() {
        // Returns null before any setSkuTags call and after the chosen chip has been tapped again.
        return selectedPosition == -1 ? null : skuValues.get(selectedPosition);
    }

    public String getTitle() { return mTitleTextView.getText().toString().trim(); }

    public void setOnCheckedChangedListener(OnCheckedChangedListener listener) { this.checkedListener = listener; }

    /**
     * 设置 sku 可选和不可选
     */
    public void setSelectedState(List<SkuValuePOJO> pojos) {
        // Expects setSkuTags to have built one chip per value. Each chip is enabled only if pojos
        // contains its value, which is tested with List.contains and so with SkuValuePOJO
        // equality.
        for (int i = 0; i < skuValues.size(); i++) {
            mSkuContainer.getChildAt(i).setEnabled(pojos.contains(skuValues.get(i)));
        }
    }

    /**
     * sku layout 数据以及展示类型设置
     *
     * @param position 位置
     * @param skuTags  tag 对象
     */
    public void setSkuTags(final int position, List<SkuValuePOJO> skuTags) {
        skuValues = skuTags;
        // Clears the old index before the rebuild, so no click handler can clear a child at an
        // index from the previous list.
        selectedPosition = -1;
        // sku 为图片
        boolean haveIMG = false;
        // One value with a non-empty image URL is enough to draw the whole list as images.
        // Example: three values where only the second has a URL give three image chips.
        for (SkuValuePOJO pojo : skuValues) {
            ImagePOJO image = pojo.getImage();
            if (image != null && !TextUtils.isEmpty(image.getUrl())) {
                haveIMG = true;
                break;
            }
        }

        if (haveIMG) {
            addImageSkuViews(position, skuTags);
        } else {
            addTextSkuViews(position, skuTags);
        }
    }

    public void setSubtitle(String subtitle) { mSubtitleTextView.setText(subtitle == null ? "" : subtitle); }

    public void setTitle(String title) { mTitleTextView.setText(title == null ? "" : title); }

    public interface OnCheckedChangedListener {
        void onCheckedChanged(View view, int position);
    }
}
