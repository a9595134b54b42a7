/*
 * Shows a fixed String array as single-line text rows for an AdapterView, building each row view
 * in code rather than from a layout.
 */
package com.brinodor.order.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinodor.common.util.DimensionUtils;
import com.brinodor.common.util.ListUtils;
import com.brinodor.order.R;

public class StringArrayAdapter extends BaseAdapter {
    private Context context;
    private String[] items;

    public StringArrayAdapter(Context context, String[] items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return ListUtils.getSize(items);
    }

    @Override
    public Object getItem(int position) {
        // Positions outside the array throw ArrayIndexOutOfBoundsException; item ids are simply
        // the positions.
        return items[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView;
        // A new TextView, 30dp tall with 8dp horizontal padding, vertically centred 14sp black
        // text, is built only when there is no view to recycle; a recycled view is cast to
        // TextView, so it must come from this method, and only its text changes.
        if (convertView == null) {
            textView = new TextView(context);
            textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DimensionUtils.dpToPx(30.0F)));
            textView.setTextColor(context.getResources().getColor(R.color.colorTextBlack));
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setPadding(DimensionUtils.dpToPx(8.0F), 0, DimensionUtils.dpToPx(8.0F), 0);
            textView.setTextSize(14.0f);
            convertView = textView;
        } else {
            textView = (TextView) convertView;
        }
        textView.setText(items[position]);
        return convertView;
    }
}
