/*
 * Displays one coupon in a list and reports taps on its confirm button, together with the row
 * position, to the OnItemBindListener passed in at construction. bindCoupon must run first, since
 * it records the position that doClick later passes along.
 */
package com.mivonor.brinodor.adapter.holder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brinodor.common.listener.OnItemBindListener;
import com.brinodor.common.bean.CouponPOJO;
import com.brinodor.common.util.ClickUtils;
import com.mivonor.brinodor.R;

public class ReceiveCouponViewHolder extends RecyclerView.ViewHolder {

    private OnItemBindListener listener;

    /**
     * Position stored by the last bindCoupon; it stays 0 until then.
     */
    private int position;

    @BindView(R.id.item_receive_coupon_value)
    TextView mValueTextView;
    @BindView(R.id.item_receive_coupon_date)
    TextView mDateTextView;
    @BindView(R.id.item_receive_coupon_limit)
    TextView mLimitTextView;
    @BindView(R.id.item_receive_coupon_name)
    TextView mNameTextView;

    public ReceiveCouponViewHolder(View itemView, OnItemBindListener listener) {
        super(itemView);
        this.listener = listener;
        ButterKnife.bind(this, itemView);
    }

    public void bindCoupon(int position, CouponPOJO coupon) {
        this.position = position;

        String priceValue = coupon.getCouponValue();
        String limitStr = coupon.getLimitTip();
        String dateTime = coupon.getCouponTime();
        String name = coupon.getCouponName();

        // Null fields become empty text, so a recycled row never shows the previous coupon's
        // values.
        mNameTextView.setText(name == null ? "" : name);
        mValueTextView.setText(priceValue == null ? "" : priceValue);
        mLimitTextView.setText(limitStr == null ? "" : limitStr);
        mDateTextView.setText(dateTime == null ? "" : dateTime);
    }

    @OnClick(R.id.item_receive_coupon_ensure)
    public void doClick(View view) {
        // Nothing happens when there is no listener or when ClickUtils.isValidClick rejects the
        // tap.
        if (listener != null && ClickUtils.isValidClick()) {
            listener.bindView(view, position);
        }
    }
}
