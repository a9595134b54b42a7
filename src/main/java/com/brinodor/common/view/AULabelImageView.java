/*
 * Stacks a main ImageView that fills the view at child index 0 with extra label images supplied by
 * an ImageProvider above it. The main image's scale type comes from the img_scale_type attribute,
 * mapped by ordinal, and setScaleType can change it later. setImageProvider binds the main image
 * first, then rebuilds every extra child from the provider using the provider's layout params.
 */
package com.brinodor.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brinodor.common.R;

public class AULabelImageView extends AUFrameLayout {

    private ImageView imageView;
    private ScaleType scaleType = ScaleType.CENTER_CROP;
    private ImageProvider imageProvider;

    public AULabelImageView(@NonNull Context context) {
        this(context, null);
    }

    public AULabelImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AULabelImageView(@NonNull Context context, @Nullable AttributeSet attrs,
                            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attributes are skipped in the layout editor, so the preview keeps the CENTER_CROP field
        // default.
        if (!isInEditMode()) {
            TypedArray a = context.obtainStyledAttributes(attrs,
                    R.styleable.AULabelImageView);
            // An absent attribute yields 0, which maps to CENTER, so outside the editor the
            // CENTER_CROP initializer only applies through unknown values.
            scaleType = toScaleType(a.getInt(R.styleable.AULabelImageView_img_scale_type,
                    0));
            a.recycle();
        }
        imageView = new ImageView(context);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(scaleType);
        addView(imageView);
    }

    /**
     * Values 0 to 7 map to fixed scale types, and any other value falls back to CENTER_CROP.
     */
    private ScaleType toScaleType(int v) {
        switch (v) {
            case 0:
                return ScaleType.CENTER;
            case 1:
                return ScaleType.CENTER_CROP;
            case 2:
                return ScaleType.CENTER_INSIDE;
            case 3:
                return ScaleType.FIT_CENTER;
            case 4:
                return ScaleType.FIT_END;
            case 5:
                return ScaleType.FIT_START;
            case 6:
                return ScaleType.FIT_XY;
            case 7:
                return ScaleType.MATRIX;
            default:
                return ScaleType.CENTER_CROP;
        }
    }

    // keeps only the main image at index 0
    private void removeExtraViews() {
        // Removes children from the end backward so that each removal leaves the indices of the
        // remaining children unchanged.
        for (int i = getChildCount() - 1; i >= 1; i--) {
            removeViewInLayout(getChildAt(i));
        }
    }

    public void setImageProvider(ImageProvider imageProvider) {
        this.imageProvider = imageProvider;
        if (this.imageProvider == null) {
            throw new NullPointerException("Null ImageProvider");
        }

        imageProvider.bindMainImage(imageView);

        // The rebuild is skipped only when there are no extras and the provider has none.
        // Otherwise the old extras are removed even when the new count is zero.
        if (getChildCount() > 1 || imageProvider.getCount() != 0) {
            removeExtraViews();
            for (int i = 0; i < imageProvider.getCount(); i++) {
                ImageView imageView = new ImageView(getContext());
                // Extra images start as FIT_XY regardless of scaleType, and bindImage runs
                // afterward and can override it.
                imageView.setScaleType(ScaleType.FIT_XY);
                imageProvider.bindImage(imageView, i);
                // Index i + 1 keeps the main image at 0. The InLayout add does not request layout
                // by itself, which is why requestLayout and invalidate follow the loop.
                addViewInLayout(imageView, i + 1, imageProvider.getLayoutParams(i));
            }
            requestLayout();
            invalidate();
        }
    }

    public void setScaleType(ScaleType scaleType) {
        this.scaleType = scaleType;

        imageView.setScaleType(this.scaleType);
    }

    /**
     * getCount is called on every loop pass, so it must return a stable value while
     * setImageProvider runs.
     */
    public interface ImageProvider {
        void bindMainImage(ImageView imageView);

        int getCount();

        void bindImage(ImageView imageView, int index);

        ViewGroup.LayoutParams getLayoutParams(int index);
    }
}
