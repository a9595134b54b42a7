/*
 * Binds the header of one period, writing a time label and a recharge and outlay summary, both
 * through string templates.
 */
package com.mivonor.brinodor.adapter.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivonor.brinodor.R;

/**
 * Header of one period in the account flow: the period on the left, the period's income and
 * spending on the right.
 */
public class AccountDetailHeaderViewHolder extends RecyclerView.ViewHolder {
    private TextView mTimeTextView;
    private TextView mAmountTextView;

    public AccountDetailHeaderViewHolder(View itemView) {
        super(itemView);
        mTimeTextView = itemView.findViewById(R.id.item_account_detail_header_time);
        mAmountTextView = itemView.findViewById(R.id.item_account_detail_header_amount);
    }

    /**
     * An empty end time (a whole-month period) shows the start time alone.
     */
    public void bind(String startTime, String endTime, String rechargeAmount, String outlayAmount) {
        Context context = itemView.getContext();
        // A single time is shown when endTime is empty or equals startTime. For example, start A
        // with end A shows A, while start A with end B uses the range template.
        if (TextUtils.isEmpty(endTime) || TextUtils.equals(startTime, endTime)) {
            mTimeTextView.setText(startTime == null ? "" : startTime);
        } else {
            mTimeTextView.setText(context.getString(R.string.account_detail_time_range, startTime, endTime));
        }
        // A null or empty amount becomes 0.00, so the template is always filled: recharge null
        // with outlay 3.20 gives 0.00 and 3.20.
        mAmountTextView.setText(context.getString(R.string.account_detail_amount,
                TextUtils.isEmpty(rechargeAmount) ? "0.00" : rechargeAmount,
                TextUtils.isEmpty(outlayAmount) ? "0.00" : outlayAmount));
    }
}
