/*
 * A RecyclerView that caps its height at a maxHeight attribute whenever its parent does not fix
 * the height exactly.
 */
package com.brinodor.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.brinodor.common.R;

public class AUMaxHeightRecyclerView extends RecyclerView {

    /**
     * Zero, the default when the attribute is absent, disables the cap.
     */
    private int maxHeight;

    public AUMaxHeightRecyclerView(Context context) {
        this(context, null);
    }

    public AUMaxHeightRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AUMaxHeightRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.AUMaxHeightRecyclerView);
        maxHeight =
                a.getDimensionPixelOffset(R.styleable.AUMaxHeightRecyclerView_maxHeight,
                        0);
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int mode = MeasureSpec.getMode(heightSpec);

        // Replaces a wrap or unspecified height with AT_MOST maxHeight, so short content still
        // shrinks to fit. The parent's own AT_MOST bound is discarded here, so maxHeight is used
        // even when it exceeds the space offered.
        if (mode != MeasureSpec.EXACTLY && maxHeight > 0) {
            heightSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthSpec, heightSpec);
    }
}
