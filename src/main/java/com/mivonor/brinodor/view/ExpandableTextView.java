/*
 * A vertical layout with a text view limited to two ellipsized lines and an arrow image below it.
 * Tapping the arrow switches the text between two lines and no line limit, rotating the arrow to
 * show which. Both children are built in code, and callers reach the text view through getTextView
 * to set its content.
 */
package com.mivonor.brinodor.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.brinodor.common.util.ClickUtils;
import com.brinodor.common.util.DimensionUtils;
import com.mivonor.brinodor.R;

/**
 * 可以伸缩高度的TextView
 */

public class ExpandableTextView extends LinearLayout implements View.OnClickListener {
    private TextView textView;
    private ImageView arrowView;
    private boolean expanded = false;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @SuppressLint("SetTextI18n")
    public ExpandableTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        textView = new TextView(context);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setTextSize(12f);
        textView.setTextColor(0xff666666);
        textView.setLineSpacing(DimensionUtils.dpToPx(2f), 1f);
        // addViewInLayout adds the child without requesting a layout, so requestLayout and
        // invalidate are called once at the end of the constructor.
        addViewInLayout(textView, 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        arrowView = new ImageView(context);
        int size = DimensionUtils.dpToPx(25f);
        int padding = DimensionUtils.dpToPx(4f);
        LayoutParams layoutParams = new LayoutParams(size, size);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        arrowView.setPadding(padding, padding, padding, padding);
        arrowView.setImageResource(R.drawable.ic_back_gray);
        // -90 degrees marks the collapsed state and 90 degrees the expanded one.
        arrowView.setRotation(-90f);
        arrowView.setOnClickListener(this);
        addViewInLayout(arrowView, 1, layoutParams);

        textView.setMaxLines(2);
        requestLayout();
        invalidate();
    }

    public TextView getTextView() {
        return textView;
    }

    @Override
    public void onClick(View v) {
        if (ClickUtils.isValidClick()) {
            // The state comes from the current line count, not from a flag: more than two lines is
            // treated as expanded and collapses; anything else expands, so text that fits in two
            // lines still flips the arrow.
            int lineCount = textView.getLineCount();
            if (lineCount > 2) {
                arrowView.setRotation(-90f);
                textView.setMaxLines(2);
            } else {
                arrowView.setRotation(90f);
                textView.setMaxLines(Integer.MAX_VALUE);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Adds nothing to LinearLayout's own layout.
        super.onLayout(changed, l, t, r, b);
    }
}
