/*
 * Holds one address row and reports taps on it to an OnItemBindListener, passing the clicked view
 * and the position given to the latest bind.
 */
package com.mivonor.brinodor.adapter.holder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brinodor.common.bean.AddressPOJO;
import com.brinodor.common.listener.OnItemBindListener;
import com.mivonor.brinodor.R;

/**
 * One address row; a tap on the row reports the position of the last bind.
 */
public class AddressViewHolder extends RecyclerView.ViewHolder {

    private OnItemBindListener listener;
    /**
     * Set by each bind and read by the click listener, so a recycled holder reports its current
     * position, not the one it had when it was created.
     */
    private int position;

    private TextView mNameTextView;
    private TextView mPhoneTextView;
    private TextView mAddressTextView;

    public AddressViewHolder(View itemView, OnItemBindListener listener) {
        super(itemView);
        this.listener = listener;
        mNameTextView = itemView.findViewById(R.id.item_address_name);
        mPhoneTextView = itemView.findViewById(R.id.item_address_phone);
        mAddressTextView = itemView.findViewById(R.id.item_address_detail);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener, taps on the row do nothing.
                if (AddressViewHolder.this.listener != null) {
                    AddressViewHolder.this.listener.bindView(v, position);
                }
            }
        });
    }

    public void bind(int position, AddressPOJO address) {
        this.position = position;
        // address must not be null, since its getters are called directly.
        mNameTextView.setText(address.getName());
        mPhoneTextView.setText(address.getPhone());
        // Province, city, district and detail are joined with no separator between them.
        mAddressTextView.setText(address.getProvince() + address.getCity()
                + address.getDistrict() + address.getAddress1());
    }
}
