/*
 * A horizontal tab row that keeps one selected index. It pushes that index to its children as
 * their selected state and draws a 2 dp orange bar under that child. Selection is applied again
 * after inflation, because the children only exist from then on.
 */
package com.mivonor.brinodor.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.brinodor.common.util.DimensionUtils;

/**
 * 地址选择的省/市/区标签栏
 * A horizontal row whose direct children are the tabs (province, city, district). The selected tab
 * is marked selected and underlined; the others are deselected.
 */
public class AddressTabLayout extends LinearLayout {
    /**
     * Index into the children. It starts at 0, so the first tab is selected after inflation unless
     * a caller changes it.
     */
    private int mSelectedTab;
    private Paint mIndicatorPaint;
    private int mIndicatorHeight;

    public AddressTabLayout(Context context) {
        this(context, null);
    }

    public AddressTabLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AddressTabLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
        // Bar thickness, e.g. 4 px at a density of 2.
        mIndicatorHeight = DimensionUtils.dpToPx(2);
        mIndicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mIndicatorPaint.setColor(Color.parseColor("#FE6802"));
    }

    public int getSelectedTab() {
        return mSelectedTab;
    }

    /**
     * index 0 province, 1 city, 2 district.
     */
    public void setSelectedTab(int index) {
        mSelectedTab = index;
        for (int i = 0; i < getChildCount(); i++) {
            // Children get their selected state so their own state lists can restyle them. Every
            // other child is deselected, and an index out of range deselects all of them.
            getChildAt(i).setSelected(i == index);
        }
        // Redraws so the bar moves under the new tab.
        invalidate();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children added from XML exist only now, so a selection set earlier, or the default 0,
        // reaches them here.
        setSelectedTab(mSelectedTab);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // An index out of range, e.g. 3 with three tabs, draws no bar.
        if (mSelectedTab < 0 || mSelectedTab >= getChildCount()) {
            return;
        }
        View tab = getChildAt(mSelectedTab);
        // A tab that is GONE or INVISIBLE gets no bar.
        if (tab.getVisibility() != VISIBLE) {
            return;
        }
        // The bar spans the tab's left to right edge along the bottom of the row, e.g. y from 44
        // to 48 for a 48 px row with a 4 px bar.
        canvas.drawRect(tab.getLeft(), getHeight() - mIndicatorHeight, tab.getRight(), getHeight(), mIndicatorPaint);
    }
}
