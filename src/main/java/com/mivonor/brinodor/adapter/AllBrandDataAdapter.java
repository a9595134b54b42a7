/*
 * Lists brand names as text rows built in code rather than inflated from a layout. Tapping a row
 * passes the brand's jump data to JumpUtil.jump. Each row is a bare TextView that also serves as
 * the holder's item view, which is why the holder just casts itemView.
 */
package com.mivonor.brinodor.adapter;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brinodor.common.bean.BrandItemPOJO;
import com.brinodor.common.util.ClickUtils;
import com.brinodor.common.util.DimensionUtils;
import com.brinodor.common.util.JumpUtil;
import com.brinodor.common.util.ListUtils;
import com.mivonor.brinodor.R;

import java.util.List;

/**
 * Description:全部品牌选项
 */
public class AllBrandDataAdapter extends RecyclerView.Adapter<AllBrandDataAdapter.BrandTextViewHolder> {

    private List<BrandItemPOJO> brands;
    private Context context;

    public AllBrandDataAdapter(Context context, List<BrandItemPOJO> brands) {
        this.context = context;
        this.brands = brands;
    }

    @NonNull
    @Override
    public BrandTextViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView textView = new TextView(context);
        // setLetterSpacing exists only from API 21, so older devices keep the default spacing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            textView.setLetterSpacing(0.07f);
        textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // dp values go through DimensionUtils so the 15dp horizontal and 10dp vertical padding
        // keep their physical size across screen densities.
        int paddingHorizontal = DimensionUtils.dpToPx(15f);
        int paddingVertical = DimensionUtils.dpToPx(10f);
        textView.setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical);
        // The color comes from a state list, so the text color follows the view's selected state.
        textView.setTextColor(context.getResources().getColorStateList(R.color.selector_333333_fe6802_selected));
        // A bare number passed to setTextSize is taken as sp, so this is 12sp.
        textView.setTextSize(12);
        return new BrandTextViewHolder(textView);
    }

    @Override
    public void onBindViewHolder(@NonNull BrandTextViewHolder holder, int position) {
        BrandItemPOJO brand = brands.get(position);
        holder.textView.setText(brand.getName());
        holder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The brand captured here is the one bound at this position, and a later bind
                // replaces this listener with one for the new brand.
                if (ClickUtils.isValidClick()) {
                    JumpUtil.jump(context, brand.getJump(), null);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return ListUtils.getSize(brands);
    }

    static class BrandTextViewHolder extends RecyclerView.ViewHolder {

        /**
         * The item view itself, kept cast to TextView so binding can set text and listeners
         * without a lookup.
         */
        private TextView textView;

        public BrandTextViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView;
        }
    }
}
