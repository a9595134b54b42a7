/*
 * Shows an order's header row: the order number, a status label, and a remaining-time field that
 * is visible only for orders waiting for payment. bindData sets all three from raw values and
 * saves the position. setRestTime changes only the time text, so a countdown can be refreshed
 * without rebinding. Taps on the header go to the listener with the saved position.
 */
package com.brinodor.order.adapter.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brinodor.common.listener.OnItemBindListener;
import com.brinodor.common.helper.ViewHelper;
import com.brinodor.order.R;
import com.brinodor.order.R2;
import com.brinodor.order.enums.OrderStatusEnum;

public class OrderTitleViewHolder extends RecyclerView.ViewHolder {

    @BindView(R2.id.item_order_list_number)
    TextView mNumberTextView;
    @BindView(R2.id.item_order_list_status)
    TextView mStatusTextView;
    @BindView(R2.id.item_order_list_time)
    TextView mRestTimeTextView;

    private Context context;
    private int position;
    private OnItemBindListener listener;

    public OrderTitleViewHolder(View view, OnItemBindListener listener) {
        super(view);
        context = view.getContext();
        this.listener = listener;
        ButterKnife.bind(this, view);
    }

    public void bindData(int position, String number, int status, String statusStr) {
        this.position = position;
        // The int status is turned into the enum once and then used for both the fallback label
        // and the visibility choice below.
        OrderStatusEnum statusEnum = OrderStatusEnum.valueOf(status);

        mNumberTextView.setText(String.format(context.getString(R.string.order_number_colon), number));
        // A non-empty status string from the caller takes priority; a null or empty one falls back
        // to the enum's own name.
        mStatusTextView.setText(TextUtils.isEmpty(statusStr) ? statusEnum.getOrderStatusName() : statusStr);
        if (statusEnum == OrderStatusEnum.ORDER_WAIT_PAY) {
            ViewHelper.setVisibilityIfChanged(mRestTimeTextView, View.VISIBLE);
        } else {
            ViewHelper.setVisibilityIfChanged(mRestTimeTextView, View.GONE);
        }
    }

    public void setRestTime(String rest) {
        mRestTimeTextView.setText(rest);
    }

    @OnClick(R2.id.item_order_list_title)
    public void doClick(View view) {
        // Unlike the goods row, this click is not filtered by ClickUtils.
        if (listener != null) {
            listener.bindView(view, this.position);
        }
    }
}
