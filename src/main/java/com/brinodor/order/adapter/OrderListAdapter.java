/*
 * Turns a list of orders into a flat run of RecyclerView rows and hands each row to a view holder
 * chosen by its view type. addOrders expands every order into a title row (type 1), one goods row
 * (type 2) per order item, and a footer row whose type 3 to 7 comes from statusToViewType, so each
 * status group gets its own footer layout. Every row copies the order's id, number, status and
 * price, which lets the position-based getters answer for any row of an order. The listener
 * reaches holders only when they are created.
 */
package com.brinodor.order.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brinodor.common.bean.OrderItemPOJO;
import com.brinodor.common.bean.OrderPOJO;
import com.brinodor.common.bean.PaymentPOJO;
import com.brinodor.common.listener.OnItemBindListener;
import com.brinodor.common.util.ListUtils;
import com.brinodor.order.R;
import com.brinodor.order.adapter.holder.OrderFooterViewHolder;
import com.brinodor.order.adapter.holder.OrderGoodsViewHolder;
import com.brinodor.order.adapter.holder.OrderTitleViewHolder;
import com.brinodor.order.enums.OrderStatusEnum;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class OrderListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater inflater;
    private OnItemBindListener callback;
    /**
     * Flat list of rows in display order; an order with two items fills four consecutive entries:
     * title, item, item, footer.
     */
    private List<OrderRow> rows = new ArrayList<>();

    public OrderListAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    // Maps an order status to the view type of its footer row
    private int statusToViewType(int status) {
        OrderStatusEnum orderStatusEnum = OrderStatusEnum.valueOf(status);
        switch (orderStatusEnum) {
            case ORDER_WAIT_PAY:
                return 3;
            case ORDER_WAIT_SEND:
                return 4;
            case ORDER_WAIT_RECEIPT:
                return 5;
            case ORDER_FINISH:
                return 6;
            // Any status not matched above falls to 7, which onCreateViewHolder inflates with the
            // close footer layout.
            default:
                return 7;
        }
    }

    /**
     * Works for every row type, because title, goods and footer rows all copy the order number.
     */
    public String getOrderNum(int position) {
        return rows.get(position).orderNum;
    }

    /**
     * Call before the RecyclerView creates holders: onCreateViewHolder passes the current value
     * into each new holder, so holders built earlier keep the listener they were given.
     */
    public void setCallback(OnItemBindListener callback) {
        this.callback = callback;
    }

    /**
     * Replaces rather than appends; clearing first and then reusing addOrders keeps one
     * row-building path for both loading and appending.
     */
    public void setOrders(List<OrderPOJO> orders) {
        rows.clear();
        addOrders(orders);
    }

    /**
     * All three row types store the order price, so any position within one order returns the same
     * value.
     */
    public String getPrice(int position) {
        return rows.get(position).price;
    }

    // Each order becomes a title row, one row per item and a footer row
    public void addOrders(List<OrderPOJO> orders) {
        for (OrderPOJO order : orders) {
            long orderId = order.getId();
            String orderNum = order.getOrderNum();
            int status = order.getStatus();
            String statusName = order.getStatusName();
            String price = order.getPrice();

            // Only the title row receives statusName; goods and footer rows leave it null.
            OrderRow orderRow = new OrderRow(1);
            orderRow.orderId = orderId;
            orderRow.orderNum = orderNum;
            orderRow.status = status;
            orderRow.price = price;
            orderRow.statusName = statusName;
            rows.add(orderRow);
            // Each goods row keeps its own OrderItemPOJO plus the order fields, so a tap on an
            // item can still be traced back to its order.
            for (OrderItemPOJO orderItem : order.getOrderItemList()) {
                OrderRow orderItemRow = new OrderRow(2);
                orderItemRow.orderId = orderId;
                orderItemRow.orderNum = orderNum;
                orderItemRow.price = price;
                orderItemRow.status = status;
                orderItemRow.item = orderItem;
                rows.add(orderItemRow);
            }
            
            // The footer type follows the status, e.g. ORDER_WAIT_SEND gives 4 and the send footer
            // layout; only this row stores the selected pay type and the payment list.
            OrderRow orderFooter = new OrderRow(statusToViewType(status));
            orderFooter.orderId = orderId;
            orderFooter.orderNum = orderNum;
            orderFooter.status = status;
            orderFooter.price = order.getPrice();
            orderFooter.selectedPayType = order.getSelectedPayType();
            orderFooter.payTypeList = order.getPayTypeList();
            rows.add(orderFooter);
        }
    }

    /**
     * Valid only at goods positions: title and footer rows never set item, so it is null there.
     */
    public String getItemName(int position) {
        return rows.get(position).item.getItemName();
    }

    /**
     * Meaningful only at footer positions; other rows hold null here and 0 from
     * getSelectedPayType.
     */
    public ArrayList<PaymentPOJO> getPayTypeList(int position) {
        return rows.get(position).payTypeList;
    }

    public int getSelectedPayType(int position) {
        return rows.get(position).selectedPayType;
    }

    // Removes every row that belongs to the same order as the given position
    public void removeOrder(int adapterPosition) {
        OrderRow adapterPositionRow = rows.get(adapterPosition);
        // An explicit iterator lets rows be dropped during the scan; matching is by orderNum, so
        // every row of that order goes, title through footer, along with rows of any other order
        // sharing the number.
        Iterator<OrderRow> iterator = rows.iterator();
        while (iterator.hasNext()) {
            OrderRow row = iterator.next();
            if (row.orderNum.equals(adapterPositionRow.orderNum)) {
                iterator.remove();
            }
        }
        Log.i("aa", "adf");
    }

    @Override
    public int getItemCount() {
        return ListUtils.getSize(rows);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions outside the list report type 0 instead of throwing.
        return position < 0 || position >= rows.size() ? 0 : rows.get(position).viewType;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        OrderRow row = rows.get(position);
        switch (getItemViewType(position)) {
            case 1: {
                OrderTitleViewHolder orderTitleViewHolder = (OrderTitleViewHolder) holder;
                orderTitleViewHolder.bindData(position, row.orderNum, row.status, row.statusName);
                break;
            }
            case 2: {
                OrderGoodsViewHolder orderGoodsViewHolder = (OrderGoodsViewHolder) holder;
                orderGoodsViewHolder.bind(position, row.item);
                break;
            }
            case 3:
            case 4:
            case 5:
            case 6:
            // All five footer types bind the same status and price; they differ only in the layout
            // chosen in onCreateViewHolder.
            case 7: {
                OrderFooterViewHolder orderFooterViewHolder = (OrderFooterViewHolder) holder;
                orderFooterViewHolder.bind(position, row.status, row.price);
                break;
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each view type maps to exactly one layout, and every holder receives whatever
        // setCallback last stored.
        switch (viewType) {
            case 1: {
                View titleView = inflater.inflate(R.layout.item_order_list_title, parent, false);
                return new OrderTitleViewHolder(titleView, callback);
            }
            case 2: {
                View view = inflater.inflate(R.layout.item_order_list_goods, parent, false);
                return new OrderGoodsViewHolder(view, callback);
            }
            case 3: {
                View view = inflater.inflate(R.layout.item_order_list_footer_pay, parent, false);
                return new OrderFooterViewHolder(view, callback);
            }
            case 4: {
                View view = inflater.inflate(R.layout.item_order_list_footer_send, parent, false);
                return new OrderFooterViewHolder(view, callback);
            }
            case 5: {
                View view = inflater.inflate(R.layout.item_order_list_footer_receipt, parent, false);
                return new OrderFooterViewHolder(view, callback);
            }
            case 6: {
                View view = inflater.inflate(R.layout.item_order_list_footer_finish, parent, false);
                return new OrderFooterViewHolder(view, callback);
            }
            case 7: {
                View view = inflater.inflate(R.layout.item_order_list_footer_close, parent, false);
                return new OrderFooterViewHolder(view, callback);
            }
        }
        return null;
    }

    /**
     * One display row; fields that do not belong to its viewType stay at their defaults, e.g. item
     * is set only for type 2 and payTypeList only for footers.
     */
    public static class OrderRow {
        private int viewType;
        private long orderId;
        private String orderNum;
        private int status;
        private String statusName;
        private String price;
        private OrderItemPOJO item;
        private int selectedPayType;
        private ArrayList<PaymentPOJO> payTypeList;

        OrderRow(int viewType) {
            this.viewType = viewType;
        }
    }

}
