/*
 * Hosts the order list. The routed "index" value arrives in orderIndex, and one
 * OrderHomeUserFragment built from it is placed into the order_list_content container.
 */
package com.brinodor.order.activity;

import android.graphics.Color;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.brinodor.common.base.BaseActivity;
import com.brinodor.common.util.StatusBarUtils;
import com.brinodor.order.R;
import com.brinodor.order.fragment.OrderHomeUserFragment;

@Route(path = "/order/OrderListActivity")
public class OrderListActivity extends BaseActivity {

    @Autowired(name = "index")
    int orderIndex;

    /**
     * Assigned in initViews, either to the fragment restored under the tag or to a newly created
     * one.
     */
    OrderHomeUserFragment orderHomeFragment;

    @Override
    protected void initViews() {
        StatusBarUtils.setLightStatusBar(activity);
        StatusBarUtils.setStatusBarColor(activity, Color.WHITE);

        // This runs on every initViews call, so a recreated activity reuses the fragment restored
        // under the "orderList" tag rather than adding a new one.
        orderHomeFragment = (OrderHomeUserFragment) getSupportFragmentManager().findFragmentByTag("orderList");
        if (orderHomeFragment == null) {
            // orderIndex reaches only a newly created fragment. A restored fragment keeps whatever
            // index it was built with.
            orderHomeFragment = new OrderHomeUserFragment(orderIndex);
            getSupportFragmentManager().beginTransaction().add(R.id.order_list_content,
                    orderHomeFragment, "orderList").commit();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must supply order_list_content, the container the fragment is added to.
        setContentView(R.layout.activity_order_list);
    }

}
