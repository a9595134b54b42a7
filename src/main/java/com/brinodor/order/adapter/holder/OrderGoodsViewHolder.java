/*
 * Shows one purchased item of an order in a list row, with its image, name, spec text, channel,
 * quantity and price, and reports taps on the row to the list owner. The constructor keeps the
 * listener and binds the view fields. bind must run before the row can be clicked, because the
 * click handler reports the position saved by the most recent bind.
 */
package com.brinodor.order.adapter.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brinodor.common.listener.OnItemBindListener;
import com.brinodor.common.bean.OrderItemPOJO;
import com.brinodor.common.util.ImageLoader;
import com.brinodor.common.util.ClickUtils;
import com.brinodor.order.R;
import com.brinodor.order.R2;

/**
 * @describe 订单商品
 */

public class OrderGoodsViewHolder extends RecyclerView.ViewHolder {

    @BindView(R2.id.item_order_list_goods_img)
    ImageView mGoodsImageView;
    @BindView(R2.id.item_order_list_goods_name)
    TextView mNameTextView;
    @BindView(R2.id.item_order_list_goods_num)
    TextView mNumTextView;
    @BindView(R2.id.item_order_list_goods_price)
    TextView mPriceTextView;
    @BindView(R2.id.item_order_list_goods_sku)
    TextView mSkuTextView;
    @BindView(R2.id.item_order_list_goods_channel)
    TextView mChannelTextView;

    private Context context;
    /**
     * Position from the latest bind, passed to the listener on click; it is 0 until bind first
     * runs.
     */
    private int position;
    private OnItemBindListener listener;

    public OrderGoodsViewHolder(View view, OnItemBindListener listener) {
        super(view);
        context = view.getContext();
        this.listener = listener;
        ButterKnife.bind(this, view);
    }

    public void bind(int position, OrderItemPOJO item) {
        this.position = position;

        String imgUrl = item.getImgUrl();
        String name = item.getItemName();
        String sku = item.getItemSku();
        int num = item.getItemNum();
        String price = item.getItemPrice();

        ImageLoader.loadWithPlaceholder(context, imgUrl, R.drawable.ic_placeholder)
                .into(mGoodsImageView);
        // Every text field is set on each bind, even when the value is empty, so a reused row
        // shows nothing left over from its previous item.
        mNameTextView.setText(name == null ? "" : name);
        mSkuTextView.setText(sku == null ? "" : sku);
        mChannelTextView.setText(item.getChannelName() == null ? "" : item.getChannelName());
        // The quantity fills the format slot of the buy_count string resource; for num 3, the
        // pattern's slot receives 3.
        mNumTextView.setText(String.format(context.getString(R.string.buy_count), num));
        mPriceTextView.setText(price == null ? "" : price);
    }

    /**
     * The ViewBinding class routes clicks on the row container here through a debouncing listener,
     * and the ClickUtils check inside this method adds a second filter on top.
     */
    @OnClick(R2.id.item_order_list_goods)
    public void doClick(View view) {
        // The listener is only called when ClickUtils.isValidClick() returns true.
        if (listener != null && ClickUtils.isValidClick()) {
            listener.bindView(view, this.position);
        }
    }
}
