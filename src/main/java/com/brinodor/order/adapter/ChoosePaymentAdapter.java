/*
 * Lists payment options in a RecyclerView. Each row shows a type name from PaymentTypeEnum, a
 * description, a logo loaded through ImageLoader, and a check mark that is selected only when the
 * row's position equals selectedPosition. A tap on a row goes to the OnItemBindListener with the
 * row's adapter position. The adapter never changes the selection itself, so the caller must call
 * setSelectedPosition and then refresh the rows to move the check mark.
 */
package com.brinodor.order.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brinodor.common.bean.PaymentPOJO;
import com.brinodor.common.enums.PaymentTypeEnum;
import com.brinodor.common.listener.OnItemBindListener;
import com.brinodor.common.util.ImageLoader;
import com.brinodor.common.util.ListUtils;
import com.brinodor.order.R;

import java.util.List;

public class ChoosePaymentAdapter extends RecyclerView.Adapter<ChoosePaymentAdapter.ViewHolder> {

    /** 付款方式列表 */
    private List<PaymentPOJO> payments;
    private LayoutInflater inflater;
    /**
     * Kept because ImageLoader.load needs a context each time a logo is bound.
     */
    private Context context;
    private OnItemBindListener itemClickListener;
    /** 已选中的 */
    private int selectedPosition = -1;

    public ChoosePaymentAdapter(Context context, List<PaymentPOJO> payments) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.payments = payments;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @NonNull
    @Override
    public ChoosePaymentAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        return createItemViewHolder(parent, viewType);
    }

    @NonNull
    public ChoosePaymentAdapter.ViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType){
        View view = inflater.inflate(
                R.layout.item_choose_payment,
                parent,
                false);
        return new ChoosePaymentAdapter.ViewHolder(view);
    }

    /**
     * Only stores the value; rows already on screen keep their old check state until they are
     * bound again.
     */
    public void setSelectedPosition(int position){
        selectedPosition = position;
    }

    public void setOnItemBindListener(OnItemBindListener listener){
        itemClickListener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull ChoosePaymentAdapter.ViewHolder holder, int position) {

        bindItemViewHolder(holder, position);
    }

    public void bindItemViewHolder(@NonNull ChoosePaymentAdapter.ViewHolder holder, int position){
        PaymentPOJO item = payments.get(position);

        // 支付方式
        String paymentType = PaymentTypeEnum.valueOf(item.getType()).getTypeName();
        // 支付描述
        String info = item.getInfo();
        // 填充
        holder.mTitleTextView.setText(paymentType);
        holder.mDescTextView.setText(info == null ? "" : info);
        ImageLoader.load(context, item.getLogo()).into(holder.mImageView);
        // Set on every bind, whether true or false, so a recycled holder does not keep the check
        // state of the row it showed before.
        holder.mCheckImageView.setSelected(selectedPosition == position);

        // The listener goes on the whole row, so a tap anywhere in the row counts.
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null){
                    itemClickListener.bindView(v, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return ListUtils.getSize(payments);
    }

    static class ViewHolder extends RecyclerView.ViewHolder{
        private View rootView;

        @BindView(R.id.item_choose_payment_img)
        ImageView mImageView;
        @BindView(R.id.item_choose_payment_title)
        TextView mTitleTextView;
        @BindView(R.id.item_choose_payment_desc)
        TextView mDescTextView;
        @BindView(R.id.item_choose_payment_check)
        ImageView mCheckImageView;


        public ViewHolder(View itemView) {
            super(itemView);
            // Kept because ButterKnife binds only the annotated child views and never stores the
            // row itself.
            rootView = itemView;
            // Fills the four @BindView fields; they must be filled before any bind runs, because
            // bindItemViewHolder uses all of them.
            ButterKnife.bind(this, itemView);
        }
    }
}
