/*
 * Holds one account flow row: bind loads the icon and writes four texts, with each null text
 * replaced by an empty string.
 */
package com.mivonor.brinodor.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brinodor.common.util.ImageLoader;
import com.mivonor.brinodor.R;

/**
 * One entry of the account flow: type icon, type name, trade number and time, and the amount.
 */
public class AccountDetailContentViewHolder extends RecyclerView.ViewHolder {
    private ImageView mIconImageView;
    private TextView mNameTextView;
    private TextView mNumberTextView;
    private TextView mTimeTextView;
    private TextView mAmountTextView;

    public AccountDetailContentViewHolder(View itemView) {
        super(itemView);
        mIconImageView = itemView.findViewById(R.id.item_account_detail_icon);
        mNameTextView = itemView.findViewById(R.id.item_account_detail_name);
        mNumberTextView = itemView.findViewById(R.id.item_account_detail_number);
        mTimeTextView = itemView.findViewById(R.id.item_account_detail_time);
        mAmountTextView = itemView.findViewById(R.id.item_account_detail_amount);
    }

    /**
     * The amount is shown as the server sends it, sign included.
     */
    public void bind(String tradeTypeIcon, String tradeNum, String tradeTypeName, String tradeTime, String amount) {
        // Each bind loads tradeTypeIcon into the icon view, whatever that view showed before.
        ImageLoader.load(mIconImageView.getContext(), tradeTypeIcon).into(mIconImageView);
        // A null name gives an empty text, so nothing from an earlier bind of this recycled row
        // remains.
        mNameTextView.setText(tradeTypeName == null ? "" : tradeTypeName);
        // The null check matters here: formatting a null argument into account_detail_trade_num
        // would print the word null, so a null tradeNum fills the template with an empty number
        // instead.
        mNumberTextView.setText(itemView.getContext().getString(R.string.account_detail_trade_num, tradeNum == null ? "" : tradeNum));
        mTimeTextView.setText(tradeTime == null ? "" : tradeTime);
        mAmountTextView.setText(amount == null ? "" : amount);
    }
}
