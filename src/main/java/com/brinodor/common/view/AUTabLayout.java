/*
 * Builds a horizontal row of TextView tabs from a fixed title array, each tab taking an equal
 * share of the width. A tap goes to OnItemBindListener.bindView with the tab view and its
 * position. Nothing changes on screen until the caller calls setSelectedTab, which recolours every
 * tab.
 */
package com.brinodor.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.brinodor.common.listener.OnItemBindListener;

/**
 * Bottom bar of the main screen with five tabs. A tap is only reported to the listener; the
 * selection changes through setSelectedTab.
 */
public class AUTabLayout extends LinearLayout {

    private static final String[] TITLES = new String[]{"首页", "分类", "购物车", "订单", "我的"};

    private OnItemBindListener mListener;

    public AUTabLayout(Context context) {
        this(context, null);
    }

    public AUTabLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AUTabLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        initTabs();
    }

    private void initTabs() {
        for (int i = 0; i < TITLES.length; i++) {
            // Copied into a final local so each click listener keeps its own position.
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setText(TITLES[i]);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tab.setTextColor(0xFF333333);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps made before a listener is set are ignored.
                    if (mListener != null) {
                        mListener.bindView(v, position);
                    }
                }
            });
            // Zero width with weight 1 gives the five tabs equal widths.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
    }

    /**
     * Highlights the tab at index; the others are shown as unselected.
     */
    public void setSelectedTab(int index) {
        for (int i = 0; i < getChildCount(); i++) {
            // Every child is a TextView added by initTabs, so the cast holds. An index outside
            // 0..4 leaves all tabs unselected.
            TextView tab = (TextView) getChildAt(i);
            tab.setSelected(i == index);
            tab.setTextColor(i == index ? 0xFFFE6802 : 0xFF333333);
        }
    }

    public void setOnItemClickListener(OnItemBindListener listener) {
        this.mListener = listener;
    }
}
