/*
 * Flattens a shopping cart of shops, their promotion activities and goods into one list of typed
 * rows for a RecyclerView, then binds each row to a matching holder. setShops is the only builder:
 * it walks shop, activity, then goods in nested order, so the list reads top to bottom as
 * displayed. Types are 1 shop, 2 shop activity, 3 goods, 4 per-goods available activity and 5
 * grouped mutex activities. Each row carries the shop, activity and goods ids of its ancestors, so
 * callers can find a row's group from a position through getRow.
 */
package com.brinodor.order.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brinodor.common.bean.ShopCartActivityPOJO;
import com.brinodor.common.bean.ShopCartGoodsPOJO;
import com.brinodor.common.bean.ShopCartPOJO;
import com.brinodor.common.bean.TextPOJO;
import com.brinodor.common.listener.OnItemBindListener;
import com.brinodor.common.util.ListUtils;
import com.brinodor.order.R;
import com.brinodor.order.adapter.holder.CartGoodsActivitiesViewHolder;
import com.brinodor.order.adapter.holder.CartGoodsViewHolder;
import com.brinodor.order.adapter.holder.CartMultiActivityViewHolder;
import com.brinodor.order.adapter.holder.CartShopActivitiesViewHolder;
import com.brinodor.order.adapter.holder.CartShopViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ShopCartAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater inflater;
    /**
     * Rebuilt on every setShops call; adapter positions index directly into it.
     */
    private List<CartRow> rows = new ArrayList<>();
    private OnItemBindListener callback;

    public ShopCartAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public CartRow getRow(int position) {
        return rows.get(position);
    }

    /**
     * Returns the backing list itself, so changes made through it change the adapter's rows and
     * count.
     */
    public List<CartRow> getRows() {
        return rows;
    }

    /**
     * Call before holders are created, since onCreateViewHolder hands the current value to each
     * new holder.
     */
    public void setCallback(OnItemBindListener callback) {
        this.callback = callback;
    }

    // Flattens shops, their activities and goods into a list of typed rows
    public void setShops(List<ShopCartPOJO> shops) {
        // Clearing before the emptiness check means an empty shop list (per ListUtils.isEmpty)
        // leaves no rows instead of the previous cart.
        rows.clear();

        if (ListUtils.isEmpty(shops)) {
            return;
        }
        for (ShopCartPOJO shop : shops) {
            long shopId = shop.getShopId();

            CartRow shopRow = new CartRow(1);
            shopRow.shopId = shopId;
            shopRow.text = shop.getText();
            rows.add(shopRow);
            for (ShopCartActivityPOJO shopCartActivityPOJO : shop.getAvailableActivityList()) {
                long activityId = shopCartActivityPOJO.getId();
                // Activities with id 0 or below get no header row, yet their goods are still
                // listed under the shop and carry that non-positive activityId.
                if (activityId > 0) {
                    CartRow activityRow = new CartRow(2);
                    activityRow.shopId = shopId;
                    activityRow.activityId = activityId;
                    activityRow.activity = shopCartActivityPOJO;
                    rows.add(activityRow);
                }
                // Example: a shop with activity 5 holding goods A (two available activities and
                // some mutex ones) and goods B yields seven rows: shop, activity 5, A, two type-4
                // rows, one type-5 row, then B.
                for (ShopCartGoodsPOJO shopCartGoodsPOJO : shopCartActivityPOJO.getCartItemList()) {
                    long goodsId = shopCartGoodsPOJO.getId();
                    CartRow cartRow = new CartRow(3);
                    cartRow.shopId = shopId;
                    cartRow.activityId = activityId;
                    cartRow.goodsId = goodsId;
                    cartRow.goods = shopCartGoodsPOJO;
                    rows.add(cartRow);
                    // One type-4 row per available activity, placed directly after its goods row.
                    List<ShopCartActivityPOJO> multiActivityList = shopCartGoodsPOJO.getAvailableActivityList();
                    if (!ListUtils.isEmpty(multiActivityList)) {
                        for (ShopCartActivityPOJO shopCartActivityPOJO2 : multiActivityList) {
                            CartRow multiCartRow = new CartRow(4);
                            multiCartRow.shopId = shopId;
                            multiCartRow.activityId = activityId;
                            multiCartRow.goodsId = goodsId;
                            multiCartRow.activity = shopCartActivityPOJO2;
                            rows.add(multiCartRow);
                        }
                    }
                    // Unlike available activities, mutex activities collapse into a single type-5
                    // row that holds the whole list.
                    List<ShopCartActivityPOJO> mutexActivityList = shopCartGoodsPOJO.getMutexActivityList();
                    if (!ListUtils.isEmpty(mutexActivityList)) {
                        CartRow mutexCartRow = new CartRow(5);
                        mutexCartRow.shopId = shopId;
                        mutexCartRow.activityId = activityId;
                        mutexCartRow.goodsId = goodsId;
                        mutexCartRow.mutexActivities = mutexActivityList;
                        rows.add(mutexCartRow);
                    }
                }
            }
        }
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
        // Only negative positions are guarded; any other position indexes rows directly.
        return position < 0 ? 0 : rows.get(position).viewType;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CartRow row = rows.get(position);
        // Switches on the stored viewType, which matches getItemViewType for any valid position.
        switch (row.viewType) {
            case 1: {
                CartShopViewHolder cartShopViewHolder = (CartShopViewHolder) holder;
                // checked is never assigned in this class, so unless a caller sets it through
                // getRow the shop row binds false.
                cartShopViewHolder.bind(position,row.text, row.checked);
                break;
            }
            case 2: {
                CartShopActivitiesViewHolder cartShopActivitiesViewHolder = (CartShopActivitiesViewHolder) holder;
                cartShopActivitiesViewHolder.bind(row.activity);
                break;
            }
            case 3: {
                CartGoodsViewHolder cartGoodsViewHolder = (CartGoodsViewHolder) holder;
                cartGoodsViewHolder.bind(position,row.goods);
                break;
            }
            case 4: {
                CartMultiActivityViewHolder cartMultiActivityViewHolder = (CartMultiActivityViewHolder) holder;
                cartMultiActivityViewHolder.bind(position, row.activity);
                break;
            }
            case 5: {
                CartGoodsActivitiesViewHolder cartGoodsActivitiesViewHolder = (CartGoodsActivitiesViewHolder) holder;
                cartGoodsActivitiesViewHolder.bind(position, row.mutexActivities);
                break;
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Type 2 holders are built without the listener; the other four get whatever setCallback
        // last stored.
        switch (viewType) {
            case 1: {
                View shopView = inflater.inflate(R.layout.item_cart_shop, parent, false);
                return new CartShopViewHolder(shopView, callback);
            }
            case 2: {
                View activityView = inflater.inflate(R.layout.item_cart_shop_activities, parent, false);
                return new CartShopActivitiesViewHolder(activityView);
            }
            case 3: {
                View goodsView = inflater.inflate(R.layout.item_cart_goods, parent, false);
                return new CartGoodsViewHolder(goodsView, callback);
            }
            case 4: {
                View multiActivityView = inflater.inflate(R.layout.item_cart_multi_activities, parent, false);
                return new CartMultiActivityViewHolder(multiActivityView, callback);
            }
            case 5: {
                View goodsActivityView = inflater.inflate(R.layout.item_cart_goods_activities, parent, false);
                return new CartGoodsActivitiesViewHolder(goodsActivityView, callback);
            }
        }
        return null;
    }

    /**
     * A non-static inner class, so each row holds a reference to its adapter; fields outside a
     * row's type stay at Java defaults, and text is private, so only code in this file reads it.
     */
    public class CartRow {
        public int viewType;
        public long shopId;
        public long activityId;
        public long goodsId;
        public boolean checked;
        private TextPOJO text;
        public ShopCartActivityPOJO activity;
        public ShopCartGoodsPOJO goods;
        public List<ShopCartActivityPOJO> mutexActivities;

        CartRow(int viewType) {
            this.viewType = viewType;
        }
    }
}
