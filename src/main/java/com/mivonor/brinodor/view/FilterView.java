/*
 * A tab row of new, sales, price and menu entries inflated from a layout. A click updates the
 * price sort state, highlights the clicked tab and then reports the view and its index to an
 * OnItemBindListener. Each clickable frame carries its index as a tag, and setSelectedPosition
 * uses the same index as a child position inside the inflated row, so tag values and layout order
 * must agree. The menu entry is reported but never highlighted.
 */
package com.mivonor.brinodor.view;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brinodor.common.listener.OnItemBindListener;
import com.brinodor.common.util.ClickUtils;
import com.mivonor.brinodor.R;

/**
 * @description 筛选view
 */

public class FilterView extends FrameLayout implements View.OnClickListener {
    private FrameLayout newView;
    private FrameLayout salesView;
    FrameLayout priceView;
    private TextView priceTextView;
    private FrameLayout menuView;

    /**
     * -1 means no tab is highlighted yet, so the first setSelectedPosition has nothing to clear.
     */
    private int selectedPosition = -1;
    private OnItemBindListener itemClickListener;
    private int priceType = 0;//0无 3价格降序 4价格升序

    public FilterView(@NonNull Context context) {
        this(context, null);
    }

    public FilterView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FilterView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.layout_filter, this);
        newView = findViewById(R.id.filter_new);
        salesView = findViewById(R.id.filter_sales);
        priceView = findViewById(R.id.filter_price);
        priceTextView = findViewById(R.id.filter_price_text);
        menuView = findViewById(R.id.filter_menu);
        setSelectedPosition(0);
        initListeners();
    }

    private void initListeners() {
        newView.setTag(0);
        newView.setOnClickListener(this);

        salesView.setTag(1);
        salesView.setOnClickListener(this);

        priceView.setTag(2);
        priceView.setOnClickListener(this);

        menuView.setTag(3);
        menuView.setOnClickListener(this);
    }

    private Drawable getDrawable() {
        int resId = R.drawable.ic_filter_price_normal;
        if (priceType == 3) {
            resId = R.drawable.ic_filter_price_desc;
        } else if (priceType == 4) {
            resId = R.drawable.ic_filter_price_asc;
        }
        Drawable drawable = getResources().getDrawable(resId);
        // setCompoundDrawables draws nothing without bounds, so the drawable is given its minimum
        // size here.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        return drawable;
    }

    public int getPriceType() {
        return priceType;
    }

    @Override
    public void onClick(View v) {
        if (!ClickUtils.isValidClick()) {
            return;
        }
        int tag = (int) v.getTag();
        // The price tab cycles: a click after another tab sorts descending, a click while it is
        // already selected and descending switches to ascending, and the next goes back to
        // descending. The check reads the selection before setSelectedPosition below changes it.
        if (tag == 2) {
            if (priceTextView.isSelected() && priceType == 3) {
                priceType = 4;
            } else {
                priceType = 3;
            }
            priceTextView.setCompoundDrawables(null, null, getDrawable(), null);
        } else if (priceType != 0) {
            priceType = 0;
            priceTextView.setCompoundDrawables(null, null, getDrawable(), null);
        }
        setSelectedPosition(tag);
        if (itemClickListener != null) {
            // Called for every accepted click, including the menu tag 3.
            itemClickListener.bindView(v, tag);
        }
    }

    public void setOnItemClickListener(OnItemBindListener listener) {
        this.itemClickListener = listener;
    }

    public void setSelectedPosition(int position) {
        // Re-selecting the current tab does nothing, and position 3 (the menu) is never
        // highlighted.
        if (selectedPosition == position || position == 3) return;
        // Relies on the inflated row being child 0, with each tab a FrameLayout whose first child
        // is its TextView.
        LinearLayout linearLayout = (LinearLayout) getChildAt(0);
        if (selectedPosition >= 0) {
            TextView textView = (TextView) ((FrameLayout) linearLayout.getChildAt(selectedPosition)).getChildAt(0);
            textView.setSelected(false);
            textView.setTypeface(textView.getTypeface(), Typeface.NORMAL);
        }
        selectedPosition = position;
        TextView textView = (TextView) ((FrameLayout) linearLayout.getChildAt(selectedPosition)).getChildAt(0);
        textView.setSelected(true);
        textView.setTypeface(textView.getTypeface(), Typeface.BOLD);
    }
}
