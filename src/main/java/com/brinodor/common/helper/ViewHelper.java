/*
 * Binds style and content objects onto Android views, checking each property against the view's
 * current value before setting it, so unchanged values cause no extra setter calls. Text styles
 * are merged field by field, with a second style filling only the gaps of the first. The merged
 * style is then applied as bold/italic, size, color, strike-through, gravity and background, each
 * step skipped when its field is unset. Backgrounds record the applied color or image URL in a
 * view tag so a repeat with the same value returns early; images load through Glide and are
 * cropped to the view's size. Image binding gives an AULabelImageView a provider that loads the
 * main image and places each label.
 */
package com.brinodor.common.helper;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brinodor.common.R;
import com.brinodor.common.bean.ImagePOJO;
import com.brinodor.common.bean.JumpPOJO;
import com.brinodor.common.bean.LabelPOJO;
import com.brinodor.common.bean.TextPOJO;
import com.brinodor.common.bean.style.AlignStyle;
import com.brinodor.common.bean.style.BackgroundStyle;
import com.brinodor.common.bean.style.ImageStyle;
import com.brinodor.common.bean.style.TextStyle;
import com.brinodor.common.enums.HorizontalAlignEnum;
import com.brinodor.common.enums.VerticalAlignEnum;
import com.brinodor.common.util.DimensionUtils;
import com.brinodor.common.util.ImageLoader;
import com.brinodor.common.util.JumpUtil;
import com.brinodor.common.util.ListUtils;
import com.brinodor.common.util.ParseUtils;
import com.brinodor.common.view.AULabelImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.Arrays;
import java.util.List;

/**
 * 用户视图层面的帮助方法，避免多次setXXX带来的性能开销。
 */
public class ViewHelper {

    /**
     * 合并两个对齐样式。如果前者null或者其中一个属性为null，则已后者为准；都不为null，取前者
     * @param origin 原始属性
     * @param other 另一个属性
     * @return 合并后的属性，origin会被merge后返回
     */
    private static AlignStyle mergeAlignStyle(AlignStyle origin, AlignStyle other) {
        // When either side is null the other is returned as is, so two nulls give null. Otherwise
        // origin itself is mutated and returned, so a style object that is reused keeps the values
        // filled in from other on later calls.
        if (origin == null) {
            return other;
        } else if (other == null) {
            return origin;
        }

        if (origin.getHorizontalAlign() == null && other.getHorizontalAlign() != null) {
            origin.setHorizontalAlign(other.getHorizontalAlign());
        }
        if (origin.getVerticalAlign() == null && other.getVerticalAlign() != null) {
            origin.setVerticalAlign(other.getVerticalAlign());
        }
        return origin;
    }

    /**
     * Fills an empty color and an empty image URL in origin from other, and merges the nested
     * image styles. Like the other merges, it writes into origin. For example, if origin has no
     * color and other has one, origin takes that color and keeps its own image URL.
     */
    private static BackgroundStyle mergeBackgroundStyle(BackgroundStyle origin,
                                                        BackgroundStyle other) {
        if (origin == null) {
            return other;
        } else if (other == null) {
            return origin;
        }

        if (TextUtils.isEmpty(origin.getColor()) && !TextUtils.isEmpty(other.getColor())) {
            origin.setColor(other.getColor());
        }
        if (TextUtils.isEmpty(origin.getImageUrl()) && !TextUtils.isEmpty(other.getImageUrl())) {
            origin.setImageUrl(other.getImageUrl());
        }
        // Skipped when both image styles are null, so origin's image style is left untouched in
        // that case.
        if (origin.getImageStyle() != null || other.getImageStyle() != null) {
            origin.setImageStyle(mergeImageStyle(origin.getImageStyle(), other.getImageStyle()));
        }

        return origin;
    }

    /**
     * A proportion counts as unset when it is zero or negative, and padding counts as unset when
     * it is empty. For example, origin 0 with other 1.5 gives 1.5, while origin -1 with other 0
     * keeps -1 because other is not positive either.
     */
    private static ImageStyle mergeImageStyle(ImageStyle origin, ImageStyle other) {
        if (origin == null) {
            return other;
        } else if (other == null) {
            return origin;
        }

        if (origin.getProportion() <= 0 && other.getProportion() > 0) {
            origin.setProportion(other.getProportion());
        }
        if (TextUtils.isEmpty(origin.getPadding()) && !TextUtils.isEmpty(other.getPadding())) {
            origin.setPadding(other.getPadding());
        }
        return origin;
    }

    /**
     * 合并两个文字样式，前者优先，如果前者null或者其中一个属性为null，则以后者为准
     * @param origin 原始文字样式
     * @param other  后者文字样式
     * @return 合并后的样式，origin会被merge后返回
     */
    private static TextStyle mergeTextStyle(TextStyle origin, TextStyle other) {
        if (origin == null) {
            return other;
        } else if (other == null) {
            return origin;
        }

        // merge text style
        if (origin.getFontSize() <= 0 && other.getFontSize() > 0) {
            // The same rule, where zero or less means unset, is used by applyMergedTextStyle,
            // which skips any size of zero or less.
            origin.setFontSize(other.getFontSize());
        }
        if (origin.getLineThrough() == null && other.getLineThrough() != null) {
            origin.setLineThrough(other.getLineThrough());
        }
        if (origin.getBold() == null && other.getBold() != null) {
            origin.setBold(other.getBold());
        }
        if (origin.getItalic() == null && other.getItalic() != null) {
            origin.setItalic(other.getItalic());
        }
        // Background and alignment are merged recursively, so their sub-fields combine one by one
        // instead of one whole object replacing the other.
        if (origin.getBackground() != null || other.getBackground() != null) {
            origin.setBackground(mergeBackgroundStyle(origin.getBackground(),
                    other.getBackground()));
        }
        if (TextUtils.isEmpty(origin.getForeground()) && !TextUtils.isEmpty(other.getForeground())) {
            origin.setForeground(other.getForeground());
        }
        if (origin.getAlign() != null || other.getAlign() != null) {
            origin.setAlign(mergeAlignStyle(origin.getAlign(), other.getAlign()));
        }

        return origin;
    }

    /**
     * Compares first, so a view that already has the requested visibility gets no setVisibility
     * call.
     */
    public static void setVisibilityIfChanged(@NonNull final View target, int visibility) {
        if (target.getVisibility() != visibility) {
            target.setVisibility(visibility);
        }
    }

    /**
     * A null style leaves the current background unchanged; otherwise the image URL and color are
     * passed on, and the image wins when it is present.
     */
    public static void applyBackgroundStyle(@NonNull View target, BackgroundStyle style) {
        if (style == null) {
            return;
        }

        applyBackgroundColorOrImage(target, style.getImageUrl(), style.getColor());
    }

    /**
     * 设置背景颜色或者背景图片。某个图片url不为空，优先设置背景图片。
     *
     * @param target      目标View
     * @param imageUrl    背景图片
     * @param color       背景颜色
     */
    public static void applyBackgroundColorOrImage(@NonNull View target,
                                                   String imageUrl, String color) {
        // R.id.background is used as a tag key that stores the last value applied: the image URL
        // when it is non-empty, otherwise the color string.
        final int bgTagId = R.id.background;
        color = TextUtils.isEmpty(imageUrl) ? color : imageUrl; // 图片优先于颜色
        // A value equal to the stored tag returns without touching the view. For example, two
        // calls with an empty URL and the same color string set the color only once. The tag is
        // written before the image loads and onLoadFailed does nothing, so repeating a call with a
        // URL that failed returns here without loading again.
        if (TextUtils.equals(color, (String) target.getTag(bgTagId))) {
            return;
        }
        target.setTag(bgTagId, color);

        if (TextUtils.isEmpty(imageUrl)) {
            // 设置背景颜色
            Glide.with(target.getContext()).clear(target);
            target.setBackgroundColor(ParseUtils.parseColor(color));
        } else {
            // 加载背景图片
            Glide.with(target.getContext())
                    .load(imageUrl)
                    .into(new CustomViewTarget<View, Drawable>(target) {
                        @Override
                        protected void onResourceCleared(@Nullable Drawable placeholder) {
                        }

                        @Override
                        public void onResourceReady(@NonNull Drawable resource,
                                                    @Nullable Transition<? super Drawable> transition) {
                            if (this.view != null) {
                                // Drawables that are not bitmaps are used as they are. Bitmaps go
                                // through extractThumbnail, which scales and center-crops them to
                                // the view's current width and height.
                                if (!(resource instanceof BitmapDrawable)) {
                                    this.view.setBackground(resource);
                                    return;
                                }
                                // 按View尺寸裁剪图片
                                Bitmap bitmap = ThumbnailUtils.extractThumbnail(
                                        ((BitmapDrawable) resource).getBitmap(),
                                        this.view.getWidth(),
                                        this.view.getHeight());
                                this.view.setBackground(new BitmapDrawable(bitmap));
                            }
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        }
                    });
        }
    }

    /**
     * padding needs at least four entries in left, top, right, bottom order, which is what
     * parsePadding returns. A shorter array throws ArrayIndexOutOfBoundsException.
     */
    public static void setPaddingIfChanged(@NonNull final View target, int[] padding) {
        if (target.getPaddingLeft() != padding[0]
                || target.getPaddingTop() != padding[1]
                || target.getPaddingRight() != padding[2]
                || target.getPaddingBottom() != padding[3]) {
            target.setPadding(padding[0], padding[1], padding[2], padding[3]);
        }
    }

    /**
     * size is in sp. The current size is converted from px back to sp for the comparison, and
     * setTextSize(float) treats its argument as sp.
     */
    public static void setTextSizeIfChanged(@NonNull TextView target, int size) {
        if (DimensionUtils.pxToSp(target.getTextSize()) != size) {
            target.setTextSize(size);
        }
    }

    /**
     * A null span clears the text instead of passing null to setText.
     */
    public static void setSpannableText(@NonNull TextView target, SpannableString spannableString) {
        target.setText(spannableString == null ? "" : spannableString);
    }

    /**
     * A null text leaves the view untouched. The style is applied before the text is set, and a
     * new click listener is created on each bind that has a jump.
     */
    public static void bindText(@NonNull TextView target, final TextPOJO text) {
        if (text == null) {
            return;
        }
        final TextStyle style = text.getStyle();
        String textStr = text.getText();
        final JumpPOJO jump = text.getJump();
        applyMergedTextStyle(target, style, null);
        target.setText(TextUtils.isEmpty(textStr) ? "" : textStr);
        // setOnClickListener also makes the view clickable. Without a jump only clickability is
        // switched off, and any listener set by an earlier bind stays attached.
        if (jump != null) {
            target.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    JumpUtil.jump(target.getContext(), jump, null);
                }
            });
        } else if (target.isClickable()) {
            target.setClickable(false);
        }
    }

    private static void applyAlignStyle(@NonNull TextView target, AlignStyle style) {
        if (style == null) {
            return;
        }

        int vertical = VerticalAlignEnum.getGravity(style.getVerticalAlign());
        int horizontal = HorizontalAlignEnum.getGravity(style.getHorizontalAlign());
        // The vertical and horizontal gravity bits are OR-ed into one value. It is compared with
        // the view's current gravity, so an equal value skips setGravity.
        int gravity = vertical | horizontal;
        if (gravity != target.getGravity()) {
            target.setGravity(gravity);
        }
    }

    /**
     * 初始化TextView
     *
     * @param target TextView
     * @param style  基本属性
     */
    public static void applyTextStyle(@NonNull TextView target, TextStyle style) {
        // Merging with a null second style returns style unchanged, so only the fields set in
        // style are applied.
        applyMergedTextStyle(target, style, null);
    }

    /**
     * 应用文字样式，合并给定的两个文字属性
     */
    public static void applyMergedTextStyle(@NonNull TextView target,
                                            TextStyle textStyle, TextStyle otherStyle) {
        // textStyle wins wherever it is set, and otherStyle fills the rest. The merge writes into
        // textStyle, so the caller's object is changed.
        TextStyle style = mergeTextStyle(textStyle, otherStyle);
        // Each step below is guarded by its own field, so unset fields keep the view's current
        // value. For example, a style with only a foreground set changes only the text color.
        if (style == null) {
            return;
        }

        // 字体是否加粗和斜体
        if (style.getBold() != null || style.getItalic() != null) {
            // Bold and italic are applied together as one typeface style whenever either field is
            // set.
            ViewHelper.setBoldItalicIfChanged(target,
                    ParseUtils.toBoolean(style.getBold()), ParseUtils.toBoolean(style.getItalic()));
        }

        // font size
        if (style.getFontSize() > 0) {
            ViewHelper.setTextSizeIfChanged(target, style.getFontSize());
        }
        // text color
        if (!TextUtils.isEmpty(style.getForeground())) {
            ViewHelper.setTextColorIfChanged(target, ParseUtils.parseColor(style.getForeground()));
        }
        // strike through
        if (style.getLineThrough() != null) {
            setStrikeThroughIfChanged(target, ParseUtils.toBoolean(style.getLineThrough()));
        }
        // alignment
        if (style.getAlign() != null) {
            ViewHelper.applyAlignStyle(target, style.getAlign());
        }
        // background color
        if (style.getBackground() != null) {
            applyBackgroundStyle(target, style.getBackground());
        }
    }

    public static void setTextIfChanged(@NonNull TextView target, String text) {
        // The text is compared as a plain string, so a view showing styled text with the same
        // characters is not reset and keeps its spans.
        String oldText = target.getText().toString();
        if (TextUtils.equals(oldText, text)) {
            // text并未发生改变，不用刷新
            return;
        }

        // getText().toString() is never null, so a null argument never matches and always falls
        // through to clear the view.
        if (text == null) {
            text = "";
        }
        target.setText(text);
    }

    /**
     * start and end are character indices with 0 <= start <= end <= text length; otherwise setSpan
     * throws. INCLUSIVE_EXCLUSIVE means text inserted at start also takes the color. For example,
     * "Total 42" with start 6 and end 8 colors "42".
     */
    public static void setColoredSpan(@NonNull TextView target, @NonNull String text,
                                      int color, int start, int end) {
        SpannableString spannableString = new SpannableString(text);
        spannableString.setSpan(new ForegroundColorSpan(color),
                start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        target.setText(spannableString);
    }

    /**
     * Changes the strike-through flag on the view's own Paint, and only when it differs from the
     * requested value.
     */
    private static void setStrikeThroughIfChanged(@NonNull TextView target, boolean strikeThrough) {
        Paint paint = target.getPaint();
        if (paint.isStrikeThruText() != strikeThrough) {
            paint.setStrikeThruText(strikeThrough);
        }
    }

    /**
     * Maps the two flags to one Typeface style constant and derives a new typeface from the
     * current one, so the font family is kept. For example, bold true and italic false gives BOLD,
     * and both false gives NORMAL.
     */
    private static void setBoldItalicIfChanged(@NonNull TextView target,
                                               boolean bold, boolean italic) {
        Typeface typeface = target.getTypeface();
        // getTypeface can return null when no typeface was set, so DEFAULT is used as the base.
        if (typeface == null) {
            typeface = Typeface.DEFAULT;
        }
        int style = Typeface.NORMAL;
        if (bold && italic) {
            style = Typeface.BOLD_ITALIC;
        } else if (bold) {
            style = Typeface.BOLD;
        } else if (italic) {
            style = Typeface.ITALIC;
        }

        if (style != typeface.getStyle()) {
            target.setTypeface(Typeface.create(typeface, style));
        }
    }

    public static void bindImage(final AULabelImageView target, final ImagePOJO pojo) {
        // Passes 0 as both the placeholder and the error resource.
        bindImageWithPlaceholder(target, pojo, 0);
    }

    public static void bindImageWithPlaceholder(final AULabelImageView target,
                                                final ImagePOJO pojo, @DrawableRes int defaultRes) {
        bindImageWithPlaceholders(target, pojo, defaultRes, defaultRes);
    }

    public static void bindImageWithPlaceholders(final AULabelImageView target, final ImagePOJO pojo,
                                              @DrawableRes final int placeholderRes,
                                              @DrawableRes final int errorRes) {
        // A null pojo leaves whatever provider the view already has.
        if (pojo == null) {
            return;
        }

        target.setImageProvider(new AULabelImageView.ImageProvider() {

            // The label list is read once, when the provider is created. getCount goes through
            // ListUtils.getSize, but the position lookups index the list directly, so they depend
            // on positions staying below that count.
            List<LabelPOJO> labelList = pojo.getLabelList();

            @Override
            public int getCount() {
                return ListUtils.getSize(labelList);
            }

            @Override
            public ViewGroup.LayoutParams getLayoutParams(int position) {
                LabelPOJO labelPojo = labelList.get(position);
                // Label width and height are passed to LayoutParams as given, which reads them as
                // pixels or as the MATCH_PARENT/WRAP_CONTENT constants. The numeric gravity code
                // is mapped by toGravity.
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                        labelPojo.getLabelWidth(), labelPojo.getLabelHeight());
                layoutParams.gravity = toGravity(labelPojo.getGravity());
                return layoutParams;
            }

            @Override
            public void bindMainImage(ImageView imageView) {
                ImageLoader.loadWithPlaceholderAndError(imageView.getContext(), pojo.getUrl(),
                        placeholderRes, errorRes).into(imageView);
            }

            @Override
            public void bindImage(ImageView imageView, int position) {
                // The label image is requested and placed into imageView.
                ImageLoader.load(imageView.getContext(), labelList.get(position).getImageUrl())
                        .into(imageView);
            }
        });
    }

    /**
     * x and y are compared against screen bounds from getLocationOnScreen, so they must be screen
     * coordinates. The left and top edges are excluded and the right and bottom edges included.
     * For example, a 100x50 view at (20,30) contains (120,80) but not (20,30).
     */
    public static boolean isPointInView(View view, float x, float y) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int left = location[0];
        int top = location[1];
        int x1 = left + view.getWidth();
        int y1 = top + view.getHeight();
        return x > left && x <= x1 && y > top && y <= y1;
    }

    /**
     * 解析padding，解析后的顺序为：左上右下。如果不足四个数，会补零
     * @param pading 逗号分隔的padding，单位dp
     * @return 至少四位的px数组，不会为null
     */
    public static int[] parsePadding(String pading) {
        // Each dp value is converted to px. Fewer than four values are padded with trailing zeros;
        // for example, "8,4" gives [px(8), px(4), 0, 0]. More than four values are returned
        // unchanged, and setPaddingIfChanged reads only the first four.
        int[] dpPadding = ParseUtils.splitToIntArray(pading, ",");
        // A null or empty result gives all zeros.
        if (dpPadding == null || dpPadding.length == 0) {
            return new int[]{0, 0, 0, 0};
        }

        for (int i = 0; i < dpPadding.length; i++) {
            dpPadding[i] = DimensionUtils.dpToPx(dpPadding[i]);
        }

        if (dpPadding.length < 4) {
            return Arrays.copyOf(dpPadding, 4);
        }
        return dpPadding;
    }

    /**
     * 转换gravity编号成gravity值
     * @param gravity 0：左上 1：右上 2：右下 3：左下 5：居中
     * @return gravity
     */
    private static int toGravity(int gravity) {
        // Code 4 and any other unlisted code fall back to top-start, the same as 0.
        switch (gravity) {
            case 0:
                return Gravity.TOP | Gravity.START;
            case 1:
                return Gravity.TOP | Gravity.END;
            case 2:
                return Gravity.BOTTOM | Gravity.END;
            case 3:
                return Gravity.BOTTOM | Gravity.START;
            case 5:
                return Gravity.CENTER;
            default:
                return Gravity.TOP | Gravity.START;
        }
    }

    public static void setTextColorIfChanged(TextView tv, int color) {
        // Compares with the current default text color only. When the values differ, any color
        // state list on the view is replaced by this single color.
        if (tv.getCurrentTextColor() != color) {
            tv.setTextColor(color);
        }
    }
}
