/*
 * Builds a white title row entirely in code. A weighted vertical column holds the title and an
 * initially hidden subtitle, and a right-aligned data text follows it. The row sets no text or
 * style of its own, so callers fill and style all three TextViews through the getters after
 * construction.
 */
package com.mivonor.brinodor.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 可点击的标题行
 * Title on the left with the subtitle under it, data text on the right. The views are built in
 * code; callers style and fill them through the getters.
 */
public class ClickableTitleView extends LinearLayout {
    private TextView mTitleTextView;
    private TextView mSubtitleTextView;
    private TextView mDataTextView;

    public ClickableTitleView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(Color.WHITE);
        // Default params make the row match its parent's width; params passed to the parent's
        // addView replace them.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout titleLayout = new LinearLayout(context);
        titleLayout.setOrientation(VERTICAL);
        // Width 0 with weight 1 gives the title column all the width the data text leaves.
        addView(titleLayout, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

        mTitleTextView = new TextView(context);
        titleLayout.addView(mTitleTextView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        mSubtitleTextView = new TextView(context);
        // The subtitle starts GONE and takes no space until a caller shows it.
        mSubtitleTextView.setVisibility(GONE);
        titleLayout.addView(mSubtitleTextView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        mDataTextView = new TextView(context);
        // END gravity keeps the data text flush right within its own wrapped width.
        mDataTextView.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        addView(mDataTextView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public TextView getTitleTextView() {
        return mTitleTextView;
    }

    public TextView getSubtitleTextView() {
        return mSubtitleTextView;
    }

    public TextView getDataTextView() {
        return mDataTextView;
    }
}
