/*
 * Lists coupons in a RecyclerView. Each ViewHolder shows a coupon's name, its date range, its
 * limit tip, and a styled value in which the first character is sized and the rest is bold. The
 * adapter binds data through ViewHolder.bind, then puts a click listener on the row's container.
 * That listener passes the tapped view and the current adapter position to an optional
 * OnItemBindListener.
 */
package com.brinodor.order.adapter;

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
import com.brinodor.common.listener.OnItemBindListener;
import com.brinodor.common.util.DimensionUtils;
import com.brinodor.common.util.ListUtils;
import com.brinodor.order.R;

import java.util.List;

public class CouponChooseDialogAdapter extends RecyclerView.Adapter<CouponChooseDialogAdapter.ViewHolder> {

    /**
     * Held by reference as given; ListUtils.getSize gives the row count.
     */
    private List<CouponPOJO> coupons;
    private LayoutInflater inflater;
    /**
     * Optional; while it is null, taps on coupons are ignored.
     */
    private OnItemBindListener itemClickListener;

    public CouponChooseDialogAdapter(Context context,
                                     List<CouponPOJO> coupons) {
        this.inflater = LayoutInflater.from(context);
        this.coupons = coupons;
    }

    @NonNull
    @Override
    public CouponChooseDialogAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        return createItemViewHolder(parent, viewType);
    }

    @NonNull
    public CouponChooseDialogAdapter.ViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType){
        View view = inflater.inflate(
                R.layout.item_dialog_coupon_choose,
                parent,
                false);
        // The view is inflated without attaching it, because RecyclerView adds the row to the
        // parent itself.
        return new CouponChooseDialogAdapter.ViewHolder(view);
    }

    public void setOnItemClickListener(OnItemBindListener listener){
        itemClickListener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull CouponChooseDialogAdapter.ViewHolder holder, int position) {

        bindItemViewHolder(holder, position);
    }

    public void bindItemViewHolder(@NonNull CouponChooseDialogAdapter.ViewHolder holder, int position){
        // The text is filled before the listener is attached, and each bind overwrites everything
        // a recycled holder showed before.
        holder.bind(coupons.get(position));
        holder.mItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null){
                    // The position is read at tap time, so it follows later changes to the list;
                    // during a layout update it can be NO_POSITION (-1).
                    itemClickListener.bindView(v, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return ListUtils.getSize(coupons);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private Context context;

        /**
         * The whole coupon container, used as the click target in bindItemViewHolder.
         */
        @BindView(R.id.item_dialog_coupon)
        View mItemView;
        @BindView(R.id.item_dialog_coupon_value)
        TextView mValueTextView;
        @BindView(R.id.item_dialog_coupon_name)
        TextView mNameTextView;
        @BindView(R.id.item_dialog_coupon_limit)
        TextView mLimitTextView;
        @BindView(R.id.item_dialog_coupon_date)
        TextView mDateTextView;


        public ViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
            context = itemView.getContext();
        }

        public void bind(CouponPOJO coupon){
            String name = coupon.getCouponName();
            String value = coupon.getCouponValue();
            // Start and end times are joined with a hyphen, so start "S" and end "E" show as
            // "S-E".
            String date = coupon.getStartTime() + "-" + coupon.getEndTime();
            String limit = coupon.getLimitTip();

            // A null name or limit becomes empty text, so a recycled row does not keep the
            // previous coupon's text.
            mNameTextView.setText(name == null ? "" : name);
            mDateTextView.setText(date);
            mLimitTextView.setText(limit == null ? "" : limit);

            // TextUtils.isEmpty covers both null and "", so the span code below runs only when
            // there is at least one character to style.
            if (!TextUtils.isEmpty(value)){
                // For a value of "$20", the "$" at index 0 gets the 14sp size and "20" (indices 1
                // to 3) gets the bold span. spToPx is needed because AbsoluteSizeSpan reads its
                // int size as pixels.
                SpannableString ss = new SpannableString(value);
                // 第一个字符的字体样式
                ss.setSpan(new AbsoluteSizeSpan(DimensionUtils.spToPx(14.0F)),
                        0,
                        1,
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                // 面额的字体样式
                ss.setSpan(new TextBoldSpan(Typeface.BOLD),
                        1,
                        value.length(),
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                mValueTextView.setText(ss);
            } else {
                // Cleared so a recycled row never shows the value of the coupon it held before.
                mValueTextView.setText("");
            }
        }
    }
}
