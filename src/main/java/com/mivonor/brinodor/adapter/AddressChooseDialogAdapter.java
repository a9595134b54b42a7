/*
 * Lists address strings in a chooser dialog and marks at most one row through its text view's
 * selected state. The selected index comes from outside through setSelectedPosition and is
 * compared on each bind. Clicks go to the listener with the holder's current adapter position, so
 * the listener decides what selecting means.
 */
package com.mivonor.brinodor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brinodor.common.listener.OnItemBindListener;
import com.brinodor.common.util.ClickUtils;
import com.brinodor.common.util.ListUtils;
import com.mivonor.brinodor.R;

import java.util.List;

/**
 * Description:选择收货人地址弹框
 */
public class AddressChooseDialogAdapter extends RecyclerView.Adapter<AddressChooseDialogAdapter.ViewHolder> {

    private List<String> addresses;
    private LayoutInflater inflater;
    /**
     * -1 matches no position, so nothing is highlighted until a selection is set. Changing it does
     * not rebind rows by itself.
     */
    private int selectedPosition = -1;
    private OnItemBindListener listener;

    public AddressChooseDialogAdapter(Context context, List<String> addresses) {
        this.addresses = addresses;
        inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_dialog_address_choose, parent, false);
        return new ViewHolder(view);
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public void setListener(OnItemBindListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.mAddressTextView.setText(addresses.get(position));
        // Exactly one position can equal selectedPosition, so binding every row this way leaves at
        // most one row selected.
        holder.mAddressTextView.setSelected(selectedPosition == position);
        // A fresh listener is attached on every bind and replaces the one from the row's earlier
        // use.
        holder.mAddressTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isValidClick() && listener != null) {
                    // The position is read when the click happens rather than captured at bind
                    // time, so it stays correct if rows shift after binding.
                    listener.bindView(v, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return ListUtils.getSize(addresses);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_dialog_address)
        TextView mAddressTextView;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
