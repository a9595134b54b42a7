/*
 * Shows a list of coupons in a RecyclerView, every row drawn in the one state given at
 * construction. Each created holder binds its text views through ButterKnife. Binding fills name,
 * value, limit and date from the coupon at that position, and restyles the value so its first
 * character has a fixed size and the rest is bold. setState greys out the row and labels it used
 * or expired for any state other than 0.
 */
package com.mivonor.brinodor.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brinodor.common.bean.CouponPOJO;
import com.brinodor.common.helper.TextBoldSpan;
import com.brinodor.common.util.DimensionUtils;
import com.brinodor.common.util.ListUtils;
import com.mivonor.brinodor.R;

import java.util.List;

public class CouponAdapter extends RecyclerView.Adapter<CouponAdapter.ViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    /**
     * 满足状态
     * 0 可用
     * 1 已使用
     * 2 已失效
     */
    private int state;

    private List<CouponPOJO> coupons;

    public CouponAdapter(Context context, int state, List<CouponPOJO> coupons) {
        this.context = context;
        this.state = state;
        this.coupons = coupons;
        this.inflater = LayoutInflater.from(this.context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_coupon, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.setState(state);
        CouponPOJO pojo = coupons.get(position);

        String name = pojo.getCouponName();
        String value = pojo.getCouponValue();
        String limit = pojo.getLimitTip();
        // Start and end times are joined with a hyphen, e.g. start A and end B show as A-B.
        String date = pojo.getStartTime() + "-" + pojo.getEndTime();

        holder.mCouponNameTextView.setText(name == null ? "" : name);
        // The plain value is set first so a null or empty value still replaces text left from a
        // recycled row; a non-empty value is overwritten below with the styled version.
        holder.mCouponValueTextView.setText(value == null ? "" : value);
        holder.mCouponLimitTextView.setText(limit == null ? "" : limit);
        holder.mCouponDateTextView.setText(date);

        if (!TextUtils.isEmpty(value)) {
            SpannableString spannableString = new SpannableString(value);
            // Example: value "520" gets "5" at 14sp (converted to pixels) and "20" bold; for a
            // one-character value the bold span covers nothing.
            spannableString.setSpan(new AbsoluteSizeSpan(DimensionUtils.spToPx(14)),
                    0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new TextBoldSpan(Typeface.BOLD),
                    1, value.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            holder.mCouponValueTextView.setText(spannableString);
        }
    }

    @Override
    public int getItemCount() {
        return ListUtils.getSize(coupons);
    }

    /**
     * Keeps the inflated root so setState can change the whole row's background; the annotated
     * fields are filled by ButterKnife.bind in the constructor.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private View rootView;
        @BindView(R.id.item_coupon_value)
        TextView mCouponValueTextView;
        @BindView(R.id.item_coupon_limit)
        TextView mCouponLimitTextView;
        @BindView(R.id.item_coupon_date)
        TextView mCouponDateTextView;
        @BindView(R.id.item_coupon_state)
        TextView mCouponStateTextView;
        @BindView(R.id.item_coupon_name)
        TextView mCouponNameTextView;

        public ViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            ButterKnife.bind(this, itemView);
        }


        public void setState(int state) {
            // Any state other than 0 takes this branch: 1 shows the used label and every other
            // non-zero value, including 2, the expired label.
            if (state != 0) {
                this.rootView.setBackgroundResource(R.drawable.img_coupon_bg_gray);
                this.mCouponStateTextView.setBackground(null);
                this.mCouponStateTextView.setTextColor(0xff333333);
                this.mCouponStateTextView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                this.mCouponStateTextView.setText(state == 1 ?
                        R.string.used : R.string.expired);
            } else {
                this.mCouponStateTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                });
            }
        }
    }
}
