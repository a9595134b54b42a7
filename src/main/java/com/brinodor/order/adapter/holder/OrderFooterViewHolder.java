/*
 * Shows an order footer with the amount and a set of optional action buttons; every button present
 * shares this holder as its click listener, and onClick reports the clicked view with the bound
 * position to the OnItemBindListener. Views whose fields are @Nullable may be missing from a given
 * layout, so they are checked before use, while the money view is required. Listeners are attached
 * from bind, not from the constructor, depending on the remembered status.
 */
package com.brinodor.order.adapter.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brinodor.common.listener.OnItemBindListener;
import com.brinodor.common.util.ClickUtils;

public class OrderFooterViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private OnItemBindListener listener;
    private int position;
    /**
     * Last status passed to bind, compared with the next one.
     */
    private int status;
    private Context context;

    @BindView(2131427580)
    TextView mMoneyTextView;

    @BindView(2131427574)
    @Nullable
    TextView mPayTextView;

    @BindView(2131427576)
    @Nullable
    TextView mServiceTextView;

    @BindView(2131427564)
    @Nullable
    TextView mExpressTextView;

    @BindView(2131427575)
    @Nullable
    TextView mReceiptTextView;

    @BindView(2131427563)
    @Nullable
    TextView mDeleteTextView;

    @BindView(2131427562)
    @Nullable
    TextView mCancelTextView;

    public OrderFooterViewHolder(View itemView, OnItemBindListener listener) {
        super(itemView);

        ButterKnife.bind(this, itemView);

        this.context = itemView.getContext();
        this.listener = listener;
    }

    /**
     * Each present button gets this holder as listener; calling this again only sets the same
     * listener, so repeating it has no further effect.
     */
    private void bindClickListeners() {
        if (mPayTextView != null) {
            mPayTextView.setOnClickListener(this);
        }

        if (mServiceTextView != null) {
            mServiceTextView.setOnClickListener(this);
        }

        if (mExpressTextView != null) {
            mExpressTextView.setOnClickListener(this);
        }

        if (mReceiptTextView != null) {
            mReceiptTextView.setOnClickListener(this);
        }

        if (mDeleteTextView != null) {
            mDeleteTextView.setOnClickListener(this);
        }

        if (mCancelTextView != null) {
            mCancelTextView.setOnClickListener(this);
        }
    }

    public void bind(int position, int status, String money) {
        this.position = position;

        mMoneyTextView.setText(money == null ? "0" : money);

        // Listeners are set only when status changes. The first bind always sets them unless
        // status is 0, because the field starts at 0. With a status of 0 the buttons never get a
        // listener.
        if (this.status != status) {
            //数量不相同的时候绑定点击事件
            bindClickListeners();
        }


        // Stored after the comparison; for example, binds with status 2, 2 and 4 attach listeners
        // on the first and third calls only.
        this.status = status;
    }

    @Override
    public void onClick(View v) {
        if (listener != null && ClickUtils.isValidClick()) {
            listener.bindView(v, position);
        }
    }
}
